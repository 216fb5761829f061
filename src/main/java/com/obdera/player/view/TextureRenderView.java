/*
 * A TextureView-backed RenderView that keeps its SurfaceTexture across detach and reattach. On a
 * later availability event it reattaches the retained texture instead of reporting a new surface.
 * Rotation is applied by rotating the view itself and swapping MeasureHelper's axes, and
 * setSurface hands the player a Surface wrapped around the retained texture.
 */
package com.obdera.player.view;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;

import androidx.annotation.RequiresApi;

import media.player.PlaybackController;

import player.log.PlayerLog;

public class TextureRenderView extends TextureView implements TextureView.SurfaceTextureListener, RenderView {
    /**
     * Set at the first availability and kept until release. Because it is kept,
     * onSurfaceTextureDestroyed tells TextureView not to free it.
     */
    private SurfaceTexture surfaceTexture;

    private MeasureHelper measureHelper;

    private RenderCallback renderCallback;

    public TextureRenderView(Context context) {
        super(context);
        initView();
    }

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        setSurfaceTextureListener(this);
        measureHelper = new MeasureHelper(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void setVideoSize(int videoWidth, int videoHeight) {
        if (videoWidth < 0 || videoHeight < 0)
            return;

        measureHelper.setVideoSize(videoWidth, videoHeight);
        requestLayout();
    }

    @Override
    public void setVideoRotation(int degree) {
        // Work is only done when the angle changes. For example, 90 rotates the view a quarter
        // turn and makes MeasureHelper swap the width and height specs.
        if ((float) degree != getRotation()) {
            super.setRotation((float) degree);
            measureHelper.setVideoRotation(degree);
            requestLayout();
        }
    }

    @Override
    public void setAspectRatio(int aspectRatio) {
        measureHelper.setAspectRatioMode(aspectRatio);
        requestLayout();
    }

    @Override
    public void clearCallback() {
        this.renderCallback = null;
    }

    @Override
    public void setCallback(RenderCallback callback) {
        this.renderCallback = callback;
    }

    @Override
    public void setSurface(PlaybackController playbackController) {
        playbackController.setSurface(getSurface());
    }

    public Surface getSurface() {
        // Each call wraps the retained texture in a new Surface. The result is null before the
        // texture is available or after release.
        return surfaceTexture != null ? new Surface(surfaceTexture) : null;
    }

    @Override
    public SurfaceHolder getSurfaceHolder() {
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
        setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
    }

    @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        PlayerLog.debug("TextureRenderView","onSurfaceTextureAvailable " + width + "-" + height + surfaceTexture + "," + surface);
        // The incoming texture is adopted, and creation reported, when none is retained yet or on
        // API levels 21 and 22. Otherwise the retained texture is reattached with
        // setSurfaceTexture and the callback is not told about a new surface.
        if (surfaceTexture == null || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP || Build.VERSION.SDK_INT == Build.VERSION_CODES.LOLLIPOP_MR1) {
            surfaceTexture = surface;
            if (renderCallback != null)
                renderCallback.onSurfaceCreated(this, width, height);
        } else {
            // 复用已有的SurfaceTexture
            setSurfaceTexture(surfaceTexture);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        PlayerLog.debug("TextureRenderView","onSurfaceTextureSizeChanged " + width + "-" + height);

        // A TextureView has no pixel format to report, so 0 is passed.
        if (renderCallback != null)
            renderCallback.onSurfaceChanged(this, 0, width, height);
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        PlayerLog.debug("TextureRenderView","onSurfaceTextureDestroyed");
        if (renderCallback != null)
            renderCallback.onSurfaceDestroyed(this);

        // Returning false keeps TextureView from releasing the texture, which is normally the case
        // once surfaceTexture is set, so the texture stays alive for reattachment. It only returns
        // true when nothing is retained.
        return surfaceTexture == null;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
        // no op
    }

    @Override
    public void release() {
        // Frees the retained texture and clears the field, so the next availability event adopts a
        // fresh texture and reports it as created.
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
    }
}
