// Stand-in for ExoPlayer 2 (not served by Maven Central): HTTP request properties.
package com.google.android.exoplayer2.upstream;

import java.util.HashMap;
import java.util.Map;

public interface HttpDataSource extends DataSource {
    final class RequestProperties {
        private final Map<String, String> properties = new HashMap<>();

        public synchronized void set(Map<String, String> newProperties) {
            properties.putAll(newProperties);
        }

        public synchronized Map<String, String> getSnapshot() {
            return new HashMap<>(properties);
        }
    }
}
