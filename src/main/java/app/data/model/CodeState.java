/*
 * Mutable holder of a single int code, zero until a caller assigns it.
 */
package app.data.model;

public class CodeState
{
    public int code;
}
