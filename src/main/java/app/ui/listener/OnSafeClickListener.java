/*
 * Filters clicks: onSafeClick runs only if at least 1000 ms have passed since the last accepted
 * click. For example, a click at t fires, t+600 is dropped and t+1100 fires.
 */
package app.ui.listener;

import android.view.View;

/**
 * 防止连击的点击事件
 */
public abstract class OnSafeClickListener implements View.OnClickListener
{

    //用于记录上一次点击的时间
    public long mLastClickTime;

    public abstract void onSafeClick(View v); //抽象防连击点击事件

    @Override
    public void onClick(View v)
    {
        long currentTime = System.currentTimeMillis();   //获取系统当前时间

        //判断当前时间和上次的时间间隔
        if (currentTime - mLastClickTime >= 1000 ) {
            mLastClickTime = currentTime;
            onSafeClick(v);  //执行点击事件
        }
    }
}
