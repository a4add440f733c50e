/*
 * Turns an HttpResponse into a callback on the main thread. deliverSuccess parses on the calling
 * worker thread through the subclass's parseResponse, and deliverFailure reads the error text
 * there too. Only onSuccess and onFailure run on the main looper, through the shared handler.
 * StringCallback and BitmapCallback supply the two parsers, reading text or decoding an image from
 * the input stream.
 */
package com.sh.sdk.shareinstall.network.http;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public abstract class ResponseCallback<T> {
    /**
     * Bound to the main looper when the class loads, so it works no matter which thread first
     * touches this class.
     */
    static Handler mainHandler = new Handler(Looper.getMainLooper());

    public abstract T parseResponse(HttpResponse response);

    public abstract void onSuccess(T t);

    public abstract void onFailure(int statusCode, String data);

    /**
     * Parsing happens before the post, so slow stream reads or image decodes stay on the worker
     * and the main thread only receives the result.
     */
    void deliverSuccess(final HttpResponse response) {
        final T result = parseResponse(response);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onSuccess(result);
            }
        });
    }

    /**
     * Picks the message in order: success body, then error body, then exception message, otherwise
     * an empty string. An offline response has none of these and status 0, so onFailure receives
     * (0, "").
     */
    void deliverFailure(final HttpResponse response) {
        String data;
        if (response.inputStream != null) {
            data = readString(response.inputStream);
        } else if (response.errorStream != null) {
            data = readString(response.errorStream);
        } else if (response.exception != null) {
            data = response.exception.getMessage();
        } else {
            data = "";
        }
        final String message = data;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                onFailure(response.statusCode, message);
            }
        });
    }

    /**
     * Reads line by line and appends "\n" after each line, so "\r\n" endings become "\n" and a
     * non-empty result always ends with a newline. A null stream or a read error returns null,
     * closing the stream where possible.
     */
    private static String readString(InputStream inputStream) {
        try {
            BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(inputStream, "utf-8"));
            StringBuilder resultSb = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null)
                resultSb.append(line + "\n");
            inputStream.close();
            return resultSb.toString();
        } catch (Exception e) {
            try { if (inputStream != null) inputStream.close(); } catch (Exception ignored) { }
            return null;
        }
    }

    /**
     * Copies the stream in 100-byte chunks until read returns 0 or -1. The stream is left open for
     * the caller.
     */
    public static final byte[] readAll(InputStream inputStream) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        byte[] buffer = new byte[100];
        int len;
        while ((len = inputStream.read(buffer, 0, 100)) > 0)
            baos.write(buffer, 0, len);
        return baos.toByteArray();
    }

    public static abstract class StringCallback extends ResponseCallback<String> {
        @Override
        public String parseResponse(HttpResponse response) {
            return parseString(response);
        }

        /**
         * A 200 response with no input stream yields null from readString, not an empty string.
         */
        public String parseString(HttpResponse response) {
            try {
                return readString(response.inputStream);
            } catch (Exception e) {
                return "";
            }
        }
    }

    public static abstract class BitmapCallback extends ResponseCallback<Bitmap> {
        private int reqWidth, reqHeight;

        @Override
        public Bitmap parseResponse(HttpResponse response) {
            return parseBitmap(response);
        }

        /**
         * reqWidth and reqHeight stay 0 unless assigned, and 0 in either one means decoding at
         * full size.
         */
        public Bitmap parseBitmap(HttpResponse response) {
            Bitmap bitmap;
            if (reqWidth == 0 || reqHeight == 0) {
                bitmap = BitmapFactory.decodeStream(response.inputStream);
            } else {
                bitmap = decodeScaled(response.inputStream);
            }
            return bitmap;
        }

        // 先只读取尺寸，再按目标宽高计算采样率解码
        private Bitmap decodeScaled(InputStream inputStream) {
            byte[] bytes = null;
            try {
                bytes = readAll(inputStream);
            } catch (Exception e) {
                e.printStackTrace();
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass only fills in outWidth and outHeight without returning a bitmap. That
            // is why the whole image is held as bytes: it can then be decoded a second time.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
            int width = options.outWidth;
            int height = options.outHeight;
            // Each ratio is floored and the larger one is kept. For example, a 1000x600 image with
            // a 200x200 target gives 5 and 3, so 5; the decoder works in powers of two, so 5 acts
            // as 4.
            int sampleSizeW = (int) Math.floor((float) width / reqWidth);
            int sampleSizeH = (int) Math.floor((float) height / reqHeight);
            options.inSampleSize = 1;
            if (sampleSizeW > 1 || sampleSizeH > 1)
                options.inSampleSize = Math.max(sampleSizeW, sampleSizeH);
            options.inJustDecodeBounds = false;
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        }
    }
}
