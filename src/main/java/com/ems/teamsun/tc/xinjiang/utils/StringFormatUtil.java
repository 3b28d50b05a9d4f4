/*
 * Builds a spannable copy of a text with every non-overlapping match of a substring coloured.
 * fillColor must run before getResult, or getResult returns null.
 */
package com.ems.teamsun.tc.xinjiang.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

/**
 * Colours every occurrence of a part of a text.
 */
public class StringFormatUtil {

    private final Context context;
    private final String wholeStr;
    private final String highlightStr;
    private final int color;
    private SpannableStringBuilder result;

    public StringFormatUtil(Context context, String wholeStr, String highlightStr, int color) {
        this.context = context;
        this.wholeStr = wholeStr;
        this.highlightStr = highlightStr;
        this.color = color;
    }

    public StringFormatUtil fillColor() {
        result = new SpannableStringBuilder(wholeStr);
        int start = wholeStr.indexOf(highlightStr);
        // The empty check stops an endless loop, since an empty string matches at every index. For
        // "ababab" and "ab", spans cover 0–2, 2–4 and 4–6. The search resumes after each match, so
        // "aa" in "aaa" colours only 0–2.
        while (!highlightStr.isEmpty() && start >= 0) {
            // color is a colour resource id, resolved through the context.
            result.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)),
                    start, start + highlightStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            start = wholeStr.indexOf(highlightStr, start + highlightStr.length());
        }
        return this;
    }

    public CharSequence getResult() {
        return result;
    }
}
