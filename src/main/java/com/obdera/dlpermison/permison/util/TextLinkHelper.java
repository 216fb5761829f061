/*
 * Puts HTML text into a TextView, swapping each http or https link span for a PermissionLinkSpan
 * that routes taps to the given listener. Links with other schemes keep their original span. If
 * parsing fails or does not yield a Spannable, the raw text is set instead.
 */
package com.obdera.dlpermison.permison.util;

import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.widget.TextView;

import com.obdera.dlpermison.permison.callback.UrlClickListener;
import com.obdera.dlpermison.permison.span.PermissionLinkSpan;

public class TextLinkHelper {



    /**
     * 解析Html文本
     * 解析其中的链接，并设置点击事件
     */
    public static boolean setLinkedText(TextView tv, String text, UrlClickListener listener) {
        CharSequence textCS = null;
        try {
            textCS = Html.fromHtml(text);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (textCS != null && textCS instanceof Spannable) {
            int end = textCS.length();
            Spannable sp = (Spannable) textCS;
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(textCS);
            for (URLSpan span : urls) {
                String url = span.getURL();
                if (!TextUtils.isEmpty(url) && (url.indexOf("http://") == 0 || url.indexOf("https://") == 0)) {
                    PermissionLinkSpan uSpan = new PermissionLinkSpan(tv.getContext(), url, listener);
                    // The builder copies the parsed spans, so the old span's bounds can be read
                    // from it before the new span takes its place.
                    spannableBuilder.setSpan(uSpan, spannableBuilder.getSpanStart(span), spannableBuilder.getSpanEnd(span),
                            Spannable.SPAN_INCLUSIVE_INCLUSIVE);
                    spannableBuilder.removeSpan(span);
                }
            }

            tv.setText(spannableBuilder);
            // Without LinkMovementMethod the TextView would not deliver taps to the spans.
            tv.setMovementMethod(LinkMovementMethod.getInstance());

            return true;
        } else {
            tv.setText(text);
        }
        // The result is true on every path.
        return true;
    }
}
