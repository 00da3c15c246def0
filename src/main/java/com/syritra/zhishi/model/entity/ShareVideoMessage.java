/*
 * Plain holder for a share's title, subtitle, video link and thumbnail bitmap.
 */
package com.syritra.zhishi.model.entity;

import android.graphics.Bitmap;

public class ShareVideoMessage {

    public String title;
    public String subTitle;
    public String videoUrl;
    public Bitmap thumb;
}
