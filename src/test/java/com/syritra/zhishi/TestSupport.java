/*
 * Gives the tests three shared services. server starts the stub server once and keeps it in a
 * static field for later calls. waitUntil and advance drive Robolectric's main looper, the first
 * in real time while background threads work, the second in simulated time. login goes through the
 * app's own data source and stores the result in ConfigSource, so later requests carry the token.
 */
package com.syritra.zhishi;

import android.os.Looper;

import com.syritra.zhishi.model.req.WxLoginReq;
import com.syritra.zhishi.model.resp.WxLoginResp;
import com.syritra.zhishi.model.source.ConfigSource;
import com.syritra.zhishi.model.source.DataSourceFactory;

import java.io.IOException;
import java.time.Duration;
import java.util.concurrent.Callable;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the job tests: the stub server on the port the app's base URL names, waiting for the
 * app's background requests, and a logged-in user.
 */
public final class TestSupport {

    public static StubServer server;

    public static StubServer server() throws IOException {
        if (server == null) {
            // The server is started at StubServer.DEFAULT_PORT on the first call only; later calls
            // return the same instance.
            server = StubServer.start(StubServer.DEFAULT_PORT);
        }
        return server;
    }

    /**
     * Runs the main looper until the condition holds, while the app's requests run on their
     * threads; fails after 10 s.
     */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            // Each pass first runs the main-thread work posted so far, such as observeOn
            // deliveries, then tests the condition.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            // The condition is tested before the deadline, so one that holds on the last pass
            // still succeeds. fail throws, which ends the loop.
            if (System.currentTimeMillis() > end) {
                fail("condition not met in time");
            }
            // The sleep gives the request threads time to progress between passes.
            Thread.sleep(20);
        }
    }

    /**
     * Lets the main looper's delayed work run as if ms had passed.
     */
    public static void advance(long ms) {
        // advance(0) runs only the tasks already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Logs in through the app's own data source, as a WeChat code would, and stores the token and
     * bind state as LoginSubscriber does; a new code is a new user.
     */
    public static WxLoginResp login(String code) throws IOException {
        server();
        WxLoginReq req = new WxLoginReq();
        req.setCode(code);
        // blockingFirst waits on the test thread for the first response, and a request error is
        // thrown here.
        WxLoginResp resp = DataSourceFactory.createUserDataSource().wxLogin(req).blockingFirst();
        ConfigSource.setUserToken(resp.getUsertoken());
        ConfigSource.setBindState(resp.getBindMobile());
        return resp;
    }
}
