/*
 * Adds buy and chapter buttons to the video top bar and routes its clicks. Both buttons show only
 * in the fullscreen layout, when the video info allows them and multi-window mode is off; the
 * portrait layout always hides them. More clicks go to the base listener and the rest go to the
 * BizToolbarListener, with the base onClick running after each.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.resources.R;
import com.obdera.dlplayer.base.video.VideoTopBar;
import com.obdera.dlplayer.util.PlayerUtil;

public class BizTopBarView extends VideoTopBar {

    private TextView buyButton;
    private TextView chapterButton;
    private BizToolbarListener listener3;

    public BizTopBarView(Context ctx, View root) {
        super(ctx, root);
    }

    @Override
    public void bindViews(Context context, View root) {
        // Both buttons use this view as their click handler, so their clicks reach onClick below.
        super.bindViews(context, root);
        chapterButton = root.findViewById(R.id.dlplayer_video_top_chapter);
        buyButton = root.findViewById(R.id.dlplayer_video_top_buy);
        buyButton.setOnClickListener(this);
        chapterButton.setOnClickListener(this);
    }

    @Override
    public void showFullscreenLayout() {
        super.showFullscreenLayout();
        // Example: isShowBuy true while multi-window mode is active still gives GONE.
        if (videoInfo.isShowBuy() && !PlayerUtil.isInMultiWindowMode2(context)) {
            buyButton.setVisibility(View.VISIBLE);
        } else {
            buyButton.setVisibility(View.GONE);
        }
        if (videoInfo.isShowChapter() && !PlayerUtil.isInMultiWindowMode2(context)) {
            chapterButton.setVisibility(View.VISIBLE);
        } else {
            chapterButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPortraitLayout() {
        super.showPortraitLayout();
        chapterButton.setVisibility(View.GONE);
        buyButton.setVisibility(View.GONE);
    }

    public void setToolbarListener(BizToolbarListener listener) {
        this.listener3 = listener;
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Each listener is null-checked, so a click with no listener set is only passed on to
        // super.
        if (id == R.id.dlplayer_video_top_more) {
            if (listener != null) {
                listener.onMoreClick();
            }
        } else if (id == R.id.dlplayer_video_top_evaluate) {
            if (listener3 != null) {
                listener3.onEvaluateClick();
            }
        } else if (id == R.id.dlplayer_video_top_buy) {
            if (listener3 != null) {
                listener3.onBuyClick(playerItem);
            }
        } else if (id == R.id.dlplayer_video_top_chapter) {
            if (listener3 != null) {
                // titleView is passed as the anchor, and BizVideoPlayerView opens the chapter
                // dialog at it.
                listener3.onChapterClick(titleView);
            }
        } else if (id == R.id.dlplayer_video_top_share) {
            if (listener3 != null) {
                listener3.onShareClick(playerItem);
            }
        }
        // super.onClick runs for every id, including those handled above.
        super.onClick(view);
    }
}
