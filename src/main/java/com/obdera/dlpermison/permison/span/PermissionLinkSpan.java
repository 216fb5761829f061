/*
 * Makes a span of text tappable: a tap hands the span's stored text to a UrlClickListener, and the
 * text is drawn in the permission blue colour with no underline and no shadow.
 */
package com.obdera.dlpermison.permison.span;

import android.content.Context;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import androidx.annotation.NonNull;

import com.obdera.dlpermison.permison.callback.UrlClickListener;

import lib.core.res.R;

/**
 * Clickable span that passes its text to a listener and draws it in the permission blue colour.
 */

public class PermissionLinkSpan extends ClickableSpan {
    private String text;
    private UrlClickListener callback;
    private Context context;

    public PermissionLinkSpan(Context context, String text,UrlClickListener callback) {
        this.text = text;
        this.callback = callback;
        this.context = context;
    }

    @Override
    public void onClick(@NonNull View widget) {
        // With no listener the tap does nothing.
        if (callback != null) {
            callback.onUrlClick(text);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint paint) {
        super.updateDrawState(paint);
        // Without a context the colour resource can't be looked up, so the default link drawing
        // set up by super is kept.
        if (context == null){
            return;
        }
        paint.setColor(context.getResources().getColor(R.color.permission_blue));
        paint.setUnderlineText(false);
        paint.clearShadowLayer();
    }

}
