/*
 * Reads distribution-channel data from the zip comment of the installed package file.
 * readChannelInfo finds the package through ApplicationInfo.sourceDir, parses the comment as a
 * JSON object into a string map, then moves the "channel" entry into a ChannelInfo.
 * getDefaultConfig builds an instance with a null channel.
 */
package app.channel;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.text.TextUtils;

import common.util.AppUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 渠道帮助类
 */
public final class ChannelReader {

    /**
     * 获取渠道信息
     *
     * @param context the context
     * @return 渠道信息，读取失败时为null
     */
    public static ChannelInfo readChannelInfo(Context context) {
        // Any error while reading the application info is swallowed and leaves sourceDir null,
        // which makes the method return null.
        String sourceDir = null;
        try {
            ApplicationInfo applicationInfo = context.getApplicationInfo();
            if (applicationInfo != null) {
                sourceDir = applicationInfo.sourceDir;
            }
        } catch (Throwable e) {
        }
        if (TextUtils.isEmpty(sourceDir)) {
            return null;
        }
        File file = new File(sourceDir);
        Map<String, String> extraInfo = null;
        try {
            String comment = AppUtils.readZipComment(file);
            if (comment != null) {
                // A JSONException from parsing or from any getString call discards the whole map,
                // so null is returned. An empty object such as {} still yields a ChannelInfo, with
                // a null channel.
                JSONObject jsonObject = new JSONObject(comment);
                Iterator iterator = jsonObject.keys();
                extraInfo = new HashMap<>();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    extraInfo.put(key, jsonObject.getString(key));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
            extraInfo = null;
        }
        ChannelInfo channelInfo = null;
        if (extraInfo != null) {
            final String channel = extraInfo.get("channel");
            extraInfo.remove("channel");
            channelInfo = new ChannelInfo(channel, extraInfo);
        }
        return channelInfo;
    }

    public static ChannelInfo getDefaultConfig() {
        return new ChannelInfo(null, null);
    }
}
