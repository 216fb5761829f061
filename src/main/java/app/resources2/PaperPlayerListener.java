/*
 * Groups, under an otherwise empty outer interface, the callback contract a player uses to push
 * playback events, item changes and progress, loaded time points, view visibility changes and
 * error codes to one listener.
 */
package app.resources2;

import android.view.View;

import com.obdera.dlbizplayer.paper.entity.TimePoint;
import com.obdera.dlplayer.domain.PlayerItem;

import java.util.List;

public interface PaperPlayerListener {

    interface PlayerCallback {

        void onStart();

        void onSeek(int i);

        void onPause();

        void onResume();

        void onItemChanged(PlayerItem playerItem);

        void onItemProgress(PlayerItem playerItem, int i);

        void onTimePointsLoaded(List<TimePoint> timePointList);

        void onItemFinished(PlayerItem i);

        void onViewVisibilityChanged(View view, boolean z);

        void onErrorCode(int i);
    }

}
