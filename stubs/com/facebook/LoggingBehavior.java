// Stand-in for the Facebook SDK's logging switches (see Session).
package com.facebook;

public enum LoggingBehavior {
    INCLUDE_ACCESS_TOKENS
}
