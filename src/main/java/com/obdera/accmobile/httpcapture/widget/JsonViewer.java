/*
 * A TextView in monospace type that shows a JSONObject as indented text.
 */
package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 以缩进格式显示 JSON
 */
public class JsonViewer extends TextView {

    public JsonViewer(Context context) {
        super(context);
        setTypeface(Typeface.MONOSPACE);
    }

    public JsonViewer(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTypeface(Typeface.MONOSPACE);
    }

    public void setJson(JSONObject json) {
        try {
            // Indents by two spaces. If pretty printing throws, the compact single-line form from
            // toString() is shown instead.
            setText(json.toString(2));
        } catch (JSONException e) {
            setText(json.toString());
        }
    }
}
