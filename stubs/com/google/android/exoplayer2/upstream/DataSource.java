// Stand-in for ExoPlayer 2 (not served by Maven Central): data source factory; gives the request headers the stand-in player sends.
package com.google.android.exoplayer2.upstream;

import java.util.Collections;
import java.util.Map;

public interface DataSource {
    interface Factory {
        default Map<String, String> getRequestHeaders() {
            return Collections.emptyMap();
        }
    }
}
