/*
 * Generic presenter base storing the view it calls back into; VideoPresenter.detachView sets it to
 * null.
 */
package app.presenter;

import app.video.list.ui.VideoActionListener;

public class BasePresenter<V extends VideoActionListener>
{

    //实现业务逻辑的控制器，初始化为null
    //方法中进行空判断后调用接口中对应的方法，回调给View
    public V view;

    public boolean isViewAttached() {
        return view != null;
    }

}
