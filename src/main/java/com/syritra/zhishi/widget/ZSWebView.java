/*
 * WebView that applies one fixed set of WebSettings and installs its own chrome and view clients
 * in every constructor. The chrome client sends progress and title changes, and the view client
 * sends page-finished events, to the static notifyPageUpdated hook along with the owning view. The
 * view client also stops navigation to phone links and two app schemes, and cancels any load that
 * hits an SSL error.
 */
package com.syritra.zhishi.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.util.AttributeSet;
import android.webkit.SslErrorHandler;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * 自定义WebView，统一配置WebSettings
 */

public class ZSWebView extends WebView {
    public ZSWebView(Context context) {
        super(context);

        initSettings(context);
    }

    public ZSWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSettings(context);
    }

    public ZSWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSettings(context);
    }

    /**
     * Final, so a subclass cannot override it while it is still being called from the base
     * constructors.
     */
    public final void initSettings(final Context context) {
        // LOAD_NO_CACHE is set after the app cache and storage switches, so page resources are
        // fetched from the network rather than the HTTP cache, while DOM storage and databases
        // stay available to scripts. The mixed content mode is applied only on SDK levels that
        // have setMixedContentMode.
        WebSettings settings = getSettings();
        //设置支持javascript
        settings.setJavaScriptEnabled(true);
        //让Javascript可以自动打开windows
        settings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置可以访问文件
        settings.setAllowFileAccess(true);
        //设置布局样式
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // 是否支持缩放
        settings.setSupportZoom(false);
        // 是否支持手势缩放
        settings.setBuiltInZoomControls(false);

        //适应webview大小
        settings.setUseWideViewPort(true);
        //支持通过JS打开新窗口
        settings.setSupportMultipleWindows(true);
        //设置加载进来的页面自适应手机屏幕
        settings.setLoadWithOverviewMode(true);

        //启用缓存
        settings.setAppCacheEnabled(true);
        //启用数据库
        settings.setDatabaseEnabled(true);
        //启用存储
        settings.setDomStorageEnabled(true);
        //启用地理定位
        settings.setGeolocationEnabled(true);
        //最大缓存
        settings.setAppCacheMaxSize(Long.MAX_VALUE);
        //设置可以播放
        settings.setPluginState(WebSettings.PluginState.ON_DEMAND);
        //设置渲染优先级为高
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);

        // 不使用缓存
        settings.setCacheMode(WebSettings.LOAD_NO_CACHE);

        // 设置字体大小
        settings.setTextSize(WebSettings.TextSize.NORMAL);
        // 设置混合内容模式
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 允许加载http图片及媒体内容
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // Clients are created per instance and set after the settings; callers that set their own
        // clients later replace these.
        setWebChromeClient(new ZSWebChromeClient());
        setWebViewClient(new ZSWebViewClient());
    }

    /**
     * Inner, non-static class, so its callbacks can pass the enclosing ZSWebView as
     * ZSWebView.this.
     */
    class ZSWebChromeClient extends WebChromeClient {
        public ZSWebChromeClient() {}

        @Override
        public Bitmap getDefaultVideoPoster() {
            return super.getDefaultVideoPoster();
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);

            // Called on every progress step, so the hook can fire many times per page load.
            notifyPageUpdated(ZSWebView.this);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);

            notifyPageUpdated(ZSWebView.this);
        }

        @Override
        public void onReceivedTouchIconUrl(WebView view, String url, boolean precomposed) {
            super.onReceivedTouchIconUrl(view, url, precomposed);
        }

        @Override
        public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, FileChooserParams fileChooserParams) {
            takeFileCallback(ZSWebView.this, filePathCallback);

            return true;
        }
    }

    class ZSWebViewClient extends WebViewClient {
        public ZSWebViewClient() {}

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);

            notifyPageUpdated(ZSWebView.this);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true keeps the WebView on the current page instead of loading the scheme;
            // this method takes no other action for it.
            if (url.startsWith("tel:")) {
                // 电话
                return true;
            }

            if (url.startsWith("alipays://") || url.startsWith("huajiao://")) {
                // 支付宝支付或花椒
                return true;
            }

            // Other URLs get the default handling, which returns false so the WebView loads them
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
            // 证书校验失败时取消加载
            handler.cancel();
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
            // Null lets the WebView fetch the resource normally for this older String-based
            // callback.
            return null;
        }

        @Override
        public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
            // The request-based variant defers to the base class, which also returns null.
            return super.shouldInterceptRequest(view, request);
        }
    }

    public static void notifyPageUpdated(ZSWebView webView) {
    }

    public static ValueCallback takeFileCallback(ZSWebView webView, ValueCallback filePathCallback) {
        return filePathCallback;
    }
}
