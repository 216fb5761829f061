/*
 * A SeekBar that draws small dots at tick positions along its track and turns taps on those dots
 * into tick clicks instead of seeks. setTicks and setDuration store the data and clear a validity
 * flag. onDraw then calls drawTicks, which recomputes layout metrics and pixel positions when that
 * flag is clear or the size or max has changed, and skips dots under the thumb. onTouchEvent
 * hit-tests against the same cached positions, so taps can land on ticks only after they have been
 * drawn once; presses that miss a tick fall through to normal seeking.
 */
package com.obdera.dlplayer.widget;

import app.core.resources.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import com.obdera.dlplayer.util.PlayerUtil;

import app.util2.ListUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度条
 */
@SuppressLint("AppCompatCustomView")
public class TickSeekBar extends SeekBar {
    private int paddingLeft;
    private float trackWidth;
    /**
     * Pixels per unit of the SeekBar max, set in updateLayoutMetrics.
     */
    private float unitWidth;
    private int height;
    /**
     * Stays 0 when the view is built without attributes; initPaint copies it into tickPaint.
     */
    private int tickColor;
    /**
     * Dot radius in pixels, read in dp from the tick_radius attribute (default 2) and converted;
     * stays 0 when built from code without attributes.
     */
    private int tickRadius;
    private int width;

    /**
     * Max used for the last position computation; compared with getMax() on each draw to detect a
     * change.
     */
    private int maxValue = 100;
    private Paint tickPaint;
    private List<TickItem> ticks;
    /**
     * Pixel x of each dot center, in the same order as ticks; an index into this list is what the
     * click listener receives.
     */
    private List<Integer> tickPositions;
    private boolean showTicks;

    /**
     * Cleared by setTicks and setDuration. The next drawTicks reads the metrics and positions once,
     * then reuses them until this is cleared or the size or max changes.
     */
    private boolean tickPositionsValid;//是否是有效的

    private OnTickClickListener tickClickListener;//刻度点击监听
    /**
     * Total length in the same units as TickItem positions; a tick whose position equals duration
     * maps to maxValue.
     */
    private int duration=0;//播放的时间

    /**
     * Every constructor creates tickPaint; those given attributes also read them.
     */
    public TickSeekBar(Context context) {
        super(context);
        initPaint();
    }

    public TickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Attributes must be read before initPaint, because initPaint copies tickColor into the
        // paint.
        readAttributes(context, attrs);
        initPaint();
    }

    public TickSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
        initPaint();
    }


    public void setShowTicks(boolean showTicks) {
        this.showTicks = showTicks;
        invalidate();
    }

    /**
     * 画刻度
     *
     * @param canvas
     */
    private void drawTicks(Canvas canvas) {
        if (!showTicks || ticks == null || ticks.size() == 0) {
            return;
        }
        // width, height and maxValue hold the values from the last computation, so any change
        // since then forces a rebuild even when the flag is still set.
        if (!tickPositionsValid || width != getWidth() || height != getHeight() || maxValue != getMax()) {
            // Snapshots max, size and padding: trackWidth is width minus both paddings and
            // unitWidth is trackWidth / max, e.g. width 1000, paddings 20 and 20, and max 100 give
            // 960 and 9.6 px per unit.
            updateLayoutMetrics();
            calculateTickPositions();
            tickPositionsValid = true;
        }
        if (tickPositions == null) {
            return;
        }
        //画出每一个刻度
        for (int i = 0; i < tickPositions.size(); i++) {
            // Dots that fall inside the thumb's horizontal span are not drawn, so the thumb is
            // never overdrawn.
            if (!isOverThumb(tickPositions.get(i))) {
                // height / 2 is integer division and places the dots on the vertical middle of the
                // view.
                canvas.drawCircle(tickPositions.get(i), height / 2, tickRadius, tickPaint);
            }
        }
    }

    /**
     * 读取属性
     *
     * @param context
     * @param attrs
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TickSeekBar);
        // The radius is read as a dp count and converted to pixels with PlayerUtil.dipToPx.
        tickRadius = a.getInt(R.styleable.TickSeekBar_tick_radius, 2);
        tickRadius = PlayerUtil.dipToPx(getContext(), tickRadius);
        // Read with getInt, so a color integer is expected; the default is white.
        tickColor = a.getInt(R.styleable.TickSeekBar_tick_color, Color.WHITE);
        a.recycle();
    }

    /**
     * 更新布局的尺寸
     */
    private void updateLayoutMetrics() {
        //最大值
        this.maxValue = getMax();
        //宽度
        this.width = getWidth();
        //高度
        this.height = getHeight();
        //左边Padding
        this.paddingLeft = getPaddingLeft();
        //轨道宽度
        this.trackWidth = width - paddingLeft - getPaddingRight();
        //一个单位占据宽度
        this.unitWidth = trackWidth / maxValue;
    }

    /**
     * 画笔初始化
     */
    private void initPaint() {
        // An existing paint is reused, so calling this again only reapplies antialiasing and
        // tickColor.
        if (tickPaint == null) {
            tickPaint = new Paint();
        }
        tickPaint.setAntiAlias(true);
        tickPaint.setColor(tickColor);
    }

    /**
     * 计算刻度的位置
     */
    private void calculateTickPositions() {
        if (ticks == null) {
            return;
        }
        if (tickPositions == null) {
            tickPositions = new ArrayList<>();
        }
        tickPositions.clear();

        //防止位置重叠
        float lastPosition = 0;
        for (int i = 0; i < ticks.size(); i++) {
            // position * maxValue / duration is integer arithmetic, so the scaled value is
            // truncated before the float multiply; duration must be nonzero, since integer
            // division by 0 throws ArithmeticException. Example: position 45, max 100, duration
            // 200 give 22, then 22 * 9.6 + 20 = 231.2.
            float position = ticks.get(i).getPosition() * maxValue / duration * unitWidth + paddingLeft;
            // A dot left of paddingLeft + radius is pushed right to that point; otherwise, a dot
            // past paddingLeft + unitWidth by more than a radius is moved left by one radius.
            if (position < paddingLeft + tickRadius) {
                position = paddingLeft + tickRadius;
            } else if (position - tickRadius > paddingLeft + unitWidth) {
                position -= tickRadius;
            }
            // If this dot is less than one diameter from the previous one, it is shifted right by
            // a diameter, e.g. radius 6, previous 100, current 105 becomes 117; lastPosition > 0
            // exempts the first tick.
            if (lastPosition > 0 && position - lastPosition < tickRadius * 2) {
                position += tickRadius * 2;
            }
            lastPosition = position;
            // The stored value is the adjusted x plus one radius, truncated to int; drawing and
            // hit testing both use this stored value.
            tickPositions.add((int) lastPosition + tickRadius);
        }
    }

    /**
     * 获取刻度的索引位置
     *
     * @param x
     * @return
     */
    private int getTickIndexAt(int x) {
        if (ListUtil.isEmpty(tickPositions) || !showTicks) {
            return -1;
        }
        // When a thumb exists, a tick counts as hit anywhere within half the thumb's width of its
        // center; tickRadius is the fallback.
        int radius = tickRadius;
        if (getThumb() != null) {
            radius = getThumb().getBounds().width() / 2;
        }
        for (int i = 0; i < tickPositions.size(); i++) {
            int position = tickPositions.get(i);
            // The first tick whose span contains x wins, so where spans overlap the earlier tick
            // is returned.
            if (x >= position - radius && x <= position + radius) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 是否为无效索引
     *
     * @param index
     * @return boolean
     */
    private boolean isInvalidIndex(int index) {
        return index == -1;
    }

    /**
     * 按下时命中的刻度索引，-1表示未命中
     */
    int pressedTick = -1;

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // A press on a tick is consumed so the SeekBar never starts a seek; pressedTick
                // remembers it for the later events and is overwritten on the next press.
                pressedTick = getTickIndexAt((int) event.getX());
                if (!isInvalidIndex(pressedTick)) {
                    return true;
                }
                //未命中刻度时交给父类处理
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Reached by UP, by CANCEL, and by a DOWN that missed a tick through fall-through;
                // in the DOWN case pressedTick is -1, so the event goes to the SeekBar.
                if (isInvalidIndex(pressedTick)) {
                    return super.onTouchEvent(event);
                } else {
                    // The click fires only if the finger lifts over a tick, and it reports the
                    // tick under the lift point with its raw screen x. ACTION_CANCEL is
                    // consumed here without a click.
                    int position = getTickIndexAt((int) event.getX());
                    if (!isInvalidIndex(position) && event.getAction() == MotionEvent.ACTION_UP) {
                        if (tickClickListener != null) {
                            tickClickListener.onTickClick(position, event.getRawX());
                        }
                    }
                    return true;
                }
            case MotionEvent.ACTION_MOVE:
                // Moves during a tick press are swallowed, so dragging from a tick never seeks.
                if (!isInvalidIndex(pressedTick)) {
                    return true;
                } else {
                    return super.onTouchEvent(event);
                }
            default:
                return super.onTouchEvent(event);
        }
    }

    /**
     * 是否在滑块（thumb）上
     *
     * @param position
     * @return
     */
    private boolean isOverThumb(float position) {
        if (getThumb() != null) {
            Rect bounds = getThumb().getBounds();
            // Turns the thumb bounds into view x by subtracting the thumb offset and adding the
            // left padding, as the SeekBar does when drawing the thumb. This matches
            // tickPositions, which also include paddingLeft.
            int left = bounds.left - getThumbOffset() + getPaddingLeft();
            int right = left + bounds.width();
            if (position >= left && position <= right) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Ticks are drawn after super.onDraw, so they sit on top of the track and progress.
        super.onDraw(canvas);
        drawTicks(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /**
     * 设置时长
     *
     * @param duration
     */
    public void setDuration(int duration) {
        // Clears tickPositionsValid, so positions are rebuilt with the new duration on the next draw.
        this.duration=duration;
        tickPositionsValid = false;
        invalidate();
    }

    /**
     * 设置刻度点击的回调
     *
     * @param tickClickListener 回调
     */
    public void setTickClickListener(OnTickClickListener tickClickListener) {
        this.tickClickListener = tickClickListener;
    }

    /**
     * 设置所有刻度
     *
     * @param ticks 所有刻度的条目项
     */
    public void setTicks(List<TickItem> ticks) {
        // The list reference is stored as given; positions are recomputed on the next draw.
        tickPositionsValid = false;
        this.ticks = ticks;
        invalidate();
    }

    public interface OnTickClickListener {
        /**
         * index follows the order of the list given to setTicks.
         */
        void onTickClick(int index, float x);
    }

    /**
     * 标签条目
     */
    public static class TickItem {
        /**
         * Measured in the same units as the duration passed to setDuration.
         */
        private int position;
        private String title;

        public String getTitle() {
            return title;
        }

        public int getPosition() {
            return position;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setPosition(int position) {
            this.position = position;
        }
    }
}
