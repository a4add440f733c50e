/*
 * Holds one HTTP outcome: the status and content length, the open response and error streams, or
 * the exception that stopped the request.
 */
package com.sh.sdk.shareinstall.network.http;

import java.io.InputStream;

public class HttpResponse {
    public int statusCode;
    public long contentLength;
    public InputStream errorStream;
    public InputStream inputStream;
    public Exception exception;
}
