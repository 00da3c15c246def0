package app.network.interceptor;

import com.syritra.zhishi.model.source.ConfigSource;

import f.B;
import f.I;
import f.N;
import f.a.c.g_2;

import java.io.IOException;

/**
 * 为每个请求添加公共请求头
 */
public class HeaderInterceptor implements B {
    /**
     * Adds three fixed headers to every request; the token is read again on each call, so a new
     * token applies at once.
     */
    @Override
    public N a(B.a_2 chain) throws IOException {
        g_2 realChain = (g_2) chain;
        I.a_2 builder = realChain.f.c();
        builder.a("content-type", "application/x-www-form-urlencoded; charset=utf-8");
        builder.a("usertoken", ConfigSource.getUserToken());
        builder.a("os", "android");
        return realChain.a(builder.a(), realChain.b, realChain.c, realChain.d_4);
    }
}
