/*
 * Mutable holder pairing an int code with a String tag, both unset initially.
 */
package app.data.model;

public class TaggedState
{
    public int code;
    public String tag;
}
