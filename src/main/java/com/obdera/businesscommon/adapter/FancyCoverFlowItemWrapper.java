/*
 * A frame that can paint a mirrored, fading copy of its first child below it. onMeasure adds the
 * gap plus ratio times the height, and dispatchDraw fills that extra strip. Each setter
 * invalidates. With the defaults (off, ratio 0, gap 0) it acts like a plain FrameLayout.
 */
package com.obdera.businesscommon.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 包装封面流的一个子项，可在其下方画出渐隐的倒影
 */
public class FancyCoverFlowItemWrapper extends FrameLayout {

    private boolean reflectionEnabled;
    private float reflectionRatio;
    private int reflectionGap;
    private final Paint fadePaint = new Paint();

    public FancyCoverFlowItemWrapper(Context context) {
        super(context);
        setWillNotDraw(false);
        // DST_IN keeps the pixels already drawn only as far as the gradient drawn with this paint
        // is opaque, which produces the fade.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    public void setReflectionEnabled(boolean reflectionEnabled) {
        this.reflectionEnabled = reflectionEnabled;
        invalidate();
    }

    public void setReflectionRatio(float reflectionRatio) {
        this.reflectionRatio = reflectionRatio;
        invalidate();
    }

    public void setReflectionGap(int reflectionGap) {
        this.reflectionGap = reflectionGap;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (reflectionEnabled) {
            int height = getMeasuredHeight();
            // Example: 200px of content, gap 20 and ratio 0.4 give 200 + 20 + 80 = 300.
            setMeasuredDimension(getMeasuredWidth(), height + reflectionGap + (int) (height * reflectionRatio));
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (!reflectionEnabled || getChildCount() == 0) {
            return;
        }
        View child = getChildAt(0);
        int height = child.getHeight();
        float reflectionHeight = height * reflectionRatio;
        if (reflectionHeight <= 0) {
            return;
        }
        float top = child.getTop() + height + reflectionGap;
        int save = canvas.saveLayer(0, top, getWidth(), top + reflectionHeight, null);
        canvas.save();
        // With y flipped, the child's bottom edge lands at top and its top edge at top + height.
        // The layer clips this to reflectionHeight pixels, which is the mirrored bottom strip of
        // the child.
        canvas.translate(child.getLeft(), top + height);
        canvas.scale(1, -1);
        child.draw(canvas);
        canvas.restore();
        fadePaint.setShader(new LinearGradient(0, top, 0, top + reflectionHeight, 0x70FFFFFF, 0x00FFFFFF, Shader.TileMode.CLAMP));
        canvas.drawRect(0, top, getWidth(), top + reflectionHeight, fadePaint);
        canvas.restoreToCount(save);
    }
}
