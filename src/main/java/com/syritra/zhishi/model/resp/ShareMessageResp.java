/*
 * Read-only share content: a title, a subtitle, an image string and a link, with no setters.
 */
package com.syritra.zhishi.model.resp;

public class ShareMessageResp {

    private String title;
    private String subTitle;
    private String img;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImg() {
        return img;
    }

    public String getUrl() {
        return url;
    }
}
