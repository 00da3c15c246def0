package app.common;

import android.os.Handler;
import android.os.Looper;

import f.F;
import f.H;
import f.I;
import f.f_2;

import java.io.File;

/**
 * 文件下载管理
 */
public class DownloadManager {
    /**
     * Only the latest call is kept, so cancel stops only the most recent download.
     */
    public static f_2 currentCall;
    public static DownloadManager instance;
    public final F client = new F(new F.a_2());
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void download(final String url, String localPath, final DownloadListener downloadListener) {

        File dir = new File(localPath);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        String filePath = dir.getAbsolutePath();
        // The name is the text after the last "/"; for example, ".../v/a.mp4" gives "a.mp4". A URL
        // without "/" is used whole.
        String fileName = getFileName(url);
        final File targetFile = new File(filePath, fileName);

        I request = new I.a_2().a(url).a();
        currentCall = client.a(request);
        ((H) currentCall).a(new FileDownloadCallback(this, targetFile, downloadListener));
    }

    public static String getFileName(String url) {
        return url.substring(url.lastIndexOf("/") + 1);
    }

    public static void cancel() {
        if (currentCall != null) {
            ((H) currentCall).a();
        }
    }

    public interface DownloadListener {
    }
}
