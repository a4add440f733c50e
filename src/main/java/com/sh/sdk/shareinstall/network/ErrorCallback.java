/*
 * Failure half of a network callback: a status code plus a message.
 */
package com.sh.sdk.shareinstall.network;

public interface ErrorCallback {

    public void onFailure(int statusCode, String message);

}
