/*
 * Sends the mod's log messages through one SLF4J logger named by ReachViewMod.MOD_NAME. The info,
 * debug and warn methods pass their format arguments straight through.
 */
package com.torvolin.reachview.util;

import com.torvolin.reachview.ReachViewMod;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The mod's logger, under the mod's name; messages take SLF4J's {} placeholders.
 */
public final class LoggerUtil {

    private static final Logger LOGGER = LoggerFactory.getLogger(ReachViewMod.MOD_NAME);

    private LoggerUtil() {}

    public static void info(String message, Object... args) {
        LOGGER.info(message, args);
    }

    public static void debug(String message, Object... args) {
        LOGGER.debug(message, args);
    }

    public static void warn(String message, Object... args) {
        LOGGER.warn(message, args);
    }

    /**
     * Takes no placeholder arguments; SLF4J logs the throwable's stack trace after the message.
     */
    public static void error(String message, Throwable throwable) {
        LOGGER.error(message, throwable);
    }
}
