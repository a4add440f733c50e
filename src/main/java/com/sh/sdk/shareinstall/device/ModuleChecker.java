/*
 * Holds one optional ClassProbe and reports whether a module is available, defaulting to available
 * when no probe is set or the probe throws.
 */
package com.sh.sdk.shareinstall.device;

import android.content.Context;

import com.sh.sdk.shareinstall.util2.CommonUtils;

public class ModuleChecker {

    /**
     * Created lazily in getInstance; the checker it holds is shared by every caller.
     */
    private static ModuleChecker instance;
    private ClassProbe checker;

    private ModuleChecker() {
    }

    public static ModuleChecker getInstance() {
        if (instance == null) {
            synchronized (ModuleChecker.class) {
                if (instance == null) {
                    instance = new ModuleChecker();
                    return instance;
                }
            }
        }

        return instance;
    }

    private boolean hasChecker() {
        return !CommonUtils.isNull(this.checker);
    }

    public void setChecker(ClassProbe checker) {
        this.checker = checker;
    }

    /**
     * The Throwable catch covers ClassNotFoundException and linkage errors from probing; these
     * print a stack trace but still report true.
     */
    public boolean checkAvailable(Context context) {
        if (!this.hasChecker()) return true;

        try {
            return this.checker.probe(context);
        } catch (Throwable t) {
            t.printStackTrace();
            return true;
        }
    }
}
