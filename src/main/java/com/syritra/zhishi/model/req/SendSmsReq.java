/*
 * Request body with a single mobile number, which is null until set.
 */
package com.syritra.zhishi.model.req;

public class SendSmsReq {

    private String mobile;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
