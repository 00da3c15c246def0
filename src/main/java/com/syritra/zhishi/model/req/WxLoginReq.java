/*
 * Request body holding one code string, which is null until set.
 */
package com.syritra.zhishi.model.req;

public class WxLoginReq {

    private String code;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
