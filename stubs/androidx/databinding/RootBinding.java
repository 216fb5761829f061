// Stand-in for the binding class the data-binding plugin generates for a <layout> (the plugin does
// not run here): a binding over the inflated layout's root that keeps the variables set on it.
package androidx.databinding;

import android.view.View;

import java.util.HashMap;
import java.util.Map;

public class RootBinding extends ViewDataBinding {
    private final Map<Integer, Object> variables = new HashMap<>();

    public RootBinding(View root) {
        super(root);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        variables.put(variableId, value);
        return true;
    }

    /** The value last set for variableId, or null. */
    public Object getVariable(int variableId) {
        return variables.get(variableId);
    }
}
