/*
 * Draggable floating audio control. It inflates its layout into the inherited rootLayout and sends
 * touches from the root and three icons through one onTouch. A touch on an icon only records which
 * icon was hit, then passes on to rootLayout's handler. That handler drags the window on move. On
 * a release within 10 px of the press, it opens the jump target, toggles play/pause, or closes the
 * overlay and stops the service. The width switches between 80 dp with the close icon hidden and
 * 120 dp with it shown. Dragging uses layoutParams and windowManager, so addToWindow must have run
 * first.
 */
package com.obdera.dlplayer.base.audio.dialog;

import app.core.resources.R;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.obdera.dlplayer.base.audio.BaseAudioService;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dlplayer.util.PlayerUtil;

import app.resources4.ResourceIds;

public class AudioFloatView extends FloatView implements View.OnTouchListener {

    /**
     * The icon the current gesture began on: 0 none, 1 flag, 2 play, 3 close. It is cleared on
     * every ACTION_UP, so a later tap on the bare root does nothing.
     */
    protected int clickTarget = 0;

    /**
     * Finger travel since ACTION_DOWN, reset there; ACTION_UP uses it to tell a tap from a drag.
     */
    private int deltaX = 0;

    private int deltaY = 0;

    /**
     * Screen coordinates of the press and the window offset at that moment; each move sets the
     * window to the start offset plus the finger travel.
     */
    private int touchDownRawX;

    private int touchDownRawY;

    private int startWindowX;

    private int startWindowY;

    protected View rootView;

    protected ImageView flagView;

    protected ImageView playView;

    protected ImageView closeView;

    public AudioFloatView(Context context) {
        super(context);
        init2(context);
    }

    /**
     * Runs from the constructor after FloatView.init has created rootLayout. The root listener
     * handles drag and clicks, while the icon listeners only mark the target. It ends collapsed.
     */
    @SuppressLint("ClickableViewAccessibility")
    public void init2(Context context) {
        rootView = View.inflate(context, getLayoutId(), null);
        rootLayout.addView(rootView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        flagView = rootView.findViewById(ResourceIds.dlplayer_audio_float_flag);
        playView = rootView.findViewById(ResourceIds.dlplayer_audio_float_play);
        closeView = rootView.findViewById(ResourceIds.dlplayer_audio_float_close);
        flagView.setMaxWidth(PlayerUtil.dipToPx(context, 20));
        flagView.setMaxHeight(PlayerUtil.dipToPx(context, 20));
        closeView.setOnTouchListener(this);
        rootLayout.setOnTouchListener(this);
        flagView.setOnTouchListener(this);
        playView.setOnTouchListener(this);

        collapse();
    }

    /**
     * Sets the width on the live LayoutParams object at once, but applies it and shows the close
     * icon in a task posted to rootView, so the relayout happens on the UI thread.
     */
    public void expand() {
        final LayoutParams params = (LayoutParams) rootView.getLayoutParams();
        params.width = PlayerUtil.dipToPx(context, 120);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.setLayoutParams(params);
                closeView.setVisibility(VISIBLE);
            }
        });
    }

    public void setLoading(boolean isLoading) {
        if (flagView == null) {
            return;
        }
        if (isLoading) {
            final Drawable loadingDrawable = ContextCompat.getDrawable(getContext(), R.drawable.dlplayer_audio_float_loading);
            flagView.post(new Runnable() {
                @Override
                public void run() {
                    flagView.setImageDrawable(loadingDrawable);
                    // Starts the animation only when it is not already running, so repeated
                    // loading calls don't restart it.
                    Animatable loadingAnimate = (Animatable) loadingDrawable;
                    if (loadingAnimate != null && !loadingAnimate.isRunning()) {
                        loadingAnimate.start();
                    }
                }
            });
        } else {
            flagView.post(new Runnable() {
                @Override
                public void run() {
                    flagView.setImageResource(R.drawable.dlplayer_audio_float_icon);
                }
            });
        }
    }

    public void collapse() {
        final LayoutParams params = (LayoutParams) rootView.getLayoutParams();
        params.width = PlayerUtil.dipToPx(context, 80);
        rootView.post(new Runnable() {
            @Override
            public void run() {
                rootView.setLayoutParams(params);
                closeView.setVisibility(GONE);
            }
        });
    }

    public int getLayoutId() {
        return R.layout.dlplayer_audio_float_layout;
    }

    /**
     * State 2 gives the collapsed 80 dp width and the pause icon; any other value gives 120 dp
     * with the close icon and the start icon.
     */
    public void updatePlayState(int state, int duration) {
        if (state == 2) {
            collapse();
        } else {
            expand();
        }

        if (playView != null) {
            playView.post(new Runnable() {
                @Override
                public void run() {
                    playView.setImageResource(state == 2 ?
                            R.drawable.dlplayer_audio_float_pause : R.drawable.dlplayer_audio_float_start);
                }
            });
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int id = v.getId();
        if (id == ResourceIds.dlplayer_audio_float_flag) {
            clickTarget = 1;
            // Returning false leaves the event unconsumed, so it can carry on to rootLayout's
            // listener, which does the drag and click work.
            return false;
        } else if (id == ResourceIds.dlplayer_audio_float_play) {
            clickTarget = 2;
            return false;
        } else if (id == ResourceIds.dlplayer_audio_float_close) {
            clickTarget = 3;
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchDownRawX = (int) event.getRawX();
                touchDownRawY = (int) event.getRawY();

                startWindowX = layoutParams.x;
                startWindowY = layoutParams.y;

                deltaX = 0;
                deltaY = 0;

                break;
            case MotionEvent.ACTION_MOVE:

                int rawX = (int) event.getRawX();
                int rawY = (int) event.getRawY();

                deltaX = rawX - touchDownRawX;
                deltaY = rawY - touchDownRawY;


                layoutParams.x = startWindowX + deltaX;
                // Gravity is LEFT|BOTTOM, so y counts up from the bottom edge: a finger moving
                // down 30 px from a start y of 200 gives y = 170.
                layoutParams.y = startWindowY - deltaY; // 跟随手指移动
                windowManager.updateViewLayout(rootLayout, layoutParams);
                break;
            case MotionEvent.ACTION_UP:
                // A tap is travel under 10 px on both axes: deltaX 6 with deltaY -8 acts on
                // clickTarget, while deltaX 12 counts as a drag and does nothing.
                if (Math.abs(deltaX) < 10 && Math.abs(deltaY) < 10) {
                    switch (clickTarget) {
                        case 1:
                            try {
                                if (!TextUtils.isEmpty(AudioManager2.getJumpPath())) {
                                    Intent intent = new Intent(AudioManager2.getJumpPath());
                                    intent.putExtra("action_jump_extra", true);
                                    // The view's context need not be an Activity, and starting an
                                    // activity from a non-Activity context requires
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                    if (getContext() != null) {
                                        getContext().startActivity(intent);
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        case 2:
                            BaseAudioService.sendCommand(context, "CMD_START_PAUSE");
                            break;
                        case 3:
                            // Removal is posted to the main thread, so the window is still
                            // attached when the service stop is requested.
                            removeFromWindow();
                            AudioManager2.getInstance().stopService(getContext());
                            break;
                        default:
                            break;
                    }
                }
                clickTarget = 0;
                break;
        }
        // Consuming every root event keeps MOVE and UP coming to this listener after DOWN.
        return true;
    }
}
