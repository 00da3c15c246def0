/*
 * Keeps the app's persisted settings in one preferences store named SP_NAME. Boolean flags cover
 * the guide, the protocol prompt and auto play, and string values hold the user token and the bind
 * state. Every method looks the store up again through SpHelper.of, and each getter supplies its
 * own default for a key that was never written.
 */
package com.syritra.zhishi.model.source;

import app.common.util.prefs.SpHelper;

/**
 * 缓存 token 信息
 */
public class ConfigSource {

    public static final String SP_NAME = "zhi_shi";

    public static final String SP_TOKEN = "user_token";

    public static final String SP_GUIDE = "guide";

    public static final String SP_PROTOCOL = "protocol";

    public static final String SP_BIND = "phone_bind";

    public static final String SP_AUTO_PLAY = "auto_play_4g";

    /**
     * Defaults to true until setGuideShow(false) is stored; protocolShow below uses the same
     * default.
     */
    public static boolean guideShow() {
        return SpHelper.of(SP_NAME).prefs.getBoolean(SP_GUIDE, true);
    }

    public static boolean protocolShow() {
        return SpHelper.of(SP_NAME).prefs.getBoolean(SP_PROTOCOL, true);
    }

    public static void setGuideShow(boolean show) {
        SpHelper.of(SP_NAME).prefs.edit().putBoolean(SP_GUIDE, show).apply();
    }

    public static void setProtocolShow(boolean show) {
        SpHelper.of(SP_NAME).prefs.edit().putBoolean(SP_PROTOCOL, show).apply();
    }

    public static void setUserToken(String token) {
        SpHelper.of(SP_NAME).prefs.edit().putString(SP_TOKEN, token).apply();
    }

    public static String getUserToken() {
        return SpHelper.of(SP_NAME).prefs.getString(SP_TOKEN, "");
    }

    public static void setBindState(String needBind) {
        SpHelper.of(SP_NAME).prefs.edit().putString(SP_BIND, needBind).apply();
    }

    public static String getBindState() {
        // Gives "0" until setBindState stores a value; the text comes back as stored and is never
        // parsed here.
        return SpHelper.of(SP_NAME).prefs.getString(SP_BIND, "0");
    }

    public static void setAutoPlay(boolean autoPlay) {
        SpHelper.of(SP_NAME).prefs.edit().putBoolean(SP_AUTO_PLAY, autoPlay).apply();
    }

    public static boolean getAutoPlay() {
        // Defaults to false, so auto play stays off until setAutoPlay(true) is stored.
        return SpHelper.of(SP_NAME).prefs.getBoolean(SP_AUTO_PLAY, false);
    }
}
