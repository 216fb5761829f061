/*
 * Layout holding a phone field and a verification code field, with a cached copy of the phone
 * number for when that field is hidden. setPhoneEdtText writes both the field and the cache, and
 * getPhoneEdtString chooses between them by the field's visibility.
 */
package com.obdera.businesscommon.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.RelativeLayout;

import app.util2.StringUtils;

public class SmsGetLayout extends RelativeLayout {

    private SmsLayoutChangeListener layoutChangeListener;
    private EditText phoneEdit;
    private EditText verEdit;


    /**
     * Visible: returns the live text. INVISIBLE or GONE: returns phoneCache, which is null if no
     * non-blank value was ever set.
     */
    public String getPhoneEdtString() {
        if (phoneEdit.getVisibility() == VISIBLE) {
            return phoneEdit.getText().toString();
        }
        return phoneCache;
    }

    /**
     * Holds only values passed to setPhoneEdtText; text the user types is not copied here.
     */
    private String phoneCache;


    public String getVerEdtString() {
        return verEdit.getText().toString();
    }

    /**
     * Blank or null text is ignored and leaves both the field and the cache unchanged.
     */
    public void setPhoneEdtText(String text) {
        if (!StringUtils.isBlank(text)) {
            phoneEdit.setText(text);
            phoneCache = text;
        }
    }

    public void setSmsLayoutChange(SmsLayoutChangeListener l) {
        layoutChangeListener = l;
    }

    public interface SmsLayoutChangeListener {

    }

    protected SmsGetLayout(Context context) {
        super(context);
    }
}
