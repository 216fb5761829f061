/*
 * Classifies one touch sequence on a view into a gesture and reports it to a GestureListener:
 * horizontal swipe (1), vertical swipe in the left or right quarter (2, 3), double tap (4), single
 * tap (5) and long press (6). The caller feeds every MotionEvent to onTouchEvent. DOWN records the
 * start point and view geometry, and MOVE classifies once and reports a signed value clamped to
 * [-1, 1]. UP or CANCEL finishes a swipe through view.post, or finishes a tap after a 200 ms
 * window that counts taps.
 */
package com.obdera.dlplayer.util;

import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import player.log.PlayerLog;

import java.lang.ref.WeakReference;

public class TouchHandler {
    /**
     * Recomputed on each DOWN. It also sets the band at the top of the view, since touches
     * starting within it are ignored.
     */
    private int touchSlop;
    /**
     * A swipe over 75% of the view's width or height reaches the value 1. Example: 300 px across a
     * 1000 px wide view gives 300 / 750 = 0.4.
     */
    private final float swipeFactor = 0.75f;
    private float downX;
    private float downY;
    private int viewWidth;
    private int viewHeight;
    private int leftEdge;
    private int rightEdge;
    /**
     * -1 means not yet classified; classification happens only while it is negative.
     */
    private int gestureType = -1;
    private float gestureValue = 0.0f;
    /**
     * Not cleared by resetState, so taps from successive touch sequences add up until the delayed
     * runnable zeroes it.
     */
    private int tapCount = 0;
    /**
     * When true, isLongPress always returns false.
     */
    private boolean longPressBlocked;
    private final int moveThreshold = 10;
    /**
     * Serves as both the long-press threshold and the tap-count window.
     */
    private final int longPressMs = 200;
    private final GestureListener listener;
    private final TouchDelayHandler handler;

    /**
     * Used only for postDelayed and removeCallbacksAndMessages; it handles no messages.
     */
    private static class TouchDelayHandler extends Handler {
        WeakReference<TouchHandler> owner;

        TouchDelayHandler(TouchHandler touchHandler) {
            owner = new WeakReference<>(touchHandler);
        }

        @Override
        public void handleMessage(Message msg) {
        }

        private void clearOwner() {
            if (owner != null) {
                owner.clear();
                owner = null;
            }
        }
    }

    public TouchHandler(GestureListener listener) {
        this.listener = listener;
        this.handler = new TouchDelayHandler(this);
    }

    /**
     * Returns true to tell onTouchEvent not to consume the event.
     */
    private boolean handleMove(float x, float y, MotionEvent event) {
        // Sequences starting within touchSlop pixels of the top edge are left alone here and in
        // handleUp.
        if (downY < touchSlop) {
            return true;
        }
        float xDelta = x - downX;
        float yDelta = y - downY;

        // The three direction tests are independent, so later ones overwrite earlier ones: a move
        // past the slop on both axes from the left quarter ends as 2, after onGestureBegin was
        // also called with 1. Resetting downX or downY makes later deltas count from the point of
        // classification, while the current event still uses the old delta. Example with a slop of
        // 40: a 50 px move right gives type 1 and a value of 50 / 750 in a 1000 px wide view.
        if (gestureType < 0) {
            float offsetX = Math.abs(xDelta);
            float offsetY = Math.abs(yDelta);
            final float startX = downX;
            if (offsetX > touchSlop) {
                gestureType = 1; // horizontal
                downX = x;
                listener.onGestureBegin(gestureType);
            }
            if (offsetY > touchSlop && startX <= leftEdge) {
                gestureType = 2; // vertical, left side
                downY = y;
                listener.onGestureBegin(gestureType);
            }
            if (offsetY > touchSlop && startX > rightEdge) {
                gestureType = 3; // vertical, right side
                downY = y;
                listener.onGestureBegin(gestureType);
            }

            // A long press needs both offsets within moveThreshold and more than 200 ms since
            // DOWN. It is only checked on MOVE events while the gesture is still unclassified, and
            // it overrides any direction chosen above.
            if (isLongPress(offsetX, offsetY, event.getDownTime(), event.getEventTime(),
                    longPressMs)) {
                gestureType = 6; // 长按
                listener.onGestureBegin(gestureType);
            }
        }

        switch (gestureType) {
            case 1:
                final float horizontal = xDelta;
                gestureValue = horizontal * 1.0f / (viewWidth * swipeFactor);
                break;
            case 2:
            case 3:
                // Negated so an upward swipe gives a positive value.
                final float vertical = -yDelta;
                gestureValue = vertical * 1.0f / (viewHeight * swipeFactor);
                break;
            default:
                break;
        }

        // Type 6 keeps gestureValue at 0, so a long press also receives updates with 0.
        if (gestureType > 0) {
            if (gestureValue < -1.0f) {
                gestureValue = -1.0f;
            }
            if (gestureValue > 1.0f) {
                gestureValue = 1.0f;
            }
            listener.onGestureUpdate(gestureType, gestureValue);
        }
        return false;
    }

    /**
     * Same early exit as handleMove for the top band.
     */
    private boolean handleUp(View v) {
        if (downY < touchSlop) {
            return true;
        }
        // A zero value marks a tap or a long press. The first runnable to run resolves the count
        // and removes the other pending ones. Example: two UPs 100 ms apart give count 2, so the
        // gesture becomes type 4 and onGestureFinish is called once.
        if (gestureValue == 0.0f) {
            tapCount++;
            handler.postDelayed(new Runnable() {
                public void run() {
                    if (tapCount == 1) {
                        PlayerLog.debug("HandleTouchEvent", "handleEvent TOUCH_C");
                        // Type 6 from the preceding MOVE is kept, so a held touch finishes as a
                        // long press rather than a single tap.
                        if (gestureType != 6) {
                            gestureType = 5;
                            PlayerLog.debug("HandleTouchEvent", "handleEvent TOUCH_C");
                        } else {
                            PlayerLog.debug("HandleTouchEvent", "handleEvent TOUCH_LONG_PRESS");
                        }
                    } else if (tapCount == 2) {
                        PlayerLog.debug("HandleTouchEvent", "handleEvent TOUCH_DOUBLE_C");
                        gestureType = 4;
                    }
                    handler.removeCallbacksAndMessages(null);
                    handler.clearOwner();
                    tapCount = 0;
                    listener.onGestureFinish(gestureType, gestureValue);
                }
            }, longPressMs);
        }
        // Swipes finish through view.post, so onGestureFinish runs after the current event has
        // been dispatched.
        if (gestureType > 0 && gestureType < 4) {
            v.post(new Runnable() {
                @Override
                public void run() {
                    listener.onGestureFinish(gestureType, gestureValue);
                }
            });
        }
        return false;
    }

    private void resetState() {
        downY = 0.0f;
        downX = 0.0f;
        rightEdge = 0;
        leftEdge = 0;
        viewWidth = 0;
        viewHeight = 0;
        gestureType = -1;
        gestureValue = 0.0f;
    }

    /**
     * Example: 250 ms after DOWN with a 4 px drift is a long press; a 12 px drift, or 150 ms, is
     * not.
     */
    private boolean isLongPress(float offsetX, float offsetY, long downTime, long eventTime,
                                long longPressLimit) {
        long diff = Math.abs(eventTime - downTime);
        return !longPressBlocked && offsetX <= moveThreshold && offsetY <= moveThreshold
                && diff > longPressLimit;
    }

    /**
     * Returns true, consuming the event, only for a classified gesture other than a double tap.
     * After DOWN the type is -1, so DOWN itself is never reported as consumed.
     */
    public boolean onTouchEvent(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (!longPressBlocked) {
                    gestureType = 6;
                }
                // Clears the previous sequence's geometry and gesture while keeping tapCount.
                resetState();
                downX = x;
                downY = y;
                final double scale = 0.25;
                viewWidth = view.getWidth();
                viewHeight = view.getHeight();
                // Example: a 1000 px wide view gives edges 250 and 750, so vertical swipes
                // starting between them get no type.
                leftEdge = (int) (viewWidth * scale);
                rightEdge = (int) (viewWidth * (1.0 - scale));
                // system touch slop widened by 30
                touchSlop = ViewConfiguration.get(view.getContext()).getScaledTouchSlop()
                        + 30;
                break;

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                if (handleUp(view)) {
                    return false;
                }
                break;

            case MotionEvent.ACTION_MOVE:
                if (handleMove(x, y, event)) {
                    return false;
                }
                break;
            default:
                break;
        }
        return gestureType > 0 && gestureType != 4;
    }

    public interface GestureListener {
        void onGestureBegin(int gestureType);

        void onGestureUpdate(int gestureType, float gestureValue);

        void onGestureFinish(int gestureType, float gestureValue);
    }
}
