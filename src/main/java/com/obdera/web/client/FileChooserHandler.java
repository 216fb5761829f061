/*
 * Declares two file-chooser hooks, one with a single-Uri callback, accept type and capture, one
 * with a Uri-array callback and chooser params.
 */
package com.obdera.web.client;

import android.net.Uri;

import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;

public interface FileChooserHandler {
    boolean openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture);

    boolean showFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback, WebChromeClient.FileChooserParams fileChooserParams);

}
