/*
 * Same two-method shape as RequestCallback: an argument-less onStart and an onFinish taking a
 * message string.
 */
package com.sh.sdk.shareinstall.callback2;

public interface StatusCallback {
    void onStart();
    void onFinish(String message);
}
