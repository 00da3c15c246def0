/*
 * Callback that LoginClickListener passes to triggerWxAuth; it keeps the listener that created it,
 * and onCallback has an empty body.
 */
package app.ui.user.handler;

import app.ui.listener.EmptyListener;

public class LoginAgreeCallback implements EmptyListener {

    public final LoginClickListener owner;

    public LoginAgreeCallback(LoginClickListener owner) {
        this.owner = owner;
    }

    public void onCallback() {

    }

}
