/*
 * Marker interface with no methods for listeners to implement.
 */
package com.sh.sdk.shareinstall.callback2;

public interface EmptyListener {
}
