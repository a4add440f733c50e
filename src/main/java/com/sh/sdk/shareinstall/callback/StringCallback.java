/*
 * Single-method callback that delivers one string result.
 */
package com.sh.sdk.shareinstall.callback;

public interface StringCallback {
    void onResult(String result);
}
