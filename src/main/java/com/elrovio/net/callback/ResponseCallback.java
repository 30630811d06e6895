package com.elrovio.net.callback;

/**
 * Receives the outcome of an asynchronous request, on the request's worker thread.
 */
public abstract class ResponseCallback<T> {

    /**
     * status is the HTTP status, or -1 when no response arrived; responseContent may be null.
     */
    public abstract void onResponse(int status, T responseContent);
}
