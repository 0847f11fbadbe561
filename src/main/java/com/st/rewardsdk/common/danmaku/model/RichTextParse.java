/*
 * Builds one SpannableStringBuilder from the pieces in order. Each piece is coloured over its own
 * range, and then one size span covers the whole text.
 */
package com.st.rewardsdk.common.danmaku.model;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.List;

/**
 * Joins rich text pieces into one text, each in its colour ("RRGGBB") and the given size.
 */
public class RichTextParse {

    public static CharSequence parse(Context context, List<DanmakuEntity.RichMessage> richText, int textSize, boolean isRealName) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (DanmakuEntity.RichMessage message : richText) {
            // start marks where this piece begins, so the colour span covers exactly its
            // characters.
            int start = builder.length();
            builder.append(message.content);
            if (message.color != null) {
                // parseColor needs a leading '#'. For example, "FF0000" becomes #FF0000, which is
                // red, and a malformed value throws IllegalArgumentException.
                builder.setSpan(new ForegroundColorSpan(Color.parseColor("#" + message.color)), start, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        // AbsoluteSizeSpan(int) takes pixels, so textSize is in px.
        builder.setSpan(new AbsoluteSizeSpan(textSize), 0, builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return builder;
    }
}
