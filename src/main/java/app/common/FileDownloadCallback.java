/*
 * Receives the OkHttp result of one download and streams the body into the target file in
 * 2048-byte chunks. Progress, completion and failure are reported by posting to the
 * DownloadManager's main-thread handler, because OkHttp runs these callbacks on a background
 * thread. Every use casts the listener to ShareImageCallback, and on success its presenter, the
 * presenter's view and its video are read. Failure codes are -2 for a cancelled call, -1 for other
 * I/O errors, 0 when the file cannot be opened, and the HTTP status for an unsuccessful response.
 */
package app.common;

import common.util.AppUtils;

import com.syritra.zhishi.model.resp.IVideoModel;

import app.presenter.ShareImageCallback;
import app.video.list.ui.VideoActionListener;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 将响应写入目标文件，并在主线程回报进度与结果
 */
public class FileDownloadCallback implements Callback {
    public final DownloadManager.DownloadListener listener;
    public final File targetFile;
    public final DownloadManager downloadManager;

    public FileDownloadCallback(DownloadManager downloadManager, File targetFile, DownloadManager.DownloadListener listener) {
        this.downloadManager = downloadManager;
        this.targetFile = targetFile;
        this.listener = listener;
    }

    /**
     * Any partial file is removed first. The code is -2 when call.isCanceled() is true, -1 otherwise.
     */
    @Override
    public void onFailure(Call call, IOException e) {
        if (targetFile != null && targetFile.exists()) {
            //noinspection ResultOfMethodCallIgnored
            targetFile.delete();
        }
        if (call.isCanceled()) {
            // The message is read inside the posted task; the listener must be a
            // ShareImageCallback or the cast fails on the main thread.
            downloadManager.mainHandler.post(() -> {
                String msg = e.getMessage();
                ((ShareImageCallback) listener).onFailure(-2, msg);
            });
        } else {
            downloadManager.mainHandler.post(() -> {
                String msg = e.getMessage();
                ((ShareImageCallback) listener).onFailure(-1, msg);
            });
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        // An unsuccessful response reports response.code() with "load fail" and writes no file.
        if (!response.isSuccessful()) {
            call.cancel();
            // Closing releases the connection, since the body is never read on this path.
            response.close();
            downloadManager.mainHandler.post(() -> ((ShareImageCallback) listener).onFailure(response.code(), "load fail"));
            return;
        }

        InputStream is = null;
        byte[] buf = new byte[2048];
        int len;
        FileOutputStream fos = null;

        try {
            is = response.body().byteStream();
            // contentLength() is -1 when the server sends no length, and the progress formula
            // below treats that as unknown.
            final long total = response.body().contentLength();
            long sum = 0;
            // Opening the stream creates the file or truncates an existing one of the same name; a
            // failure here lands in the FileNotFoundException branch.
            fos = new FileOutputStream(targetFile);
            while ((len = is.read(buf)) != -1) {
                fos.write(buf, 0, len);
                sum += len;
                // Progress is a percentage of the content length; for example, 1,024,000 of
                // 2,048,000 bytes gives 50. Without a known length it stays 0.
                final int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
                // One progress task is posted per chunk read, so a large file queues many
                // main-thread tasks; each task skips the update when the presenter's view is null.
                downloadManager.mainHandler.post(() -> {
                    VideoActionListener actionListener = ((ShareImageCallback) listener).presenter.view;
                    if (actionListener != null) {
                        actionListener.onDownloadProgress(progress);
                    }
                });
            }
            fos.flush();
            // Success is posted only after the whole body is written and flushed; addTrans runs
            // even when the view is null, with the video cast to IVideoModel.
            downloadManager.mainHandler.post(() -> {
                ShareImageCallback callback = (ShareImageCallback) listener;
                VideoActionListener actionListener = callback.presenter.view;
                if (actionListener != null) {
                    actionListener.onDownloadComplete(callback.video);
                }
                callback.presenter.addTrans((IVideoModel) callback.video);
            });
        } catch (FileNotFoundException e) {
            downloadManager.mainHandler.post(() -> {
                String msg = e.getMessage();
                ((ShareImageCallback) listener).onFailure(0, msg);
            });
        } catch (IOException e) {
            // A read or write error in mid-stream is handled like onFailure: the partial file is
            // deleted, then -2 is reported if the call was cancelled, for example through
            // DownloadManager.cancel(), and -1 otherwise.
            if (targetFile != null && targetFile.exists()) {
                //noinspection ResultOfMethodCallIgnored
                targetFile.delete();
            }
            if (call.isCanceled()) {
                downloadManager.mainHandler.post(() -> {
                    String msg = e.getMessage();
                    ((ShareImageCallback) listener).onFailure(-2, msg);
                });
            } else {
                downloadManager.mainHandler.post(() -> {
                    String msg = e.getMessage();
                    ((ShareImageCallback) listener).onFailure(-1, msg);
                });
            }
        } finally {
            // Runs on every path, after the result has been posted but not necessarily before the
            // main thread handles it.
            AppUtils.closeQuietly(new Closeable[]{is, fos});
        }
    }
}
