/*
 * Single-method callback that receives a non-null Toast to act on.
 */
package app.toast;

import android.widget.Toast;

import androidx.annotation.NonNull;

public interface ToastCallback {

    void accept (@NonNull Toast toast);


}
