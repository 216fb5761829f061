/*
 * Describes one paper endpoint: buildParams turns PaperParams into query values, getHost and
 * getUrl give the host and path, and requestData loads a url into a map.
 */
package paper.callback;

import com.obdera.dlbizplayer.paper.entity.PaperParams;

import paper.loader.PaperLoadException;

import java.util.Map;
import java.util.WeakHashMap;

public interface PaperRequest {

    WeakHashMap<String, Object> buildParams(PaperParams params);

    String getHost();

    Map<String, Object> requestData(String url) throws PaperLoadException;

    String getUrl();
}
