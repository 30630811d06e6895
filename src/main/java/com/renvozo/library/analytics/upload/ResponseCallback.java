package com.renvozo.library.analytics.upload;

/**
 * The outcome of an HttpRequester call: onStart, then onSuccess or onFailure, then onFinish.
 */
public interface ResponseCallback {
    void onStart();

    /**
     * The body of a status 200 response.
     */
    void onSuccess(String body);

    /**
     * The body of any other response, or the error's message.
     */
    void onFailure(String error);

    void onFinish();
}
