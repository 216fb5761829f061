/*
 * Updates the floating panel's network label when a connectivity-change broadcast arrives. It
 * shows the current network type while connected and a no-network string otherwise.
 */
package com.obdera.accmobile.httpcapture.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import app.resources.StringResources;
import app.util.PermissionHelper;
import com.obdera.accmobile.httpcapture.widget.floating.FloatingPanel;

/**
 * 监听网络状态变化
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        // 如果相等的话就说明网络状态发生了变化
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            NetworkInfo networkInfo = intent.getParcelableExtra(ConnectivityManager.EXTRA_NETWORK_INFO);
            // 设置
            if (networkInfo != null && networkInfo.isConnected()) {
                // The label is written through the panel instance that FloatingPanel.getInstance
                // returns for this context.
                FloatingPanel.getInstance(context).networkText.setText(PermissionHelper.getNetworkType(context));
            } else {
                FloatingPanel.getInstance(context).networkText.setText(context.getString(StringResources.debug_not_net));
            }
        }
    }
}
