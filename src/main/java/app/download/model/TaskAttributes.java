package app.download.model;

import lombok.Getter;
import lombok.Setter;

import java.util.WeakHashMap;

public class TaskAttributes {

    @Getter
    @Setter
    private String tag;

    /**
     * Weak keys: an entry can vanish once its key is otherwise unreferenced.
     */
    @Getter
    private WeakHashMap<String, Object> extras;

    @Getter
    @Setter
    private String label;

    public void setExtras(WeakHashMap<String, Object> extras) {
        this.extras = extras;
    }

}
