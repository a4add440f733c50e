/*
 * Storage group names built from a prefix that embeds the SdkConfig channel.
 */
package com.sh.sdk.shareinstall.statistics;

import com.sh.sdk.shareinstall.config.SdkConfig;

public interface StatisticsKeys
{
    /**
     * Fixed when the interface initializes, so setChannel must come first. No separator follows
     * the channel: channel "x" makes COMMON_KEY end in "xcommon".
     */
    public final String PREFIX = "com_sh_sdk_shareinstall_statistical_" + SdkConfig.getInstance().getChannel();

    public final String COMMON_KEY = PREFIX + "common";

    public final String ACTIVITY_REPORT_KEY = PREFIX + "activity_report";
}
