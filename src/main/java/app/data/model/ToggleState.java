/*
 * Mutable holder of one boolean, checked, which starts out false.
 */
package app.data.model;

public class ToggleState
{
    public boolean checked;
}
