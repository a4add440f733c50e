/*
 * Callback contract delivering a single string message through onMessage.
 */
package com.sh.sdk.shareinstall.callback2;

public interface MessageCallback {
    void onMessage(String message);
}
