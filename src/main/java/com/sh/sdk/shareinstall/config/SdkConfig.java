/*
 * Process-wide settings singleton holding a channel string and enabled/debug flags, which other
 * classes copy into constants when they are first initialized.
 */
package com.sh.sdk.shareinstall.config;

public class SdkConfig
{
    /**
     * Volatile so the double-checked lock in getInstance never publishes a half-built object.
     */
    private static volatile SdkConfig instance = null;

    private boolean enabled = false;

    private boolean debug = false;

    protected String channel = "";

    private SdkConfig()
    {
    }

    public static SdkConfig getInstance()
    {
        if (instance == null)
        {
            synchronized (SdkConfig.class)
            {
                if (instance == null)
                {
                    instance = new SdkConfig();
                }
            }
        }

        return instance;
    }

    /**
     * Must run before StatisticsKeys is first loaded, because its prefix captures the channel only
     * once.
     */
    public SdkConfig setChannel(String channel)
    {
        this.channel = channel;
        return this;
    }

    /**
     * Must run before ApiUrls is first loaded, because its DEBUG flag is read only once.
     */
    public synchronized SdkConfig setFlags(boolean enabled, boolean debug)
    {
        this.enabled = enabled;
        this.debug = debug;
        return this;
    }

    public boolean isEnabled()
    {
        return enabled;
    }

    public boolean isDebug()
    {
        return debug;
    }

    public String getChannel()
    {
        return this.channel;
    }

}
