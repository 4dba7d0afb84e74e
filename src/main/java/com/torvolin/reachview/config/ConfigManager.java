/*
 * Registers ReachViewConfig with AutoConfig using a Gson serializer and offers static access to
 * the resulting holder. init must run first, because get and save both look up the holder that
 * registration creates.
 */
package com.torvolin.reachview.config;

import com.torvolin.reachview.util.LoggerUtil;

import me.shedaniel.autoconfig.AutoConfig;
import me.shedaniel.autoconfig.serializer.GsonConfigSerializer;

/**
 * Wraps AutoConfig registration and exposes typed access to the live config.
 */
public final class ConfigManager {

    private ConfigManager() {}

    public static void init() {
        AutoConfig.register(ReachViewConfig.class, GsonConfigSerializer::new);
        LoggerUtil.debug("AutoConfig registered for ReachViewConfig.");
    }

    public static ReachViewConfig get() {
        return AutoConfig.getConfigHolder(ReachViewConfig.class).getConfig();
    }

    public static void save() {
        AutoConfig.getConfigHolder(ReachViewConfig.class).save();
        LoggerUtil.debug("Configuration saved to disk.");
    }
}
