/*
 * Performs one blocking HTTP exchange with HttpURLConnection and packs the outcome into an
 * HttpResponse instead of throwing. post and get both open the connection through openConnection,
 * copy headers via applyHeaders, connect, and pass the connection to readResponse. An exception at
 * any step becomes an error response through buildErrorResponse. On success the response streams
 * stay open inside the HttpResponse, and ResponseCallback reads them later.
 */
package com.sh.sdk.shareinstall.network.http;

import android.text.TextUtils;

import com.sh.sdk.shareinstall.util.LogUtils;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;
import java.util.zip.GZIPOutputStream;

class HttpClient {
    private static final String boundary = UUID.randomUUID().toString();

    /**
     * Timeouts are in milliseconds. The 3000 value applies only when the URL equals the fixed
     * config endpoint exactly, so the same endpoint with a query string appended gets 15000 like
     * every other URL.
     */
    private HttpURLConnection openConnection(String urlString, String method) throws IOException {

        URL url = new URL(urlString);
        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        // 配置接口使用较短的超时
        conn.setConnectTimeout("https://config.sdkvendor.example/signal/config".equals(urlString) ? 3000 : 15000);
        conn.setReadTimeout("https://config.sdkvendor.example/signal/config".equals(urlString) ? 3000 : 15000);
        conn.setRequestMethod(method);
        return conn;
    }


    /**
     * Copies each header pair onto the connection. setRequestProperty replaces any earlier value
     * for the same key, so a caller header overrides a Content-Type or encoding header set before
     * this call.
     */
    private void applyHeaders(HttpURLConnection conn, Map<String, String> headers) {
        if (headers != null) {
            Iterator<String> iterator = headers.keySet().iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                conn.setRequestProperty(key, headers.get(key));
            }
        }
    }

    /**
     * getResponseCode blocks until the server answers, and statusCode and contentLength are stored
     * before anything that can throw. For 400 or any 5xx only the error stream is taken. For other
     * codes both streams are fetched; getInputStream throws for other codes of 400 and above, such
     * as 404, so the catch keeps just the error stream.
     */
    private HttpResponse readResponse(HttpURLConnection conn) throws IOException {
        HttpResponse result = new HttpResponse();
        result.statusCode = conn.getResponseCode();
        result.contentLength = conn.getContentLength();
        try {
            if (400 == result.statusCode || result.statusCode >= 500) {
                result.errorStream = conn.getErrorStream();
            } else {

                result.errorStream = conn.getErrorStream();
                result.inputStream = conn.getInputStream();
            }

        } catch (Exception e) {
            result.errorStream = conn.getErrorStream();
        }
        return result;
    }

    /**
     * The failure response keeps statusCode at 0. Callers treat that as non-200 and route it to
     * deliverFailure, where the exception message becomes the failure text. The connection is
     * closed because no stream from it is returned.
     */
    private HttpResponse buildErrorResponse(HttpURLConnection connection, Exception e) {
        if (connection != null) {
            connection.disconnect();
        }
        LogUtils.log(e.getMessage());
        HttpResponse result = new HttpResponse();
        result.exception = e;
        return result;
    }

    /**
     * Request properties must all be set before connect, because HttpURLConnection rejects them
     * once connected. setDoOutput(true) is what permits getOutputStream for the body written
     * afterwards.
     */
    HttpResponse post(String urlString, String data, String contentType, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(urlString, "POST");
            connection.setDoOutput(true);
            connection.setDoInput(true);
            connection.setUseCaches(false);
            if (!TextUtils.isEmpty(contentType))
                connection.setRequestProperty("Content-Type", contentType);
            // URLs containing the activity-log endpoint get gzip headers here and a gzip body
            // below. The two contains checks must stay in step, or the body encoding would not
            // match the headers.
            if (!TextUtils.isEmpty(urlString) && urlString.contains("https://statlog.sdkvendor.example/logs_act/activity")) {
                connection.setRequestProperty("Accept-Encoding", "gzip");
                connection.setRequestProperty("Content-Encoding", "compress,gzip");
            }
            if (headers != null)
                applyHeaders(connection, headers);
            connection.connect();
            // Null or empty data writes no body at all, so the POST carries only headers.
            if (!TextUtils.isEmpty(data)) {
                if (!TextUtils.isEmpty(urlString) && urlString.contains("https://statlog.sdkvendor.example/logs_act/activity")) {
                    OutputStream os = connection.getOutputStream();
                    GZIPOutputStream gz = new GZIPOutputStream(os);//将数据压缩为gzip格式
                    gz.write(data.getBytes("UTF-8"));//写入数据
                    // Closing gz writes the gzip trailer and also closes os underneath it.
                    gz.flush();
                    os.flush();
                    gz.close();
                    os.close();


                } else {
                    // Every other body is written as UTF-8 text unchanged, such as the form string
                    // or the JSON chosen by HttpRequest.
                    BufferedWriter bufferedWriter = new BufferedWriter(new OutputStreamWriter(connection.getOutputStream(), "UTF-8"));
                    bufferedWriter.write(data);
                    bufferedWriter.flush();
                    bufferedWriter.close();
                }
            }
            return readResponse(connection);
        } catch (Exception e) {
            return buildErrorResponse(connection, e);
        }
    }

    /**
     * GET sends no body, so any query must already be part of urlString, which
     * HttpRequest.appendQuery builds.
     */
    HttpResponse get(String urlString, Map<String, String> headers) {
        HttpURLConnection connection = null;
        try {
            connection = openConnection(urlString, "GET");
            connection.setDoInput(true);
            if (headers != null)
                applyHeaders(connection, headers);
            connection.connect();
            return readResponse(connection);
        } catch (Exception e) {
            return buildErrorResponse(connection, e);
        }
    }
}
