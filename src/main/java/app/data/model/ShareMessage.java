/*
 * Mutable holder of a url, title, subtitle and two ints, count and type.
 */
package app.data.model;

public class ShareMessage
{
    public String url;
    public String title;
    public int count;
    public String subTitle;
    public int type;
}
