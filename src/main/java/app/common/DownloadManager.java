/*
 * Starts asynchronous HTTP downloads with OkHttp. download() creates the target directory if
 * needed, names the file after the URL's last path segment, and enqueues the request with a
 * FileDownloadCallback. That callback writes the body and reports back through mainHandler on the
 * main thread. The most recent call is kept in a static field so the static cancel() can stop it.
 */
package app.common;

import android.os.Handler;
import android.os.Looper;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import java.io.File;

/**
 * 文件下载管理
 */
public class DownloadManager {
    /**
     * Overwritten by every download(), so cancel() reaches only the latest call.
     */
    public static Call currentCall;
    public static DownloadManager instance;
    public final OkHttpClient client = new OkHttpClient.Builder().build();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(final String url, String localPath, final DownloadListener downloadListener) {

        File dir = new File(localPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = dir.getAbsolutePath();
        String fileName = getFileName(url);
        final File targetFile = new File(filePath, fileName);

        Request request = new Request.Builder().url(url).build();
        currentCall = client.newCall(request);
        currentCall.enqueue(new FileDownloadCallback(this, targetFile, downloadListener));
    }

    public static String getFileName(String url) {
        // The name is everything after the last '/', so "videos/clip.mp4" gives "clip.mp4"; a URL
        // with no '/' is used whole because lastIndexOf returns -1.
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static void cancel() {
        if (currentCall != null) {
            currentCall.cancel();
        }
    }

    public interface DownloadListener {
    }
}
