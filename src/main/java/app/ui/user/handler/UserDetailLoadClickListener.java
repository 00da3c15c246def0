/*
 * Shows the city picker on click, and builds it first when it is missing or its data is
 * incomplete.
 */
package app.ui.user.handler;

import android.view.View;

import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.ui.listener.OnSafeClickListener;
import com.uber.autodispose.FlowableSubscribeProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.Flowable;
import io.reactivex.schedulers.Schedulers;

public class UserDetailLoadClickListener extends OnSafeClickListener {

    public final UserDetailActivity activity;

    public UserDetailLoadClickListener(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSafeClick(View v) {
        // The picker is built again when it is null or the province or city list is empty, so an
        // empty list brings the rebuild back on the next click. The readProvinces value is emitted
        // on the io scheduler and observed on the main thread. as() binds the subscription to what
        // obtainViewModel returns, and UserDetailUpdateSubscriber then opens and shows the picker.
        if (UserDetailActivity.getCityPicker(activity) == null || UserDetailActivity.getProvinces(activity).isEmpty() || UserDetailActivity.getCities(activity).isEmpty()) {
            // Prepare the city data off the main thread, then open the picker
            ((FlowableSubscribeProxy) Flowable.just(UserDetailActivity.readProvinces(activity))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .as(UserDetailActivity.obtainViewModel(activity)))
                    .subscribe(new UserDetailUpdateSubscriber(this));
        } else {
            // The picker and both lists are present, so the existing picker is shown without
            // reading the data again.
            UserDetailActivity.getCityPicker(activity).show();
        }
    }

}
