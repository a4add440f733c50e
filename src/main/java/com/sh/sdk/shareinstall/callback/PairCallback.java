/*
 * Callback handed a path together with that path's contents.
 */
package com.sh.sdk.shareinstall.callback;

public interface PairCallback
{
    void onPair(String path, String contents);
}
