/*
 * Inner list adapter with one row per ChapterItem, showing its text and routing its taps. The row
 * whose video matches the item playing in BizVideoPlayerManager's controller is drawn in the main
 * color and the others in white. The playing item is read at bind time, so the highlight only
 * changes when the row is rebound. A tap on the text reports the chapter's PlayerItem through
 * onChapterClick; a tap elsewhere on the row calls onMoreClick2.
 */
package com.obdera.dlbizplayer.video.chapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.obdera.dlbizplayer.video.BaseChapterListAdapter;
import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlplayer.base.video.BaseViewHolder;
import com.obdera.dlplayer.domain.PlayerItem;

import lib.dl.res.ColorRes;
import app.resources4.LayoutRes2;
import app.resources4.ResourceIds;

import java.util.List;

public class VideoChapterItemAdapter extends BaseChapterListAdapter {

    private final ChapterClickListener clickListener;

    public VideoChapterItemAdapter(Context context, List list, ChapterClickListener clickListener) {
        super(context, list);
        this.clickListener = clickListener;
    }

    @Override
    public int getItemLayoutId() {
        return LayoutRes2.dlplayer_video_chapter_item;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        if (items != null && items.size() >= position
                && items.get(position) instanceof ChapterItem) {
            // Only the last row shows the top line; with 3 chapters, position 2 shows it and
            // positions 0 and 1 hide it. Both branches set visibility because a recycled view
            // keeps its earlier state.
            if (position == items.size() - 1)
                holder.findView(ResourceIds.dlplayer_video_chapter_top_line).setVisibility(View.VISIBLE);
            else
                holder.findView(ResourceIds.dlplayer_video_chapter_top_line).setVisibility(View.GONE);
            ChapterItem chapterItem = (ChapterItem) items.get(position);
            holder.findTextView(ResourceIds.dlplayer_video_chapter_content).setText(chapterItem.getText());
            PlayerItem item = chapterItem.getPlayerItem();
            // With no controller or no context the color is not set, so the row keeps the color
            // from its layout or an earlier bind.
            if (BizVideoPlayerManager.getInstance().getPlayerController() != null && context != null) {
                PlayerItem curPlayerItem = BizVideoPlayerManager.getInstance().getPlayerController().getPlayerItem();
                // Matching is by getVideoId, so a chapter whose item has the same id as the
                // playing item gets the main color. A null chapter item, or nothing playing, gives
                // white.
                if (curPlayerItem != null && item != null && item.getVideoId().equals(curPlayerItem.getVideoId())) {
                    holder.findTextView(ResourceIds.dlplayer_video_chapter_content).setTextColor(ContextCompat.getColor(context, ColorRes.dlplayer_main_color));
                } else {
                    holder.findTextView(ResourceIds.dlplayer_video_chapter_content).setTextColor(ContextCompat.getColor(context, ColorRes.dlplayer_color_white));
                }
            }
            // item is captured per bind, so the tap reports the chapter shown in the row at that
            // moment.
            holder.findTextView(ResourceIds.dlplayer_video_chapter_content).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener, taps do nothing.
                    if (clickListener != null
                    ) {
                        clickListener.onChapterClick(item);
                    }
                }
            });

            // The root listener gets taps that the text view does not consume.
            holder.getRootView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (clickListener != null
                    ){
                        clickListener.onMoreClick2();
                    }
                }
            });
        }
    }
}
