/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) IWXAPI: only the members the app calls.
 */
package com.tencent.mm.opensdk.openapi;

import android.content.Intent;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean handleIntent(Intent intent, IWXAPIEventHandler handler);
}
