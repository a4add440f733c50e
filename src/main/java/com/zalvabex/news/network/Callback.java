/*
 * Result of an asynchronous call: a response on success, or a status and message on failure.
 */
package com.zalvabex.news.network;

/**
 * Callback definition.
 */
public interface Callback<T> {

    void onSuccess(T response);

    void onFailure(String status, String msg);

}
