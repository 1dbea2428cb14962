package com.seldaren.imarket.webapi;

/**
 * The server's reply: response is "success" or another word, message says why, result holds the
 * data.
 */
public class Response<T> {
    private String response;
    private String message;
    /**
     * Its type is chosen by the caller. It is null when the reply has no result.
     */
    private T result;

    public String getResponse() {
        return response;
    }

    public String getMessage() {
        return message;
    }

    public T getResult() {
        return result;
    }
}
