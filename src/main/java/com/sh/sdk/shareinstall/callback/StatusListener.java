/*
 * Lifecycle listener for start, pause, resume, stop, data and error notifications.
 */
package com.sh.sdk.shareinstall.callback;

public interface StatusListener
{
    void onStart();

    void onData(String data);

    void onPause();

    void onError(String message);

    void onResume();

    void onStop();
}
