// Stand-in for the Facebook SDK's login behaviours (see Session).
package com.facebook;

public enum SessionLoginBehavior {
    SSO_WITH_FALLBACK
}
