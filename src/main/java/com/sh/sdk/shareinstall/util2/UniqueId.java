/*
 * Builds a random id once and caches it in a static field, so later calls return the same value
 * for as long as the process lives.
 */
package com.sh.sdk.shareinstall.util2;

import android.content.Context;
import android.os.SystemClock;

import java.util.UUID;

public class UniqueId {

    private static String cachedId = "";

    public static String getUniqueId(Context context) {
        if (CommonUtils.isEmptyString(cachedId)) { // Generate new id only if previous one is empty
            cachedId = HexXorEncoder.xorEncode(UUID.randomUUID().toString() + SystemClock.elapsedRealtime() + CommonUtils.randomString(10));
        }
        return cachedId;
    }
}
