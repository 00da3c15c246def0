/*
 * Turns a response body into the requested type in two passes over the same text. The first pass
 * reads only the HttpResult envelope. A reply whose success() is false is turned into an
 * ApiException with its code and msg. Otherwise, the full text is parsed again with the
 * type-specific adapter. The body is closed on the failure branch and after the second pass.
 */
package app.network.converter;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.syritra.zhishi.model.resp.HttpResult;

import app.network.error.ApiException;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.Charset;

import retrofit2.Converter;

public class GsonResponseBodyConverter<T> implements Converter<ResponseBody, T> {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public final Gson gson;
    public final TypeAdapter<T> adapter;

    public GsonResponseBodyConverter(Gson gson, TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;
    }

    @Override
    public T convert(ResponseBody responseBody) throws IOException {
        // The whole body is read into a string once, because the stream can be consumed only a
        // single time and both parses need it.
        String response = responseBody.string();
        HttpResult httpResult = gson.fromJson(response, HttpResult.class);

        // 请求未成功时，转换为异常
        if (!httpResult.success()) {
            responseBody.close();
            throw new ApiException(httpResult.getCode(), httpResult.getMsg());
        }

        // 根据responseBody获取contentType
        MediaType mediaType = responseBody.contentType();
        // The charset comes from the content type and falls back to UTF-8 when there is no content
        // type or it names no charset.
        Charset charset = mediaType != null ? mediaType.charset(UTF8) : UTF8;

        // 根据contentType配置InputStreamReader
        ByteArrayInputStream bais = new ByteArrayInputStream(response.getBytes(charset));
        Reader reader = new InputStreamReader(bais, charset);
        JsonReader jsonReader = gson.newJsonReader(reader);

        try {
            // calling the read method on the TypeAdapter instance created from the gson instance
            return adapter.read(jsonReader);
        } finally {
            responseBody.close();
        }

    }
}
