/*
 * Mutable holder of one int value, zero until a caller assigns it.
 */
package app.data.model;

public class NumberState
{
    public int value;
}
