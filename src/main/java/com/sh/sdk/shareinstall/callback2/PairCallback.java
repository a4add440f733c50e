/*
 * Callback contract delivering a key and value string pair via onResult.
 */
package com.sh.sdk.shareinstall.callback2;

public interface PairCallback {
    void onResult(String key, String value);
}
