/*
 * Mutable holder of a single boolean, enabled, which is false until set.
 */
package app.data.model;

public class FlagState
{
    public boolean enabled;
}
