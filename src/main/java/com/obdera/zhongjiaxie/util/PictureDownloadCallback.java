/*
 * Receives exactly one PictureDownloader result per call: the file, or a message text.
 */
package com.obdera.zhongjiaxie.util;

import java.io.File;

/**
 * PictureDownloader 的结果，在主线程回调
 */
public interface PictureDownloadCallback {

    void onSuccess(File file);

    void onError(String desc);
}
