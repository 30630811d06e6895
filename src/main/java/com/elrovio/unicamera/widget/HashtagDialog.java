/*
 * Plain Dialog subclass whose static highlightHashtag colors and bolds a known hashtag inside a
 * string.
 */
package com.elrovio.unicamera.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;

/**
 * 高亮文本中的话题标签
 *
 */
public class HashtagDialog extends Dialog {

    public static final String [] hashtags = new String[] {
         "#unicameraapp",
    };

    public HashtagDialog(Context context) {
        super(context);
    }

    public HashtagDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Tags are tried in array order, and only the first tag found is styled, at its first
     * occurrence; e.g. in "Hi #unicameraapp" characters 3 to 16 become rgb(255, 88, 116) bold.
     * Text with no tag, including an empty string, comes back unstyled.
     */
    public static SpannableStringBuilder highlightHashtag(String text) {
        int hashtagAt;
        for (String hashtag : hashtags) {
            hashtagAt = text.indexOf(hashtag);
            SpannableStringBuilder spannableStrBuilder = new SpannableStringBuilder(text);
            if (hashtagAt != -1) {
                spannableStrBuilder.setSpan(new ForegroundColorSpan(Color.rgb(255, 88, 116)), hashtagAt, hashtagAt + hashtag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableStrBuilder.setSpan(new StyleSpan(android.graphics.Typeface.BOLD), hashtagAt, hashtagAt + hashtag.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                return spannableStrBuilder;
            }
        }
        return new SpannableStringBuilder(text);
    }
}
