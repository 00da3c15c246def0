/*
 * Single no-argument callback, onRefresh, that implementers run when a refresh is requested.
 */
package app.ui.listener;

public interface OnRefreshListener
{
    void onRefresh();
}
