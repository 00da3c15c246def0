/*
 * Owns one connectivity receiver. It keeps the application context, an IntentFilter for
 * CONNECTIVITY_ACTION, and a NetworkChangeReceiver bound to this instance, which reads listener
 * through getListener. register() and unregister() attach and detach that receiver and swallow any
 * exception. A second unregister, or an unregister without a register, therefore fails silently.
 */
package app.common;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

/**
 * 网络监视器
 */
public class NetworkMonitor {

    public static final String TAG = "NetworkMonitor";
    public Context context;
    public IntentFilter filter = new IntentFilter();
    public BroadcastReceiver receiver = new NetworkChangeReceiver(this);
    /**
     * Stays null until a caller sets it, and while it is null the receiver skips every callback.
     */
    public NetworkListener listener;

    public NetworkMonitor(Context context) {
        this.context = context.getApplicationContext();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
    }

    public static void onConnectivityChanged(NetworkMonitor monitor) {
    }

    public static NetworkListener getListener(NetworkMonitor monitor) {
        return monitor.listener;
    }

    public void register() {
        try {
            context.registerReceiver(receiver, filter);
        } catch (Exception e) {
            //ignore
        }

    }

    public void unregister() {
        try {
            context.unregisterReceiver(receiver);
        } catch (Exception e) {
            // ignore
        }
    }

    public interface NetworkListener {
    }
}
