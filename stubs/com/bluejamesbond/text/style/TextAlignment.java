// Stand-in for DocumentView's text alignments (see DocumentView).
package com.bluejamesbond.text.style;

public enum TextAlignment {
    JUSTIFIED
}
