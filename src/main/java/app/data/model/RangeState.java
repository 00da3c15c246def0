/*
 * Mutable holder of two int bounds, start and end, both zero by default.
 */
package app.data.model;

public class RangeState
{
    public int start;
    public int end;
}
