/*
 * Reports an operation's outcome: success without data, or failure with code and cause.
 */
package app.ui.listener;

public interface ResultCallback
{
    void onSuccess();

    void onFailure(int code, String cause);
}
