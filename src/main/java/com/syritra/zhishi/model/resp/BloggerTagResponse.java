/*
 * Read-only response item that pairs a tag id with its display name.
 */
package com.syritra.zhishi.model.resp;

public class BloggerTagResponse {

    private String id;
    private String tagName;

    public String getId() {
        return id;
    }

    public String getTagName() {
        return tagName;
    }
}
