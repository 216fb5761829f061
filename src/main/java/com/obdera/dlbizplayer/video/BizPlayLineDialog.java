/*
 * Extends the video settings popup with a teacher show/hide pair and a three-column grid of play
 * lines parsed from stored JSON. The host calls setTeacherSettingVisible and setPlayLineVisible
 * before opening it. Teacher clicks and line picks go to the BizSettingListener given to
 * setSettingListener, and each such action dismisses the popup. The highlight on the teacher pair
 * follows BizVideoPlayerManager's autoPlay flag. A touch on the line grid that ClickGuard judges
 * fast also closes the popup.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlbizplayer.playurl.entity.PlayLineInfo;
import com.obdera.dlconfig.dlutil.GsonHelper;
import com.obdera.dlplayer.base.video.VideoSettingDialog;
import com.google.common.reflect.TypeToken;

import app.util2.ClickGuard;
import app.resources2.PaperSpConfig;
import app.core.resources.R;
import paper.callback.PaperEventListener;

import java.util.List;

public class BizPlayLineDialog extends VideoSettingDialog {
    private Button teacherHideButton;
    private Button teacherShowButton;
    private LinearLayout teacherSettingLayout;
    private RelativeLayout playLineLayout;
    private RecyclerView playLineList;
    private BizPlayLineAdapter playLineAdapter;

    /**
     * Receives teacher and play-line choices; while it is null, those clicks change nothing and
     * the popup stays open.
     */
    private BizSettingListener listener2;
    private List<PaperEventListener> playLines;

    public BizPlayLineDialog(Context context) {
        super(context);
    }

    @Override
    public void initContent(Context context) {
        super.initContent(context);
        teacherShowButton = contentView.findViewById(R.id.dlplayer_video_teacher_show);
        teacherHideButton = contentView.findViewById(R.id.dlplayer_video_teacher_hide);
        teacherSettingLayout = contentView.findViewById(R.id.dlplayer_video_teacher_setting_layout);

        playLineLayout = contentView.findViewById(R.id.dlplayer_video_play_line_setting);
        playLineList = contentView.findViewById(R.id.rv_dlplayer_video_play_line);
        //三列布局
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        playLineList.setLayoutManager(gridLayoutManager);
        playLineAdapter = new BizPlayLineAdapter(context);
        playLineList.setAdapter(playLineAdapter);
        // Only the two teacher buttons are registered here, and their clicks arrive in onClick
        // below.
        setClickListeners(teacherShowButton, teacherHideButton);
        playLineList.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // ACTION_DOWN stores the press time in the shared ClickGuard. On ACTION_UP, if
                // isFastClickWithin(100) is true, the popup closes and the stored time is reset to
                // 0 so the next check starts over.
                int action = motionEvent.getAction();
                if (action == MotionEvent.ACTION_DOWN) {

                    ClickGuard.lastClickTime = System.currentTimeMillis();
                } else if (action == MotionEvent.ACTION_UP) {
                    if (ClickGuard.isFastClickWithin(100)) {
                        dismiss();
                        ClickGuard.lastClickTime = 0;
                    }

                }
                // Returning false leaves the event unconsumed, so the grid still scrolls and its
                // items still receive their own clicks.
                return false;
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.biz_dlplayer_video_setting_layout;
    }

    private void loadPlayLines() {
        try {
            // The section is shown before parsing. If parsing fails or yields no list, the section
            // is hidden again.
            playLineLayout.setVisibility(View.VISIBLE);
            List<PlayLineInfo> playLineInfos = (List<PlayLineInfo>) GsonHelper.getInstance().fromJsonType(new TypeToken<List<PlayLineInfo>>() {
            }.getType(), PaperSpConfig.getInstance3().getPlayLineList());
            // A null parse result hides the section and leaves the adapter's earlier lines in
            // place.
            if (playLineInfos == null) {
                playLineLayout.setVisibility(View.GONE);
                return;
            }
            playLineAdapter.setPlayLines(playLineInfos);
            playLineAdapter.notifyDataSetChanged();
            // The select listener is replaced on each load. A pick sends the line's IP as the host
            // and closes the popup, but only when listener2 is set.
            playLineAdapter.setSelectListener(new BizPlayLineAdapter.PlayLineSelectListener() {
                @Override
                public void onLineSelected(PlayLineInfo item) {
                    if (listener2 != null) {
                        listener2.onPlayLineSelected(item.getIp());
                        dismiss();
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            playLineLayout.setVisibility(View.GONE);
        }
    }

    public void setTeacherSettingVisible(boolean visible) {
        if (visible) {
            showTeacherSetting();
        } else {
            teacherSettingLayout.setVisibility(View.GONE);
        }

    }

    /**
     * autoPlay true highlights Show and false highlights Hide, so the pair reflects the manager's
     * state each time the section is made visible.
     */
    private void showTeacherSetting() {
        teacherSettingLayout.setVisibility(View.VISIBLE);
        if (BizVideoPlayerManager.getInstance().autoPlay) {
            setSelectedButton(teacherShowButton);
            setUnselectedButtons(teacherHideButton);
        } else {
            setSelectedButton(teacherHideButton);
            setUnselectedButtons(teacherShowButton);
        }
    }

    /**
     * Passing true reparses the stored list on every call, so changes to the stored lines appear
     * on the next open.
     */
    public void setPlayLineVisible(boolean visible) {
        if (visible) {
            loadPlayLines();
        } else {
            playLineLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (playLines == null) {
            playLines = BizVideoPlayerManager.getInstance().getProgressListeners();
        }
        int id = v.getId();
        // super.onClick runs first for every view. Only the two teacher ids are handled here, and
        // only while a listener is set.
        if (id == R.id.dlplayer_video_teacher_show) {
            if (listener2 != null) {
                listener2.onTeacherToggle(true);
                setSelectedButton(teacherShowButton);
                setUnselectedButtons(teacherHideButton);
                dismiss();
            }
        } else if (id == R.id.dlplayer_video_teacher_hide) {
            if (listener2 != null) {
                listener2.onTeacherToggle(false);
                setSelectedButton(teacherHideButton);
                setUnselectedButtons(teacherShowButton);
                dismiss();
            }
        }
    }

    public void setSettingListener(BizSettingListener listener2) {
        this.listener2 = listener2;
    }
}
