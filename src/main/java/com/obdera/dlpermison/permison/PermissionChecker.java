/*
 * Reports whether runtime permissions are currently denied for the app. The application context is
 * kept rather than the context passed in.
 */
package com.obdera.dlpermison.permison;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionChecker {

  private final Context context;

  public PermissionChecker(final Context context) {
    this.context = context.getApplicationContext();
  }

  public boolean isDenied(final String permission) {
    return ContextCompat.checkSelfPermission(context, permission) ==
        PackageManager.PERMISSION_DENIED;
  }

  /**
   * Stops at the first denied permission, and an empty argument list gives false.
   */
  public boolean anyDenied(final String... permissions) {
    for (final String p : permissions) {
      if (isDenied(p)) {
        return true;
      }
    }
    return false;
  }
}
