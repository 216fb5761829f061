/*
 * A process-wide singleton that tells registered listeners about connectivity broadcasts. The
 * first addListener registers the receiver once. Each broadcast reads the active network and calls
 * every listener with either its type or onNetworkLost. removeListener never unregisters, even
 * when the list becomes empty; only unregister() does, and a later addListener registers again.
 */
package app.diagnostics;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Tells its listeners when the connection changes: the new ConnectivityManager network type, or
 * that the network is lost.
 */
public class NetworkMonitor {

    private static NetworkMonitor instance;
    private final Context context;
    /**
     * Copy-on-write lets onReceive iterate while other threads add or remove listeners, without a
     * ConcurrentModificationException.
     */
    private final List<NetworkListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read and written only inside synchronized methods, so the receiver is registered at most
     * once at a time.
     */
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
            for (NetworkListener listener : listeners) {
                // A network that exists but is not connected counts as lost.
                if (info != null && info.isConnected()) {
                    listener.onNetworkChanged(info.getType());
                } else {
                    listener.onNetworkLost();
                }
            }
        }
    };

    private NetworkMonitor(Context context) {
        // The application context is kept so the singleton holds no activity. The context passed
        // on the first getInstance call is the one used for life.
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkMonitor getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkMonitor(context);
        }
        return instance;
    }

    public synchronized void addListener(NetworkListener listener) {
        listeners.add(listener);
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    public void removeListener(NetworkListener listener) {
        listeners.remove(listener);
    }

    public synchronized void unregister() {
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }

    public interface NetworkListener {
        void onNetworkChanged(int type);

        void onNetworkLost();
    }
}
