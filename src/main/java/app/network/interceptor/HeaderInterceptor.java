/*
 * OkHttp interceptor that copies each request, adds a form content type, the stored user token and
 * an os marker, and then passes it on.
 */
package app.network.interceptor;

import com.syritra.zhishi.model.source.ConfigSource;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import java.io.IOException;

/**
 * 为每个请求添加公共请求头
 */
public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        Request.Builder builder = chain.request().newBuilder();
        // addHeader appends rather than replaces, so a header of the same name already on the
        // request stays next to this one.
        builder.addHeader("content-type", "application/x-www-form-urlencoded; charset=utf-8");
        builder.addHeader("usertoken", ConfigSource.getUserToken());
        builder.addHeader("os", "android");
        return chain.proceed(builder.build());
    }
}
