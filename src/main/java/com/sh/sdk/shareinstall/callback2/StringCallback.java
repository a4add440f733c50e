/*
 * Callback contract delivering one string result through its onResult method.
 */
package com.sh.sdk.shareinstall.callback2;

public interface StringCallback {
    void onResult(String value);
}
