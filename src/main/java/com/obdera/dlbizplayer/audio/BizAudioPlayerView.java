/*
 * An audio player view that adds course, note and download tab buttons to its bottom layout. A
 * click goes first to the parent's onClick and is then routed by view id to the listener on the
 * AudioManager2 singleton. Course and note clicks pass the current player item; the download click
 * passes nothing.
 */
package com.obdera.dlbizplayer.audio;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.obdera.dlplayer.base.audio.AudioPlayerView;
import com.obdera.dlplayer.base.audio.AudioManager2;

import app.resources2.PlayerIds;
import app.resources2.PlayerLayouts;

/**
 * 带课程、笔记、下载标签的音频播放视图
 */
public class BizAudioPlayerView extends AudioPlayerView implements View.OnClickListener {
    private Button courseTab;
    private Button noteTab;
    private Button downloadTab;

    public BizAudioPlayerView(Context context) {
        super(context);
        initTabs();
    }

    public BizAudioPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTabs();
    }

    public BizAudioPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initTabs();
    }

    /**
     * Runs after the super constructor returns, looking the buttons up among this view's children
     * and handing them to the inherited setClick.
     */
    private void initTabs() {
        courseTab=((Button) findViewById(PlayerIds.dlplayer_audio_tab_course));
        noteTab=((Button) findViewById(PlayerIds.dlplayer_audio_tab_note));
        downloadTab=((Button) findViewById(PlayerIds.dlplayer_audio_tab_download));
        setClick(courseTab,noteTab,downloadTab);
    }

    @Override
    public int getChildrenLayoutId() {
        // Supplies the bottom layout that contains the three tab buttons.
        return PlayerLayouts.biz_dlplayer_audio_bottom_view;
    }

    @Override
    public void onClick(View v) {
        // The parent sees every click first, so its own controls keep working; the tab ids are
        // then checked here.
        super.onClick(v);
        int vid = v.getId();
        if (vid == PlayerIds.dlplayer_audio_tab_course) {
            // With no listener registered on AudioManager2, a tab click does nothing.
            if(AudioManager2.getInstance().listener!=null)
                AudioManager2.getInstance().listener.onCourseClick(AudioManager2.getInstance().getPlayerItem());
        } else if (vid == PlayerIds.dlplayer_audio_tab_note) {
            if(AudioManager2.getInstance().listener!=null)
                AudioManager2.getInstance().listener.onNoteClick(AudioManager2.getInstance().getPlayerItem());
        } else if (vid == PlayerIds.dlplayer_audio_tab_download) {
            if(AudioManager2.getInstance().listener!=null)
                AudioManager2.getInstance().listener.onDownloadClick();
        }
    }
}
