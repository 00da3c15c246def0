/*
 * Mutable holder of a title plus three ints: thumbSize, width and height.
 */
package app.data.model;

public class ShareInfo
{
    public int thumbSize;
    public int width;
    public String title;
    public int height;
}
