/*
 * Contract for holding one StatusListener that can be set and reset.
 */
package com.sh.sdk.shareinstall.callback;

public interface ListenerRegistry
{

    void reset();

    void setListener(StatusListener listener);
}
