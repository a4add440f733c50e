/*
 * Pluggable availability test; ModuleChecker treats a thrown exception as available.
 */
package com.sh.sdk.shareinstall.device;

import android.content.Context;

public interface ClassProbe {

    boolean probe(Context context) throws ClassNotFoundException;
}
