/*
 * Static helpers that keep no state of their own. started consumes the activity's next started
 * intent, so each call returns a different one. like and follow block until the data source
 * answers, so the change is in place before any screen loads.
 */
package com.syritra.zhishi.ui.play;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.syritra.zhishi.model.req.ChangeFollowReq;
import com.syritra.zhishi.model.req.ChangeVideoLikeReq;
import com.syritra.zhishi.model.source.DataSourceFactory;

import static org.robolectric.Shadows.shadowOf;

/**
 * Shared by the find, blogger and player screen tests: intents as the next activity receives them,
 * list rows, the pull-down gesture, and server-side likes and follows set up through the app's
 * data sources.
 */
public final class Screens {

    /** The intent the activity started last, its extras copied through a Parcel as between processes. */
    public static Intent started(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        // Rewinding to position 0 lets createFromParcel read from the start of what writeToParcel
        // wrote.
        parcel.setDataPosition(0);
        Intent copy = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        return copy;
    }

    public static View row(RecyclerView list, int position) {
        // Throws a NullPointerException when no view holder exists for that adapter position, for
        // example when the row is not laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Pulls the list down from its top, as the user does to refresh. */
    public static void pull(View list) {
        long t = SystemClock.uptimeMillis();
        // A down at y 10 and an up at y 450 on the same x, 100 ms apart, with no move event
        // between them.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 10, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 50, 450, 0));
    }

    public static void like(String videoId) {
        ChangeVideoLikeReq req = new ChangeVideoLikeReq();
        req.setVideoId(videoId);
        // State 1 sets the like; follow below sends state 1 in the same way to set a follow.
        req.setState(1);
        DataSourceFactory.createUserDataSource().changeVideoLikeState(req).blockingFirst();
    }

    public static void follow(String bloggerId) {
        ChangeFollowReq req = new ChangeFollowReq();
        req.setBloggerId(bloggerId);
        req.setState(1);
        DataSourceFactory.createUserDataSource().changeBloggerFollowState(req).blockingFirst();
    }
}
