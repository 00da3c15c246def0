package com.syritra.zhishi.model.resp;

public class WxLoginResp {

    private String usertoken;
    private String bindMobile;

    public String getUsertoken() {
        return usertoken;
    }

    public String getBindMobile() {
        return bindMobile;
    }
}
