/*
 * Receives the final outcome of a permission request, either granted or denied.
 */
package com.obdera.dlpermison.permison.callback;

public interface PermissionCallback {
  void onGranted();

  void onDenied();
}
