package app.ui.user.handler;

import com.syritra.zhishi.ui.user.UserDetailActivity;

import app.base.BaseObserver;

/**
 * Opens the city picker from parsed data. openCityPicker must set the picker, because show() is
 * called on it next.
 */
public class UserDetailUpdateSubscriber extends BaseObserver {

    public final UserDetailLoadClickListener subscriber;

    public UserDetailUpdateSubscriber(UserDetailLoadClickListener subscriber) {
        this.subscriber = subscriber;
    }

    @Override
    public void onNext(Object o) {
        String s = (String) o;
        UserDetailActivity.openCityPicker(subscriber.activity);
        UserDetailActivity.getCityPicker(subscriber.activity).show();
    }

}
