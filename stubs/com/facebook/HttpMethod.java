// Stand-in for the Facebook SDK's request methods (see Session).
package com.facebook;

public enum HttpMethod {
    GET
}
