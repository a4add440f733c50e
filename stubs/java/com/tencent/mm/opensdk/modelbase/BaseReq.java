/*
 * Stand-in for WeChat's open SDK (com.tencent.mm.opensdk) BaseReq: a request WeChat sends to the app.
 * The stand-in hands the app responses only, so it makes none.
 */
package com.tencent.mm.opensdk.modelbase;

public abstract class BaseReq {
}
