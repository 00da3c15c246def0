/*
 * Mutable holder of a single int count, zero until a caller assigns it.
 */
package app.data.model;

public class CountState
{
    public int count;
}
