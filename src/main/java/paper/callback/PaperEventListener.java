/*
 * Callbacks for a paper's life: start, stop, completion, errors, id and url changes, loaded time
 * points and playback position, plus a nested progress callback.
 */
package paper.callback;

import com.obdera.dlbizplayer.paper.entity.TimePoint;

import java.util.List;

public interface PaperEventListener {

    void onError(String error);

    void onStart();

    void onPaperIdChanged(String id);

    void onTimePointsLoaded(List<TimePoint> timePointList);

    void onComplete();

    void onPositionChanged(long position);

    void onUrlChanged(String url);

    interface ProgressListener {
        void onProgress(int progress);
    }

    void onStop();
}
