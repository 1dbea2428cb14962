// Stand-in for DocumentView's article builder (see DocumentView): HTML appended as styled text.
package com.bluejamesbond.text.demo.helper;

import android.text.Html;
import android.text.Spanned;
import android.text.SpannableStringBuilder;

public class ArticleBuilder extends SpannableStringBuilder {

    public ArticleBuilder append(String html, boolean newline, Object... spans) {
        int start = length();
        append(Html.fromHtml(html));
        for (Object span : spans) {
            setSpan(span, start, length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (newline) {
            append("\n");
        }
        return this;
    }
}
