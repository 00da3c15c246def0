/*
 * Mutable holder for an index, initially -1, a blogger id and a followed int.
 */
package app.data.model;

public class CacheState
{
    public int index = -1;
    public String bloggerId;

    public int followed;
}
