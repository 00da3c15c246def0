/*
 * Mutable holder of an index starting at -1, a title and a page number.
 */
package app.data.model;

public class PageState
{
    public int index = -1;
    public String title;
    public int page;
}
