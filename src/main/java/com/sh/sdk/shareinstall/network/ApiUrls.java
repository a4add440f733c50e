/*
 * Endpoint constants for statistics reporting; each one picks a plain-HTTP debug host or an HTTPS
 * release host from a single flag.
 */
package com.sh.sdk.shareinstall.network;

import com.sh.sdk.shareinstall.config.SdkConfig;

public class ApiUrls {

    /**
     * Read once when the class initializes, so SdkConfig.setFlags must run before any constant
     * here is first used; later flag changes have no effect.
     */
    public static final boolean DEBUG = SdkConfig.getInstance().isDebug();

    public static final String REGISTER_URL = DEBUG ?
            "http://203.0.113.10/stat_log/register" :
            "https://stats.example/stat_log/register";

    public static final String INSTALL_URL = DEBUG ?
            "http://203.0.113.10/stat_log/install" :
            "https://stats.example/stat_log/install";

    public static final String ACTIVE_URL = DEBUG ?
            "http://203.0.113.10/stat_log/active" :
            "https://stats.example/stat_log/active";

    public static final String ONLINE_URL = DEBUG ?
            "http://203.0.113.10/stat_log/online" :
            "https://stats.example/stat_log/online";

    public static final String STARTOVER_URL = DEBUG ?
            "http://203.0.113.10/sdkinfoscollection/startover" :
            "https://stats.example/sdkinfoscollection/startover";

    public static final String ACTIVITY_URL = DEBUG ?
            "http://203.0.113.10/stat_logs_act/activity" :
            "https://stats.example/stat_logs_act/activity";

    public static final String OPENAPPLIST_URL = DEBUG ?
            "http://203.0.113.10/stat_log/openapplist" :
            "https://stats.example/stat_log/openapplist";


}
