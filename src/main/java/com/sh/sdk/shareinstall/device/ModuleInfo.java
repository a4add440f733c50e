/*
 * Value holder for a module's version code, priority and main flag, filled by ModuleLoader and
 * compared in isLatestVersion.
 */
package com.sh.sdk.shareinstall.device;

public class ModuleInfo {

    private int verCode;

    private int priority;

    /**
     * Breaks the tie when version and priority are equal.
     */
    private boolean main;

    public int getVerCode() {
        return verCode;
    }

    public void setVerCode(int verCode) {
        this.verCode = verCode;
    }

    public void setMain(boolean main) {
        this.main = main;
    }


    public int getPriority() {
        return priority;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public boolean isMain() {
        return main;
    }

}
