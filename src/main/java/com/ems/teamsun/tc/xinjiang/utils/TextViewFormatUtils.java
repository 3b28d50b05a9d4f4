/*
 * Wraps the given text in a SpannableString and, when "详情" occurs, turns its last occurrence into
 * a ClickableSpan that opens SignDetailActivity and paints in the app's primary colour. Text
 * without the word comes back with no span. The span only reacts to taps in a TextView whose
 * movement method dispatches them, such as LinkMovementMethod.
 */
package com.ems.teamsun.tc.xinjiang.utils;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.ems.teamsun.tc.xinjiang.R;
import com.ems.teamsun.tc.xinjiang.activity.SignDetailActivity;

/**
 * Marks the "详情" (details) at the end of an agreement line as a link, in the app's colour, that
 * opens the agreement's details.
 */
public class TextViewFormatUtils {

    private static final String DETAIL = "详情";

    private final Context context;
    private final String text;

    public TextViewFormatUtils(Context context, String text) {
        this.context = context;
        this.text = text;
    }

    public CharSequence format() {
        SpannableString result = new SpannableString(text);
        // lastIndexOf links only the final occurrence: for "请阅读详情" start is 3 and the span covers
        // 3 to 5.
        int start = text.lastIndexOf(DETAIL);
        if (start >= 0) {
            result.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    widget.getContext().startActivity(new Intent(widget.getContext(), SignDetailActivity.class));
                }

                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    // super first applies the default link look, underline included, and only the
                    // colour is then replaced.
                    ds.setColor(ContextCompat.getColor(context, R.color.colorPrimary));
                }
            }, start, start + DETAIL.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return result;
    }
}
