// Stand-in for DocumentView's demo helpers (see DocumentView).
package com.bluejamesbond.text.demo.helper;

public class Utils {

    /**
     * "AboutUsFragment" gives "About Us Fragment".
     */
    public static String splitCamelCase(String text) {
        return text.replaceAll("(?<=[a-z])(?=[A-Z])|(?<=[A-Z])(?=[A-Z][a-z])", " ");
    }
}
