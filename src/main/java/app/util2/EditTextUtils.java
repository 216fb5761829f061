/*
 * Puts the caret after the last character. A null view or null text is ignored.
 */
package app.util2;

import android.widget.EditText;

public class EditTextUtils {

    public static void moveCursorToEnd(EditText editText) {
        if (editText != null && editText.getText() != null) {
            editText.setSelection(editText.getText().length());
        }
    }
}
