/*
 * Response data that holds a single share count, readable only through its getter.
 */
package com.syritra.zhishi.model.resp;

public class AddTransResp {

    private int transCount;

    public int getTransCount() {
        return transCount;
    }
}
