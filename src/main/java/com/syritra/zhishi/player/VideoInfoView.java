package com.syritra.zhishi.player;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.resp.VideoModel;

public class VideoInfoView extends RelativeLayout {

    public TextView nicknameView;
    public TextView titleView;

    public VideoInfoView(Context context) {
        this(context, null);
    }

    public VideoInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attached to this view, so the inflated root is this layout.
        View view = LayoutInflater.from(getContext())
                .inflate(R.layout.view_video_info, this, true);
        nicknameView = view.findViewById(R.id.tv_nickname);
        titleView = view.findViewById(R.id.tv_title);
    }

    public void setVideoInfo(VideoModel videoInfo) {
        // A null nickname shows "@匿名"; for example "abc" becomes "@abc".
        String nickname = videoInfo.getNickname() != null ?
                String.format("@%s", videoInfo.getNickname()) : "@匿名";
        nicknameView.setText(nickname);

        String title = videoInfo.getTitle() == null ? "" : TextUtils.htmlEncode(videoInfo.getTitle());
        String videoType = videoInfo.getVideoTypeName() != null
                ? TextUtils.htmlEncode(videoInfo.getVideoTypeName()) : "";
        // The title is parsed as HTML so the type tag renders in colour; both texts are escaped, so
        // they show as written. For example title "abc" with type "x" gives abc #x. A null type
        // still leaves a bare #.
        title += " <font color='#FFBD01'>#" + videoType + "</font>";
        titleView.setText(Html.fromHtml(title));
    }
}
