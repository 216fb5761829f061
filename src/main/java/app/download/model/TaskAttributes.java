/*
 * Holds a tag, a label and a map of extras for a download task; setExtras stores the map it is
 * given, not a copy.
 */
package app.download.model;

import lombok.Getter;
import lombok.Setter;

import java.util.HashMap;

public class TaskAttributes {

    @Getter
    @Setter
    private String tag;

    /**
     * Query parameters of the url.
     */
    @Getter
    private HashMap<String, Object> extras;

    @Getter
    @Setter
    private String label;

    public void setExtras(HashMap<String, Object> extras) {
        this.extras = extras;
    }

}
