/*
 * Callback with an open notification and a per-message text hook.
 */
package com.sh.sdk.shareinstall.callback;

public interface MessageCallback {

    public void onOpen();

    public void onMessage(String message);
}
