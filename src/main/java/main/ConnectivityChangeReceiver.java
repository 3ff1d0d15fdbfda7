package main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Receives CONNECTIVITY_ACTION broadcasts and reports the connection state of each to its listener:
 * 0 for no connection, 1 for a connection. The broadcast is sticky, so registering the receiver
 * again after a pause reports the state again.
 */
public class ConnectivityChangeReceiver extends BroadcastReceiver {

    public static final int NO_CONNECTION = 0;
    public static final int CONNECTED = 1;

    public interface ConnectivityChangeListener {
        void onConnectivityChange(int status);
    }

    private final ConnectivityChangeListener listener;

    public ConnectivityChangeReceiver(ConnectivityChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        listener.onConnectivityChange(info != null && info.isConnected() ? CONNECTED : NO_CONNECTION);
    }
}
