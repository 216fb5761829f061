/*
 * Outer list adapter of the chapter popup, where each row is one ChapterGroup showing its title
 * above a nested vertical RecyclerView. Each bind builds a fresh VideoChapterItemAdapter over that
 * group's chapters and hands it the same click listener. Because the inner adapter is rebuilt on
 * every bind, rebinding is what refreshes the inner rows. Entries that are not ChapterGroup are
 * not bound.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlbizplayer.video.BaseChapterListAdapter;
import com.obdera.dlplayer.base.video.BaseViewHolder;

import app.resources4.LayoutRes2;
import app.resources4.ResourceIds;

import java.util.List;

public class VideoChapterAdapter extends BaseChapterListAdapter {

    private final ChapterClickListener clickListener;

    public VideoChapterAdapter(Context context, List list, ChapterClickListener clickListener) {
        super(context, list);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemLayoutId() {
        return LayoutRes2.dlplayer_video_chapter_title;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (items != null && items.size() >= position
                && items.get(position) instanceof ChapterGroup) {
            ChapterGroup group = (ChapterGroup) items.get(position);
            String title = group.getTitle();
            // Raw cast: the group's chapters are read as ChapterItem whatever type S the group was
            // declared with.
            List<ChapterItem> chapters = group.getChapters();
            holder.findTextView(ResourceIds.dlplayer_video_chapter_title).setText(title);
            // A new inner adapter per bind, so a recycled row never keeps the previous group's
            // chapters.
            VideoChapterItemAdapter itemAdapter = new VideoChapterItemAdapter(context, chapters, clickListener);
            holder.findView(ResourceIds.dlplayer_video_chapter_item_recycle).setFocusableInTouchMode(false);
            ((RecyclerView)holder.findView(ResourceIds.dlplayer_video_chapter_item_recycle)).setLayoutManager(new LinearLayoutManager(context));
            ((RecyclerView)holder.findView(ResourceIds.dlplayer_video_chapter_item_recycle)).setAdapter(itemAdapter);
        }
    }
}
