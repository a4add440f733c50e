/*
 * Callback contract delivering one key and its string value through onEntry.
 */
package com.sh.sdk.shareinstall.callback2;

public interface KeyValueCallback {
    void onEntry(String key, String value);
}
