/*
 * Decides whether the caller's descriptor asset ranks highest among the sibling descriptors in one
 * asset folder. Each descriptor XML names a class through control elements. loadModuleInfo reads
 * those names, parseModuleInfo instantiates the named class reflectively and reads its verCode,
 * priority and isMain fields, and isLatestVersion compares the results. Exceptions resolve to null
 * for a single descriptor and to true for the overall check.
 */
package com.sh.sdk.shareinstall.device;

import android.content.Context;
import android.content.res.AssetManager;
import android.util.Xml;

import com.sh.sdk.shareinstall.util2.CommonUtils;

import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;

import org.xmlpull.v1.XmlPullParser;

public class ModuleLoader {

    /**
     * Returns null unless the XML yields non-empty pn and fcn codes and the fcn code starts with
     * the pn code; if a control name repeats, its last occurrence wins.
     */
    private static ModuleInfo loadModuleInfo(Context context, String filePath) {
        String currentControlCode = "";
        String currentControlName = "";

        InputStream is = null;
        try {
            is = context.getAssets().open(filePath);

            XmlPullParser xmlPullParser = Xml.newPullParser();
            xmlPullParser.setInput(is, "utf-8");
            int eventType = xmlPullParser.getEventType();

            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {

                    case XmlPullParser.START_DOCUMENT:

                        break;

                    case XmlPullParser.START_TAG:

                        String nodeName = xmlPullParser.getName();
                        if ("control".equals(nodeName)) {
                            String name = xmlPullParser.getAttributeValue(null, "name");
                            // A missing code attribute stores null, which makes the startsWith
                            // check below throw, and the catch then returns null.
                            String code = xmlPullParser.getAttributeValue(null, "code");
                            if ("pn".equals(name)) {
                                currentControlCode = code;
                            }

                            if ("fcn".equals(name)) {
                                currentControlName = code;
                            }
                        }

                        break;

                    case XmlPullParser.END_TAG:
                        break;
                }

                eventType = xmlPullParser.next();
            }

            is.close();

            // Example: pn "a.b" with fcn "a.b.Info" passes; an empty pn fails through the
            // emptiness check, even though every string starts with "".
            if (!currentControlName.startsWith(currentControlCode) || CommonUtils.isEmptyString(currentControlName) || CommonUtils.isEmptyString(currentControlCode))
                return null;
        } catch (Exception e) {
            // Closes the stream on failure paths too, because the close above is skipped when
            // parsing throws.
            try { if (is != null) is.close(); } catch (Exception ignored) { }
            return null;
        }

        return parseModuleInfo(currentControlName);
    }

    /**
     * Needs a no-arg constructor, int fields verCode and priority, and a boolean field isMain
     * declared on the class; any exception during reflection returns null.
     */
    private static ModuleInfo parseModuleInfo(String packageName) {
        if (CommonUtils.isEmptyString(packageName)) return null;

        try {
            ModuleInfo moduleInfo = new ModuleInfo();
            Class<?> clazz = Class.forName(packageName);
            Object instance = clazz.getDeclaredConstructor().newInstance();

            Field verCodeField = clazz.getDeclaredField("verCode");
            int verCode = verCodeField.getInt(instance);

            Field priorityField = clazz.getDeclaredField("priority");
            int priority = priorityField.getInt(instance);

            Field isMainField = clazz.getDeclaredField("isMain");
            boolean isMain = isMainField.getBoolean(instance);

            moduleInfo.setVerCode(verCode);
            moduleInfo.setPriority(priority);
            moduleInfo.setMain(isMain);

            return moduleInfo;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns false only when another parsable descriptor outranks the current one. A higher
     * verCode wins first; at equal verCode a higher priority wins; at equal both, the current one
     * loses unless it is main. Example: current (3, 1, not main) against another (3, 1) gives
     * false, while current (3, 1, main) keeps true.
     */
    public static boolean isLatestVersion(Context context, String moduleFolderName, String moduleFileName) {
        if (CommonUtils.isNull(context) || CommonUtils.isEmptyString(moduleFolderName) || CommonUtils.isEmptyString(moduleFileName))
            return true;

        try {
            AssetManager assetManager = context.getAssets();
            String[] modulesFiles = assetManager.list(moduleFolderName);
            // Null or empty inputs, an empty folder and an unparsable current descriptor all count
            // as latest.
            if (CommonUtils.isEmptyArray(modulesFiles)) return true;

            String currentControl = moduleFolderName + File.separator + moduleFileName;
            ModuleInfo currentControlInfo = loadModuleInfo(context, currentControl);
            if (CommonUtils.isNull(currentControlInfo)) return true;

            for (int i = 0; i < modulesFiles.length; i++) {
                String file = modulesFiles[i];
                // Skips the current descriptor so it is not compared with itself.
                if (file.equals(moduleFileName)) continue;

                ModuleInfo itemInfo = loadModuleInfo(context, moduleFolderName + File.separator + file);
                if (itemInfo == null) continue;

                if (itemInfo.getVerCode() > currentControlInfo.getVerCode()) return false;
                if (itemInfo.getVerCode() >= currentControlInfo.getVerCode()) {
                    if (itemInfo.getPriority() > currentControlInfo.getPriority()) return false;
                    if (itemInfo.getPriority() >= currentControlInfo.getPriority() && !currentControlInfo.isMain())
                        return false;
                }
            }
        } catch (Exception e) {

        }

        // An exception while listing or comparing is swallowed and also yields true.
        return true;
    }

}
