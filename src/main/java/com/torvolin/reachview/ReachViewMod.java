/*
 * Client entry point that loads the config, runs compatibility setup and registers keybindings,
 * then hooks one end-of-tick handler and one HUD render callback. Each tick, KeybindManager,
 * ReachCalculator and EntityColorizer run in that fixed order. Each HUD frame, the draw context
 * and class_310.method_1551() go to HudRenderer.
 */
package com.torvolin.reachview;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.core.KeybindManager;
import com.torvolin.reachview.core.ReachCalculator;
import com.torvolin.reachview.feature.EntityColorizer;
import com.torvolin.reachview.feature.HudRenderer;
import com.torvolin.reachview.util.CompatibilityHelper;
import com.torvolin.reachview.util.LoggerUtil;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;
import net.minecraft.class_310;

/**
 * Mod entry point for ReachView.
 */
public class ReachViewMod implements ClientModInitializer {

    public static final String MOD_ID      = "reachview";
    public static final String MOD_NAME    = "ReachView";
    /**
     * Appears only in the startup log line below.
     */
    public static final String MOD_VERSION = "1.0.0";

    @Override
    public void onInitializeClient() {
        LoggerUtil.info("Initializing {} v{}", MOD_NAME, MOD_VERSION);

        // Must run before anything calls ConfigManager.get or save, because both fetch the holder
        // that this registration creates.
        ConfigManager.init();
        LoggerUtil.info("Configuration loaded successfully.");

        CompatibilityHelper.init();

        // Has to come before the tick handler is registered, since KeybindManager.onTick reads the
        // binding fields that register assigns and would fail on null.
        KeybindManager.register();
        LoggerUtil.info("Keybindings registered.");

        // Unified end-client-tick: keybinds first, then reach calculation, then the tint transition
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            KeybindManager.onTick(client);
            ReachCalculator.onTick(client);
            EntityColorizer.onTick();
        });

        // The tickCounter argument is ignored; the renderer gets only the draw context and the
        // client from class_310.method_1551().
        HudRenderCallback.EVENT.register((context, tickCounter) -> HudRenderer.render(context, class_310.method_1551()));

        LoggerUtil.info("{} initialized. Enjoy the mod!", MOD_NAME);
    }
}
