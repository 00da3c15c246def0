/*
 * Runs real downloads through VideoPresenter.loadLogo against a local HTTP server whose path picks
 * the outcome. /gone/ answers 404, /broken/ promises 20000 bytes but sends 5000, and /slow/ sends
 * 5000 then waits on a latch before sending the other 15000. Each load records the view callbacks
 * on the main thread, and the test polls those lists while TestSupport.waitUntil pumps the main
 * looper. The latch lets the test cancel one slow download while an older one is still held open.
 */
package app.common;

import android.os.Looper;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpServer;
import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.resp.VideoModel;

import app.config.AppConfig;
import app.presenter.VideoPresenter;
import app.video.list.ui.VideoActionListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.OutputStream;
import java.lang.reflect.Proxy;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class DownloadManagerTest {

    /**
     * An HTTP error reports its status and writes nothing; a broken body (-1) and a cancel (-2)
     * delete the partial file; cancel stops only the latest call, the one before finishes.
     */
    @Test
    public void failuresDeletePartialFilesAndCancelStopsTheLatestCall() throws Exception {
        TestSupport.login("download-failures");
        CountDownLatch release = new CountDownLatch(1);
        // Port 0 lets the system pick a free port, which is read back into base below.
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            if (path.startsWith("/gone/")) {
                // A response length of -1 sends no body.
                ex.sendResponseHeaders(404, -1);
                ex.close();
                return;
            }
            // The header promises 20000 bytes, so closing after fewer makes the body end early on
            // the client side.
            ex.sendResponseHeaders(200, 20000);
            OutputStream out = ex.getResponseBody();
            out.write(new byte[5000]);
            // Flushed so the first 5000 bytes reach the client, and progress can be reported,
            // before the slow path blocks.
            out.flush();
            if (path.startsWith("/slow/")) {
                try {
                    release.await();
                } catch (InterruptedException ignore) {
                }
                out.write(new byte[15000]);
            }
            ex.close();
        });
        // A cached pool gives each exchange its own thread, so a handler blocked on the latch does
        // not stall later requests.
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        String base = "http://127.0.0.1:" + http.getAddress().getPort();
        try {
            List<String> gone = load(base + "/gone/g.mp4");
            TestSupport.waitUntil(() -> !gone.isEmpty());
            assertEquals("showError 404", gone.get(0));
            assertFalse(new File(AppConfig.downloadDir, "g.mp4").exists());

            List<String> broken = load(base + "/broken/b.mp4");
            TestSupport.waitUntil(() -> broken.contains("showError -1"));
            assertFalse(new File(AppConfig.downloadDir, "b.mp4").exists());

            List<String> first = load(base + "/slow/s1.mp4");
            // Waiting for s1's first callback makes it the older call before s2 starts.
            TestSupport.waitUntil(() -> !first.isEmpty());
            List<String> latest = load(base + "/slow/s2.mp4");
            TestSupport.waitUntil(() -> !latest.isEmpty());
            assertTrue(latest.get(0).startsWith("onDownloadProgress"));
            // The partial file exists while s2 is held open, so its absence after the cancel shows
            // it was deleted.
            assertTrue(new File(AppConfig.downloadDir, "s2.mp4").exists());
            DownloadManager.cancel();
            TestSupport.waitUntil(() -> latest.contains("showError -2"));
            assertFalse(new File(AppConfig.downloadDir, "s2.mp4").exists());
            // Releasing the latch lets the held s1 exchange send its remaining 15000 bytes.
            release.countDown();
            TestSupport.waitUntil(() -> first.contains("onShareCountChanged v01"));
            assertTrue(first.contains("onDownloadProgress 100"));
            // 5000 + 15000 bytes: the full promised body.
            assertEquals(20000, new File(AppConfig.downloadDir, "s1.mp4").length());
        } finally {
            // Counted down again in finally so no handler thread stays blocked on the latch after
            // a failed assertion.
            release.countDown();
            http.stop(0);
        }
    }

    /**
     * Downloads url as the presenter does for video v01 and records, on the main thread, each
     * call the download makes on the view (name and first argument).
     */
    static List<String> load(String url) {
        List<String> calls = new ArrayList<>();
        VideoPresenter presenter = new VideoPresenter(RuntimeEnvironment.getApplication(), null);
        presenter.view = (VideoActionListener) Proxy.newProxyInstance(VideoActionListener.class.getClassLoader(),
                new Class<?>[]{VideoActionListener.class}, (proxy, method, args) -> {
                    // Every view call must arrive on the main thread; otherwise this assertion
                    // fails inside the proxy.
                    assertTrue(Looper.getMainLooper().isCurrentThread());
                    // A VideoModel argument is recorded by its id, so calls read like
                    // "onShareCountChanged v01". Any other first argument is recorded as it is.
                    Object arg = args[0] instanceof VideoModel ? ((VideoModel) args[0]).getVideoId() : args[0];
                    calls.add(method.getName() + " " + arg);
                    return null;
                });
        // Gson parses the lenient JSON with unquoted names and single-quoted strings. The URL
        // under test becomes the model's logo URL.
        presenter.loadLogo(new Gson().fromJson("{videoId:'v01',logoUrl:'" + url + "'}", VideoModel.class));
        return calls;
    }
}
