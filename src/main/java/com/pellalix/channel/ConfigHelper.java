/*
 * Reads the channel properties from the hosting activity's assets and loads the file again on
 * every call, so nothing is cached between lookups.
 */
package com.pellalix.channel;

import com.pellalix.android.ActivityManager;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Reads the channel settings from assets/channel.properties.
 */
public class ConfigHelper {
    private static final String CONFIG_FILE = "channel.properties";

    /**
     * The value of key, or "" when the file does not set it.
     */
    public static String getConfig(String key) {
        Properties properties = new Properties();
        // An activity must already be registered in ActivityManager, as it is after
        // NirvanaPlayerActivity.onCreate. Before that, getActivity() is null and this line throws
        // a NullPointerException.
        try (InputStream in = ActivityManager.getActivity().getAssets().open(CONFIG_FILE)) {
            properties.load(in);
        } catch (IOException e) {
            // A missing or unreadable file throws here instead of returning "", so "" only ever
            // means the key is absent.
            throw new IllegalStateException("cannot read " + CONFIG_FILE, e);
        }
        return properties.getProperty(key, "");
    }

    public static String getChannelInitUrl() {
        return getConfig("channel_init_url");
    }
}
