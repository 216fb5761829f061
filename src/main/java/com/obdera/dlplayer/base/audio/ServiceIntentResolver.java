package com.obdera.dlplayer.base.audio;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;

public class ServiceIntentResolver {
    /**
     * Resolves the specified implicit intent into an explicit service intent.
     */
    public static  Intent resolveIntent(Context context, Intent intent) {
        // Resolve the intent
        ResolveInfo resolveInfo = context.getPackageManager().resolveService(intent, 0);
        // No matching service gives null, which callers log as a failure.
        if (resolveInfo == null) {
            return null;
        }

        // Set the component to be explicit
        ServiceInfo serviceInfo = resolveInfo.serviceInfo;
        ComponentName componentName = new ComponentName(serviceInfo.packageName, serviceInfo.name);
        // Copies the intent so the action and extras are kept, and only the component is added.
        Intent explicitIntent = new Intent(intent);
        explicitIntent.setComponent(componentName);

        return explicitIntent;
    }
}
