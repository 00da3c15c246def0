/*
 * Checks, end to end against the stub server, that failed server results reach BaseObserver as
 * errors. subscribe runs a data-source Flowable on the io scheduler and delivers on the main
 * thread to a BaseObserver whose onNext ignores values, so only its error handling is visible.
 * TestSupport.waitUntil pumps the main looper until the expected toast appears.
 */
package app.network.converter;

import android.app.Application;

import com.syritra.zhishi.TestSupport;
import com.syritra.zhishi.model.req.AddTransReq;
import com.syritra.zhishi.model.source.DataSourceFactory;
import com.syritra.zhishi.ui.user.LoginActivity;

import app.base.BaseObserver;

import io.reactivex.Flowable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GsonResponseBodyConverterTest {

    /**
     * A failed HttpResult from the server becomes ApiException: BaseObserver opens LoginActivity
     * for -3 (no valid token) and shows the server's msg; other codes only show the msg.
     */
    @Test
    public void failedResultsReachBaseObserverAsApiException() throws Exception {
        TestSupport.server();
        Application app = RuntimeEnvironment.getApplication();
        // No login is done before this request, so the server sees no valid token.
        subscribe(DataSourceFactory.createUserDataSource().checkPhoneBinded());
        TestSupport.waitUntil(() -> "登录已失效，请重新登录".equals(ShadowToast.getTextOfLatestToast()));
        // getNextStartedActivity also removes the intent from the queue, so the later assertNull
        // only sees activities started after this point.
        assertEquals(LoginActivity.class.getName(),
                shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        TestSupport.login("converter");
        AddTransReq req = new AddTransReq();
        req.setVideoId("missing");
        req.setCounts(1);
        subscribe(DataSourceFactory.createVideoDataSource().addTrans(req));
        TestSupport.waitUntil(() -> "视频不存在".equals(ShadowToast.getTextOfLatestToast()));
        // A failure code other than -3 must not open the login screen.
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    static <T> void subscribe(Flowable<T> flowable) {
        flowable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BaseObserver<T>() {
                    @Override public void onNext(T t) {
                    }
                });
    }
}
