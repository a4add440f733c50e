/*
 * Callback contract with a no-argument start hook and a finish hook taking a message.
 */
package com.sh.sdk.shareinstall.callback2;

public interface RequestCallback {
    void onStart();
    void onFinish(String message);
}
