/*
 * Shows chapter groups in a popup window. initContent inflates the layout and keeps its
 * RecyclerView, setChapters builds a VideoChapterAdapter over the groups, and refresh redraws that
 * adapter. A click on the root content view dismisses the popup. recyclerView is only set in
 * initContent, so setChapters relies on that having run.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlplayer.base.video.dialog.DisplayPopupWindow;

import app.resources4.LayoutRes2;
import app.resources4.ResourceIds;

import java.util.List;

public class ChapterDialog<S extends ChapterItem, T extends ChapterGroup<S>> extends DisplayPopupWindow {

    private VideoChapterAdapter adapter;
    private RecyclerView recyclerView;
    private ChapterClickListener clickListener;
    private View contentView;

    public ChapterDialog(Context context) {
        super(context);
    }

    @Override
    public void initContent(Context context) {
        contentView = LayoutInflater.from(context).inflate(LayoutRes2.dlplayer_video_chapter_layout, null, false);
        recyclerView = contentView.findViewById(ResourceIds.dlplayer_video_chapter_recycle);
        setContentView(contentView);
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * Does nothing until setChapters has made an adapter. Redrawing rebinds every group row, which
     * builds new inner adapters and so re-reads which chapter is playing.
     */
    public void refresh() {
        if(adapter!=null){
            adapter.notifyDataSetChanged();
        }
    }
    
    public void setChapters(List<T> list) {
        // context is inherited from DisplayPopupWindow; without it no adapter is built and the
        // list stays as it was.
        if (context == null)
            return;
        // The listener is captured here, so setClickListener must come before setChapters; a later
        // call does not reach this adapter or its inner ones.
        adapter = new VideoChapterAdapter(context, list,this.clickListener);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);
    }

    public void setClickListener(ChapterClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
