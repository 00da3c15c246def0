/*
 * Static slot for a shared Retrofit instance; it stays null until something assigns it.
 */
package app.network.interceptor;

import retrofit2.Retrofit;

/**
 * 作用：保存Retrofit
 */

public class RetrofitHolder {
    public static Retrofit retrofit;
}
