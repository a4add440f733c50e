/*
 * Static helpers that read and write the first plain-text item of the system clipboard and strip
 * whitespace from strings. Each helper turns any failure into an empty string or a silent no-op.
 */
package com.sh.sdk.shareinstall.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import java.util.regex.Pattern;

public class ClipUtils {

    /**
     * Only the first clip item is read. An empty clip, a missing item or any exception yields "".
     * An item whose text is null makes toString throw, and the catch turns that into "" as well.
     */
    public static String getClipboardText(Context context) {
        try {
            ClipboardManager clipboardManager = ((ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE));
            ClipData clipData = clipboardManager.getPrimaryClip();

            if (!ValueChecks.isNull(clipData) && clipData.getItemCount() > 0) {
                ClipData.Item item = clipData.getItemAt(0);
                if (!ValueChecks.isNull(item)) {
                    return item.getText().toString();
                } else {
                    return "";
                }
            } else {
                return "";
            }
        } catch (Exception e) {
            return "";
        }
    }

    public static String removeWhitespace(String content) {
        try {
            // The \s* alternative also matches empty runs, so every whitespace character is
            // removed: " a b\n" becomes "ab". Null or empty input returns "".
            return !TextUtils.isEmpty(content) ? Pattern.compile("\t|\r|\n|\\s*").matcher(content).replaceAll("") : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static void setClipboardText(Context context, String content) {
        try {
            // Does nothing for a null context or empty content, so this method cannot clear the
            // clipboard.
            if (!ValueChecks.isNull(context) && !TextUtils.isEmpty(content)) {
                ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                clipboardManager.setPrimaryClip(ClipData.newPlainText("text", content));
            }
        } catch (Exception ignored) {
        }
    }
}
