// Stand-in for the Facebook SDK's request error (see Request).
package com.facebook;

public class FacebookRequestError {

    private final FacebookException exception;

    FacebookRequestError(FacebookException exception) {
        this.exception = exception;
    }

    public FacebookException getException() {
        return exception;
    }
}
