package com.torvolin.reachview.util;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Compatibility utilities. Detects known mods at startup and exposes
 * presence flags for them.
 */
public final class CompatibilityHelper {
    /**
     * Static-only holder; never instantiated.
     */
    private CompatibilityHelper() { }

    /**
     * Mod ids are matched exactly against FabricLoader ids; a detected one only logs a warning and
     * changes no behavior.
     */
    private static final String[] KNOWN_HUD_MODS = {
            "appleskin", "betterf3", "customhud", "gammabright", "hudoptimizer", "immersivehud", "xaeroplus"
    };

    /**
     * Both flags stay false until init() runs, so reading them earlier reports the mod as absent
     * even when it is loaded.
     */
    private static boolean irisPresent = false;
    private static boolean optiFabricPresent = false;

    /** Initialize compatibility checks and log results. */
    public static void init() {
        LoggerUtil.info("Running compatibility checks...");

        // HUD overlap
        for (String modId : KNOWN_HUD_MODS) {
            if (FabricLoader.getInstance().isModLoaded(modId)) {
                LoggerUtil.warn("Detected mod '{}' — minor visual overlap possible. ReachView remains functional.", modId);
            }
        }

        // Iris shader detection
        irisPresent = FabricLoader.getInstance().isModLoaded("iris");
        if (irisPresent) {
            // The message claims colorization is disabled, but this class only records the flag;
            // callers must check isIrisPresent() for that to hold.
            LoggerUtil.warn("Iris Shaders detected. Entity colorization disabled to avoid conflicts.");
        }

        // OptiFabric detection
        optiFabricPresent = FabricLoader.getInstance().isModLoaded("optifabric");
        if (optiFabricPresent) {
            LoggerUtil.warn("OptiFabric detected. Disable entity colorization if glitches occur.");
        }

        LoggerUtil.info("Compatibility checks complete.");
    }

    /** Whether Iris was detected during {@link #init()}. */
    public static boolean isIrisPresent() {
        return irisPresent;
    }

    /** Whether OptiFabric was detected during {@link #init()}. */
    public static boolean isOptiFabricPresent() {
        return optiFabricPresent;
    }
}
