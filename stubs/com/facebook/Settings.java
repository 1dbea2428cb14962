// Stand-in for the Facebook SDK's settings (see Session); it logs nothing.
package com.facebook;

public class Settings {

    public static void addLoggingBehavior(LoggingBehavior behavior) {
    }
}
