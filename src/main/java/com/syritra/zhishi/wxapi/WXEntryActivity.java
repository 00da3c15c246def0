/*
 * Receives WeChat's replies through the SDK. The activity builds an IWXAPI with the app id from
 * resources and hands each incoming intent to handleIntent, which calls back onResp on this same
 * object. A login reply becomes a WxLoginReq posted on the default EventBus, a share reply goes to
 * AppUtils.shareCallback, and every reply ends the activity.
 */
package com.syritra.zhishi.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import common.util.AppUtils;

import com.syritra.zhishi.R;
import com.syritra.zhishi.model.req.WxLoginReq;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import org.greenrobot.eventbus.EventBus;

/**
 * WeChat answers the app here. A granted login carries the code that LoginActivity sends to the
 * server's login; a share answer goes to the share callback in AppUtils.shareCallback. The screen closes after either.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    public IWXAPI wxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // wxApi is created before handleIntent, so onNewIntent, which reuses wxApi, always finds
        // it set.
        wxApi = WXAPIFactory.createWXAPI(this, getString(R.string.wx_app_id), false);
        wxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent replaces the intent that getIntent returns, so later reads see this reply
        // rather than the one the activity was started with.
        setIntent(intent);
        wxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        if (resp instanceof SendAuth.Resp) {
            // A denied or cancelled login sends nothing; the login screen stays as it is.
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Only the one-time code travels in the event, and any subscriber registered on
                // the default bus receives it.
                WxLoginReq req = new WxLoginReq();
                req.setCode(((SendAuth.Resp) resp).code);
                EventBus.getDefault().post(req);
            }
        } else if (resp instanceof SendMessageToWX.Resp) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                AppUtils.shareCallback.onSuccess();
            } else {
                // WeChat's error code and text are passed through unchanged.
                AppUtils.shareCallback.onFailure(resp.errCode, resp.errStr);
            }
        }
        // Reached for every reply type, including ones neither branch handles, so the activity
        // never stays open after a reply.
        finish();
    }
}
