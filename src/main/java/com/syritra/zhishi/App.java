/*
 * Startup runs once, in onCreate. It first stores the application as the static context, then
 * builds the single Retrofit in RetrofitHolder, and then starts Umeng analytics. The Retrofit
 * sends every request through one OkHttpClient with HeaderInterceptor, converts bodies with Gson
 * and returns RxJava2 types. Until onCreate runs, appContext and RetrofitHolder.retrofit are null.
 */
package com.syritra.zhishi;

import android.app.Application;
import android.content.Context;

import app.channel.ChannelInfo;
import app.channel.ChannelReader;
import app.network.converter.GsonConverterFactory;
import app.network.interceptor.HeaderInterceptor;
import app.network.interceptor.RetrofitHolder;

import com.google.gson.Gson;
import com.umeng.commonsdk.UMConfigure;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the application context, builds the shared Retrofit and starts analytics with the
 * channel of the installed package.
 */
public class App extends Application {

    public static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        // This is assigned first, so SpHelper.of and anything else that reads appContext can use
        // it from here on.
        appContext = this;
        // The server address is a setting (res/values/config.xml).
        OkHttpClient client = new OkHttpClient.Builder()
                .addInterceptor(new HeaderInterceptor())
                .build();
        // The base URL comes from a string resource. The holder keeps one shared instance, so
        // every API created from it uses this client and its interceptor.
        RetrofitHolder.retrofit = new Retrofit.Builder()
                .baseUrl(getString(R.string.api_base_url))
                .client(client)
                .addConverterFactory(new GsonConverterFactory(new Gson()))
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        ChannelInfo channelInfo = ChannelReader.readChannelInfo(this);
        // A missing channel is passed to UMConfigure as null and does not stop startup.
        String channel = channelInfo == null ? null : channelInfo.getChannel();
        UMConfigure.init(this, getString(R.string.umeng_app_key), channel,
                UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
