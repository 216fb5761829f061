/*
 * A popup settings panel for the video player. initContent inflates the layout, reads
 * PlayerSettings to highlight the current playback type and aspect ratio, and links the brightness
 * seek bar to the activity window's brightness. Each user choice is written back to PlayerSettings
 * first and then passed to the VideoSettingListener. When a listener callback returns true, the
 * popup dismisses itself. A 3-column VideoSpeedAdapter grid shows the speed options. The volume
 * helpers work on whatever AudioManager the caller passes in and are not wired to a seek bar here.
 */
package com.obdera.dlplayer.base.video;

import app.core.resources.R;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.util2.ClickGuard;
import app.resources4.PlayerSettings;
import app.resources4.ResourceIds;

import com.obdera.dlplayer.base.video.dialog.DisplayPopupWindow;
import com.obdera.dlplayer.util.PlayerUtil;

import java.util.List;

public class VideoSettingDialog extends DisplayPopupWindow implements View.OnClickListener {

    protected View contentView;
    public SeekBar audioProgress;
    protected SeekBar brightnessProgress;
    private VideoSettingListener listener;
    private Button normalTypeButton;
    private Button varTypeButton;
    private Button screenWrapButton;
    private Button screenNormalButton;
    private Button screenMatchButton;
    private Button screen16x9Button;
    private Button screen4x3Button;
    private RelativeLayout speedLayout;
    /**
     * Caller-controlled override set through setSpeedHidden; while true, the speed row stays
     * hidden even when the variable-speed type is chosen.
     */
    private boolean speedHidden = false;
    private RecyclerView speedRecycler;
    private VideoSpeedAdapter speedAdapter;

    public VideoSettingDialog(Context context) {
        super(context);
    }

    /**
     * Variable-speed maps to PlayerSettings.setVideoType and normal maps to setAudioType.
     * initContent reads the same mapping back through isAudioType.
     */
    private void selectVarSpeedType() {
        PlayerSettings.getInstance().setVideoType();
        setSelectedButton(varTypeButton);
        setUnselectedButtons(normalTypeButton);
    }

    private void selectNormalSpeedType() {
        PlayerSettings.getInstance().setAudioType();
        setSelectedButton(normalTypeButton);
        setUnselectedButtons(varTypeButton);
    }

    private void onSpeedSelected(float speed) {
        // The speed is stored before the listener is called, so the adapter rebind that follows,
        // and anything the listener reads, already see the new value. A true return closes the
        // popup.
        PlayerSettings.getInstance().setSpeed(speed);
        if (listener != null && listener.onSpeedSelected(speed)) {
            dismiss();
        }
    }


    @Override
    public void initContent(final Context context) {
        contentView = LayoutInflater.from(context).inflate(getLayoutId(), null, false);
        RelativeLayout settingLayout = (RelativeLayout) contentView.findViewById(ResourceIds.dlplayer_video_setting);
        audioProgress = (SeekBar)contentView.findViewById(ResourceIds.dlplayer_video_audio_progress);
        brightnessProgress = (SeekBar) contentView.findViewById(ResourceIds.dlplayer_video_light_progress);
        normalTypeButton = (Button) contentView.findViewById(ResourceIds.dlplayer_video_type_normal);
        varTypeButton = (Button) contentView.findViewById(ResourceIds.dlplayer_video_type_var);
        speedLayout = (RelativeLayout) contentView.findViewById(ResourceIds.dlplayer_video_speed_setting);
        speedRecycler = (RecyclerView) contentView.findViewById(ResourceIds.rv_dlplayer_video_speed);
        // Three columns, so for example six speed options fill two rows.
        GridLayoutManager layoutManager = new GridLayoutManager(context, 3);
        speedRecycler.setLayoutManager(layoutManager);
        speedAdapter = new VideoSpeedAdapter(context);
        speedRecycler.setAdapter(speedAdapter);

        screenWrapButton = (Button) contentView.findViewById(ResourceIds.dlplayer_video_screen_wrap);
        screenNormalButton = (Button) contentView.findViewById(ResourceIds.dlplayer_video_screen_normal);
        screenMatchButton = (Button) contentView.findViewById(ResourceIds.dlplayer_video_screen_match);
        screen16x9Button = (Button) contentView.findViewById(ResourceIds.dlplayer_video_screen_16_9);
        screen4x3Button = (Button) contentView.findViewById(ResourceIds.dlplayer_video_screen_4_3);

        // isAudioType true means the normal button starts highlighted; otherwise the
        // variable-speed button does.
        if (PlayerSettings.getInstance().isAudioType()) {
            setSelectedButton(normalTypeButton);
            setUnselectedButtons(varTypeButton);
        } else {
            setSelectedButton(varTypeButton);
            setUnselectedButtons(normalTypeButton);
        }
        // The progress is set before the change listener is attached, so this initial sync does
        // not call setBrightness back.
        brightnessProgress.setProgress(getBrightness());

        brightnessProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                // The progress value goes straight to setBrightness, which treats it as a
                // percentage.
                setBrightness(i);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
        speedAdapter.setSpeedSelectedListener(new VideoSpeedAdapter.SpeedSelectedListener() {
            @Override
            public void onSpeedSelected(Float speed) {
                // notifyDataSetChanged rebinds every item, so the highlight moves to the speed
                // just stored in PlayerSettings.
                VideoSettingDialog.this.onSpeedSelected(speed);
                speedAdapter.notifyDataSetChanged();
            }
        });
        speedRecycler.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    // The touch-down time is recorded here so the ACTION_UP branch can ask
                    // ClickGuard whether this was a quick tap.
                    case MotionEvent.ACTION_DOWN:
                        ClickGuard.lastClickTime = System.currentTimeMillis();
                        break;
                    case MotionEvent.ACTION_UP:
                        // On a quick tap the popup is dismissed and the stored time is reset to 0
                        // so the next gesture starts fresh. Returning false below leaves the event
                        // unconsumed, so the RecyclerView and its item clicks still receive it.
                        if(ClickGuard.isFastClickWithin(100)){
                            dismiss();
                            ClickGuard.lastClickTime = 0;
                        }
                        break;
                }

                return false;
            }
        });
        // notifyListener is false, so the saved ratio only sets the button highlight; nothing is
        // written back and the listener is not called.
        selectScreenMode(PlayerSettings.getInstance().getAspectRatio(), false);
        // settingLayout is included so that a tap on the outer panel area reaches onClick and
        // dismisses the popup.
        setClickListeners(settingLayout, normalTypeButton, varTypeButton, screenWrapButton, screenNormalButton, screenMatchButton, screen16x9Button, screen4x3Button);

        setContentView(contentView);
    }

    /**
     * 设置亮度 0-100
     */
    public void setBrightness(int brightness) {
        if(context == null){
            return;
        }
        WindowManager.LayoutParams layoutParams = PlayerUtil.getActivity(context).getWindow().getAttributes();
        //0.00到1.00之间的比值
        int brightnessValue = brightness * 255 / 100;
        if (brightnessValue < 0) {
            brightnessValue = 0;
        }

        if (brightnessValue > 255) {
            brightnessValue = 255;
        }

        layoutParams.screenBrightness = brightnessValue / 255F;

        PlayerUtil.getActivity(context).getWindow().setAttributes(layoutParams);
    }

    /**
     * 获取亮度 0-100
     */
    public int getBrightness() {
        if(context == null){
            return 0;
        }
        WindowManager.LayoutParams layoutParams = PlayerUtil.getActivity(context).getWindow().getAttributes();
        //获取系统亮度，屏幕亮度值范围0-255
        int brightness = (int) (layoutParams.screenBrightness * 255);//0-255,-1-255
        if(brightness<0){
            brightness = 0;
            try {
                // The system SCREEN_BRIGHTNESS setting uses the same 0-255 scale. If it is
                // missing, the result stays 0.
                brightness =  Settings.System.getInt(context.getContentResolver(),Settings.System.SCREEN_BRIGHTNESS);
            } catch (Settings.SettingNotFoundException e) {
                e.printStackTrace();
            }
        }
        // This scales back to a percentage with truncation. A stored 127 gives 12700/255 = 49, so
        // a set of 50 reads back as 49.
        return brightness*100/255;
    }

    protected int getLayoutId(){
        return R.layout.dlplayer_video_setting_layout;
    }

    public int getVolumePercent(AudioManager audioManager){
        if(audioManager == null){
            return 0;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // A zero maximum would divide by zero below, so 0 is returned instead.
        if(maxVolume == 0){
            return 0;
        }

        int currentVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // Integer percentage, truncated. For example, current 7 of max 15 gives 700/15 = 46.
        return currentVolume * 100 / maxVolume;
    }

    public void setVolumePercent(AudioManager audioManager, int volumePercent){
        if(audioManager == null){
            return;
        }
        int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Rounding up makes the round trip with getVolumePercent stable. For example, 46% of 15 is
        // 6.9, which ceils back to 7.
        int currentVolume = (int) Math.ceil((float) maxVolume * volumePercent / 100.0f);
        if (currentVolume < 0) {
            currentVolume = 0;
        }

        if (currentVolume > maxVolume) {
            currentVolume = maxVolume;
        }

        // Flags 0: the volume is changed without asking the system to show its volume UI.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, currentVolume, 0);
    }

    protected void setUnselectedButtons(Button... buttons) {
        for (Button button: buttons) {
            button.setBackgroundResource(R.drawable.dlplayer_video_setting_btn_bg);
            button.setTextColor(Color.WHITE);
        }
    }

    //屏幕比例：2 包裹，3 铺满，4 16:9，5 4:3，其余为默认
    public void selectScreenMode(int screenMode, boolean notifyListener) {
        // Any unlisted value, including the 0 that onClick sends for the normal button, selects
        // the normal button.
        switch (screenMode) {
            default:
                setSelectedButton(screenNormalButton);
                setUnselectedButtons(screen4x3Button, screenWrapButton, screenMatchButton, screen16x9Button);
                break;
            case 3:
                setSelectedButton(screenMatchButton);
                setUnselectedButtons(screenNormalButton, screenWrapButton, screen16x9Button, screen4x3Button);
                break;
            case 4:
                setSelectedButton(screen16x9Button);
                setUnselectedButtons(screenNormalButton, screenWrapButton, screenMatchButton, screen4x3Button);
                break;
            case 5:
                setSelectedButton(screen4x3Button);
                setUnselectedButtons(screenNormalButton, screenWrapButton, screenMatchButton, screen16x9Button);
                break;
            case 2:
                setSelectedButton(screenWrapButton);
                setUnselectedButtons(screenNormalButton, screenMatchButton, screen16x9Button, screen4x3Button);
                break;
        }

        // The ratio is only persisted when the change comes from the user. The listener is then
        // told, and a true return dismisses the popup.
        if (notifyListener) {
            PlayerSettings.getInstance().setAspectRatio(screenMode);
        }
        if (listener != null && notifyListener && listener.onScreenModeSelected(screenMode)) {
            dismiss();
        }
    }

    protected void setSelectedButton(Button button) {
        button.setBackgroundResource(R.drawable.dlplayer_setting_btn_select_bg);
        if (context != null) {
            button.setTextColor(ContextCompat.getColor(context, R.color.dlplayer_main_color));
        }
    }

    protected void setClickListeners(View... views) {
        for (View item: views) {
            if (item != null) {
                item.setOnClickListener(this);
            }
        }
    }

    /**
     * This relies on speedLayout having been set by initContent.
     */
    protected void setSpeedHidden(boolean speedHidden) {
        this.speedHidden = speedHidden;
        if (speedHidden) {
            speedLayout.setVisibility(View.GONE);
        } else if (PlayerSettings.getInstance().isAudioType() && Build.VERSION.SDK_INT < 23) {
            speedLayout.setVisibility(View.GONE);
        } else {
            speedLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == ResourceIds.dlplayer_video_setting) {
            dismiss();
        } else if (view.getId() == ResourceIds.dlplayer_video_type_normal) {
            selectNormalSpeedType();
            if (listener != null && listener.onNormalTypeSelected()) {
                dismiss();
            }
            // Switching to normal never shows the speed row. It hides the row when it is
            // overridden or the API level is below 23, and otherwise leaves the current visibility
            // alone.
            if (speedHidden || Build.VERSION.SDK_INT < 23) {
                speedLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == ResourceIds.dlplayer_video_type_var) {
            selectVarSpeedType();
            if (listener != null && listener.onVarTypeSelected()) {
                dismiss();
            }
            // Switching to variable speed shows the row unless the speedHidden override is set.
            if (!speedHidden) {
                speedLayout.setVisibility(View.VISIBLE);
            } else {
                speedLayout.setVisibility(View.GONE);
            }
        } else if (view.getId() == ResourceIds.dlplayer_video_screen_wrap) {
            selectScreenMode(2, true);
        } else if (view.getId() == ResourceIds.dlplayer_video_screen_normal) {
            selectScreenMode(0, true);
        } else if (view.getId() == ResourceIds.dlplayer_video_screen_match) {
            selectScreenMode(3, true);
        } else if (view.getId() == ResourceIds.dlplayer_video_screen_16_9) {
            selectScreenMode(4, true);
        } else if (view.getId() == ResourceIds.dlplayer_video_screen_4_3) {
            selectScreenMode(5, true);
        }
    }

    /**
     * The adapter copies the list into its own storage, and the full refresh redraws the grid and
     * its highlight.
     */
    public void setSpeeds(List<String> speeds) {
        speedAdapter.setSpeeds(speeds);
        speedAdapter.notifyDataSetChanged();
    }


    public void setListener(VideoSettingListener listener) {
        this.listener = listener;
    }
}
