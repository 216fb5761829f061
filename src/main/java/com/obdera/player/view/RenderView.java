/*
 * Common contract for views that display decoded video. The player hands over its output with
 * setSurface and adjusts layout through the size, ratio and rotation setters. RenderCallback
 * reports when the drawing surface appears, changes or goes away.
 */
package com.obdera.player.view;

import android.view.SurfaceHolder;
import android.view.View;

import media.player.PlaybackController;

public interface RenderView {

    View getView();
    SurfaceHolder getSurfaceHolder();

    /**
     * Implementations call these from their platform surface events while a callback is set.
     */
    interface RenderCallback {
        public void onSurfaceCreated(RenderView view, int width, int height);
        public void onSurfaceChanged(RenderView view, int format, int width, int height);
        public void onSurfaceDestroyed(RenderView view);

    }

    void setVideoSize(int videoWidth, int videoHeight);
    void clearCallback();
    void setCallback(RenderCallback callback);
    void setSurface(PlaybackController playbackController);
    void setAspectRatio(int aspectRatio);
    void setVideoRotation(int degree);
    void release();
}
