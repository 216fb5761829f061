/*
 * Groups the camera runtime permission into an array for permission requests.
 */
package com.obdera.zhongjiaxie.settings;

import android.Manifest;

public class PermissionConstants {

    public static final String[] CAMERA_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA
    };
}
