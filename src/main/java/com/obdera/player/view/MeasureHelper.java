/*
 * Computes a video view's measured size from the parent's measure specs, the video dimensions, the
 * rotation and an aspect-ratio mode. The owning view stores the video size, rotation and mode
 * through setters. From onMeasure it calls doMeasure and then reads the stored result through the
 * two getters.
 */
package com.obdera.player.view;

import android.view.View;

import java.lang.ref.WeakReference;

import player.log.PlayerLog;

public final class MeasureHelper {
	private int videoWidth;
	private int videoHeight;
	private int videoRotation;

	private int measuredHeight;
	private int measuredWidth;
	/**
	 * Modes as handled in doMeasure: 1 enlarges one side to fill the spec, 2 caps the size at the
	 * video's size, 3 uses the specs unchanged, 4 forces 16:9, 5 forces 4:3, and 0 or any other
	 * value fits inside the spec.
	 */
	private int aspectRatioMode = 0;

	private final WeakReference<View> viewRef;

	public MeasureHelper(View view) {
		viewRef = new WeakReference<View>(view);
	}

	public void setVideoSize(int videoWidth, int videoHeight) {
		this.videoWidth = videoWidth;
		this.videoHeight = videoHeight;
	}

	public void setVideoRotation(int videoRotation) {
		this.videoRotation = videoRotation;
	}

	/**
	 * must be called by View.onMeasure(int, int)
	 */
	public void doMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For a quarter-turn rotation the specs are swapped, so the sizes are worked out along the
		// rotated axes of the view.
		if (videoRotation == 90 || videoRotation == 270) {
			int tempSpec = widthMeasureSpec;
			widthMeasureSpec = heightMeasureSpec;
			heightMeasureSpec = tempSpec;
		}

		// View.getDefaultSize returns the video size only for an UNSPECIFIED spec, and the spec's
		// size for AT_MOST or EXACTLY.
		int width = View.getDefaultSize(videoWidth, widthMeasureSpec);
		int height = View.getDefaultSize(videoHeight, heightMeasureSpec);
		if (aspectRatioMode == 3) {
			// mode 3 keeps the (possibly swapped) measure specs unchanged
			width = widthMeasureSpec;
			height = heightMeasureSpec;
		} else if (videoWidth > 0 && videoHeight > 0) {

			PlayerLog.debug("MeasureHelper","doMeasure size: " + width + "-" + height);
			// Example: with a 1920x1080 spec and a 640x480 video, the spec ratio is 1.778 and the
			// display ratio is 1.333, so shouldBeWider is false.
			float specAspectRatio = (float) width / (float) height;
			float displayAspectRatio;
			switch (aspectRatioMode) {
                case 4:
                    // 16:9
                    displayAspectRatio = 16.0f / 9.0f;
                    // A rotated view swaps the target ratio as well, so that it matches the
                    // swapped specs.
                    if (videoRotation == 90 || videoRotation == 270) {
                        displayAspectRatio = 9.0f / 16.0f;
                    }
                    break;
                case 5:
                    // 4:3
                    displayAspectRatio = 4.0f / 3.0f;
                    if (videoRotation == 90 || videoRotation == 270) {
                        displayAspectRatio = 3.0f / 4.0f;
                    }
                    break;
                default:
                    displayAspectRatio = (float) videoWidth / (float) videoHeight;
                    break;
			}
			boolean shouldBeWider = displayAspectRatio > specAspectRatio;

			switch (aspectRatioMode) {
			case 1:
				if (shouldBeWider) {
					// not high enough, fix height
					width = (int) (height * displayAspectRatio);
				} else {
					// not wide enough, fix width
					height = (int) (width / displayAspectRatio);
				}
				break;
			case 2:
				// never larger than the video itself
				if (shouldBeWider) {
					// Continuing the example in mode 2: height = min(480, 1080) = 480 and width =
					// 640, so the view never grows past the video's own pixels.
					width = Math.min(videoWidth, width);
					height = (int) (width / displayAspectRatio);
				} else {
					height = Math.min(videoHeight, height);
					width = (int) (height * displayAspectRatio);
				}
				break;
			default:
				// Continuing the example in the default mode: width = 1080 × 1.333 = 1440, giving
				// 1440x1080, which fits inside the spec. Mode 1 would instead give 1920x1440.
				if (shouldBeWider) {
					// too wide, fix width
					height = (int) (width / displayAspectRatio);
				} else {
					// too high, fix height
					width = (int) (height * displayAspectRatio);
				}
				break;
			}

		}

		// These are kept for the getters, which the view calls immediately after this method
		// inside onMeasure.
		measuredWidth = width;
		measuredHeight = height;

		PlayerLog.debug("MeasureHelper","original size: " + videoWidth + "-" + videoHeight + "\n" + "changed view size: " + width + "-" + height);
	}

	public int getMeasuredWidth() {
		return measuredWidth;
	}

	public int getMeasuredHeight() {
		return measuredHeight;
	}

	public void setAspectRatioMode(int aspectRatioMode) {
		this.aspectRatioMode = aspectRatioMode;
	}
}
