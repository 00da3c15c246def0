/*
 * Handles connectivity broadcasts for one NetworkMonitor. It reads the Wi-Fi, mobile and active
 * network info and calls the monitor's onConnectivityChanged hook. It then compares the Wi-Fi and
 * mobile states and notifies the monitor's listener, cast to WifiWarningListener. Wi-Fi down with
 * mobile up calls onWifiDisconnected, Wi-Fi up with mobile down calls onWifiConnected, both down
 * shows an error toast, and both connected does nothing.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import common.util.AppUtils;

import app.video.list.ui.WifiWarningListener;

/**
 * 网络变化接收器
 */
public class NetworkChangeReceiver extends BroadcastReceiver {

    public final NetworkMonitor owner;

    public NetworkChangeReceiver(NetworkMonitor owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifiNet = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        NetworkInfo mobileNet = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();

        // A network type the device doesn't report stays UNKNOWN, which every branch below treats
        // as not connected.
        NetworkInfo.State wifi = NetworkInfo.State.UNKNOWN;
        NetworkInfo.State mobile = NetworkInfo.State.UNKNOWN;

        if (wifiNet != null) {
            wifi = wifiNet.getState();
        }
        if (mobileNet != null) {
            mobile = mobileNet.getState();
        }

        // True unless an active network exists yet is neither connected nor connecting; having no
        // active network at all also passes.
        if ((activeNetInfo != null && activeNetInfo.isConnectedOrConnecting()) || activeNetInfo == null) {
            NetworkMonitor.onConnectivityChanged(owner);
        }

        // WIFI未连接而移动网络已连接
        if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED == mobile) {
            Log.d(NetworkMonitor.TAG, "onWifiTo4G()");
            // With no listener, no branch gives a callback or toast; each branch reads the
            // listener again through getListener.
            if (NetworkMonitor.getListener(owner) != null) {
                ((WifiWarningListener) NetworkMonitor.getListener(owner)).onWifiDisconnected();
            }
        } else if (NetworkInfo.State.CONNECTED == wifi && NetworkInfo.State.CONNECTED != mobile) {
            //WIFI已连接而移动网络未连接
            if (NetworkMonitor.getListener(owner) != null) {
                ((WifiWarningListener) NetworkMonitor.getListener(owner)).onWifiConnected();
            }
        } else if (NetworkInfo.State.CONNECTED != wifi && NetworkInfo.State.CONNECTED != mobile) {
            //网络中断

            if (NetworkMonitor.getListener(owner) != null) {
                // The toast uses the context of the fragment held by the listener.
                AppUtils.showErrorToast(((WifiWarningListener) NetworkMonitor.getListener(owner)).fragment.getContext(), "网络不可用");
            }
        }
    }
}
