/*
 * Receives the outcome of loading time points: the list on success, or the PaperLoadException.
 */
package paper.callback;

import com.obdera.dlbizplayer.paper.entity.TimePoint;

import paper.loader.PaperLoadException;

import java.util.List;

public interface TimePointListener {
    void onTimePointsLoaded(List<TimePoint> timePointList);

    void onError(PaperLoadException e);
}
