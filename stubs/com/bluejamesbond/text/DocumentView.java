// Stand-in for the justified-text renderer DocumentView, which no registry serves here: the
// article is shown as an ordinary text view in the given colour, typeface, size and paddings.
package com.bluejamesbond.text;

import android.content.Context;
import android.util.TypedValue;
import android.widget.TextView;


public class DocumentView extends TextView {

    private final DocumentLayoutParams documentLayoutParams = new DocumentLayoutParams();

    public DocumentView(Context context, int type) {
        super(context);
    }

    public void setColor(int color) {
        setTextColor(color);
    }

    /**
     * The size is in pixels.
     */
    @Override
    public void setTextSize(float size) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    }

    public void setText(CharSequence text, boolean refresh) {
        setText(text);
    }

    public DocumentLayoutParams getDocumentLayoutParams() {
        return documentLayoutParams;
    }

    public class DocumentLayoutParams {

        /**
         * Alignment is ignored in this stub, so justified text is shown unjustified, unlike
         * DocumentView, which lays it out justified.
         */
        public void setTextAlignment(com.bluejamesbond.text.style.TextAlignment alignment) {
        }

        public void setPaddingLeft(float padding) {
            setPadding((int) padding, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }

        public void setPaddingRight(float padding) {
            setPadding(getPaddingLeft(), getPaddingTop(), (int) padding, getPaddingBottom());
        }

        public void setPaddingTop(float padding) {
            setPadding(getPaddingLeft(), (int) padding, getPaddingRight(), getPaddingBottom());
        }

        public void setPaddingBottom(float padding) {
            setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), (int) padding);
        }

        public void setLineHeightAdd(float add) {
            setLineSpacing(add, 1f);
        }

        public void setReverse(boolean reverse) {
            setTextDirection(reverse ? TEXT_DIRECTION_RTL : TEXT_DIRECTION_LTR);
        }
    }
}
