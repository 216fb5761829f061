/*
 * A SurfaceView-backed RenderView that gives the player its SurfaceHolder. The holder is only
 * stored once surfaceCreated runs, and surface events are forwarded to the current RenderCallback.
 * Sizing goes through MeasureHelper in onMeasure.
 */
package com.obdera.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import media.player.PlaybackController;

import player.log.PlayerLog;

public class SurfaceRenderView extends SurfaceView implements SurfaceHolder.Callback, RenderView {

	private MeasureHelper measureHelper;

	private RenderCallback renderCallback;
	private SurfaceHolder surfaceHolder;

	public SurfaceRenderView(Context context) {
		super(context);
		initView();
	}

	public SurfaceRenderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	private void initView() {
		// Registering itself as the holder callback is what eventually fills surfaceHolder.
		getHolder().addCallback(this);
		measureHelper = new MeasureHelper(this);
	}

	@Override
	public View getView() {
		return this;
	}

	@Override
	public void release() {
		// This only drops the holder reference. The surface itself stays under the SurfaceView's
		// control.
		surfaceHolder = null;
	}

	@Override
	public void setVideoSize(int videoWidth, int videoHeight) {
		// Negative sizes are ignored, while zero is passed on to the holder and the helper.
		if (videoWidth < 0 || videoHeight < 0) {
			return;
		}
		if (surfaceHolder != null) {
			// Before the surface exists there is no holder, so only the measurement is updated and
			// the buffer is not sized.
			surfaceHolder.setFixedSize(videoWidth, videoHeight);
		}
		measureHelper.setVideoSize(videoWidth, videoHeight);
		// Requests a new layout so that onMeasure runs again with the updated video size.
		requestLayout();
	}

	@Override
	public void setVideoRotation(int degree) {
		// SurfaceRender ignore this action
	}

	@Override
	public void setAspectRatio(int aspectRatio) {
		measureHelper.setAspectRatioMode(aspectRatio);
		requestLayout();
	}


	@Override
	public void clearCallback() {
		renderCallback = null;
	}

	@Override
    public void setCallback(RenderCallback callback) {
		this.renderCallback = callback;
	}

	@Override
	public void setSurface(PlaybackController playbackController) {
		// surfaceCreated has to have run first, because surfaceHolder is null before it.
		surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		playbackController.setDisplay(getSurfaceHolder());
	}

	public Surface getSurface() {
		return surfaceHolder != null ? surfaceHolder.getSurface() : null;
	}

	@Override
	public SurfaceHolder getSurfaceHolder() {
		return surfaceHolder;
	}


	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureHelper.doMeasure(widthMeasureSpec, heightMeasureSpec);
		setMeasuredDimension(measureHelper.getMeasuredWidth(), measureHelper.getMeasuredHeight());
	}


	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		PlayerLog.debug("SurfaceRenderView","surfaceCreated");
		surfaceHolder = holder;

		if (renderCallback != null)
			renderCallback.onSurfaceCreated(this, 0, 0);
	}

	@Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		PlayerLog.debug("SurfaceRenderView","surfaceChanged " + width + "-" + height);

		if (renderCallback != null)
			renderCallback.onSurfaceChanged(this, format, width, height);
	}

	@Override
    public void surfaceDestroyed(SurfaceHolder holder) {
		PlayerLog.debug("SurfaceRenderView","surfaceDestroyed");
		if (renderCallback != null) {
			renderCallback.onSurfaceDestroyed(this);
		}
	}
}
