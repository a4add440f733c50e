/*
 * Adds a typed success result to ErrorCallback's failure hook.
 */
package com.sh.sdk.shareinstall.network;

public interface ResponseCallback<T> extends ErrorCallback {

    public void onSuccess(T data);

}
