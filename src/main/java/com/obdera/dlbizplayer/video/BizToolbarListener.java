/*
 * Callbacks for the top bar's evaluate, chapter, buy and share buttons.
 */
package com.obdera.dlbizplayer.video;

import android.widget.TextView;

import com.obdera.dlplayer.domain.PlayerItem;

public interface BizToolbarListener {


    void onEvaluateClick();

    void onChapterClick(TextView chapterText);

    void onBuyClick(PlayerItem playerItem);

    void onShareClick(PlayerItem playerItem);
}
