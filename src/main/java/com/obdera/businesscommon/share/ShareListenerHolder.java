/*
 * Lazily builds one shared share-callback listener and turns its callbacks into ShareEvent posts
 * on the default EventBus under the tag "JS_SHARE". A completion posts type "0" with flag "1", an
 * error posts type "0" with flag "0", and a cancel posts nothing. Creation uses double-checked
 * locking on the class, so callers on any thread get the same instance.
 */
package com.obdera.businesscommon.share;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.simple.eventbus.EventBus;

/**
 * 分享监听器装载类
 */
public class ShareListenerHolder {

    private static IUiListener listener;

    public static IUiListener getListener() {

        if (listener == null) {
            synchronized (ShareListenerHolder.class) {
                if (listener == null) {
                    listener = new IUiListener() {

                        @Override
                        public void onComplete(Object obj) {
                            EventBus.getDefault().post(new ShareEvent("0", "1"), "JS_SHARE");
                        }

                        @Override
                        public void onError(UiError e) {
                            EventBus.getDefault().post(new ShareEvent("0", "0"), "JS_SHARE");

                        }

                        @Override
                        public void onCancel() {
                        }
                    };
                }
            }
        }
        return listener;
    }
}
