/*
 * Declares no methods, so implementing it adds no behaviour to a class.
 */
package app.ui.listener;

public interface EmptyListener
{
}
