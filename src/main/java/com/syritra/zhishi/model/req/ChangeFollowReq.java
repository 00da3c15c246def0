/*
 * Request body that names a blogger and an int state. The state is 0 until set, and its meaning is
 * up to the caller.
 */
package com.syritra.zhishi.model.req;

public class ChangeFollowReq {

    private String bloggerId;
    private int state;

    public String getBloggerId() {
        return bloggerId;
    }

    public void setBloggerId(String bloggerId) {
        this.bloggerId = bloggerId;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }
}
