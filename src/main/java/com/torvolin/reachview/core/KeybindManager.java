/*
 * Creates three key bindings on R, H and G under the "ReachView" category and polls them each
 * client tick. Depending on which key fired, it opens the config editor, the HUD position screen
 * or the crosshair drawing screen. register must run before the first onTick, because onTick
 * dereferences the static fields that register assigns.
 */
package com.torvolin.reachview.core;

import com.torvolin.reachview.screen.CrosshairDrawScreen;
import com.torvolin.reachview.screen.EditConfigScreen;
import com.torvolin.reachview.screen.HudPositionScreen;
import com.torvolin.reachview.util.LoggerUtil;

import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

import org.lwjgl.glfw.GLFW;

/**
 * Manages all ReachView keybindings — config, HUD position and crosshair draw.
 */
public final class KeybindManager {

    private static class_304 openConfig;
    private static class_304 openHudPosition;
    private static class_304 openCrosshairDraw;

    private KeybindManager() {}

    public static void register() {
        // R -- open mod config
        openConfig = KeyBindingHelper.registerKeyBinding(new class_304(
                "reachview.keybind.open_config",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_R,
                "ReachView"
        ));

        // H -- open HUD drag screen
        openHudPosition = KeyBindingHelper.registerKeyBinding(new class_304(
                "reachview.keybind.open_hud_position",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_H,
                "ReachView"
        ));

        // G -- open crosshair pixel-draw screen
        openCrosshairDraw = KeyBindingHelper.registerKeyBinding(new class_304(
                "reachview.keybind.open_crosshair_draw",
                class_3675.class_307.field_1668,
                GLFW.GLFW_KEY_G,
                "ReachView"
        ));

        LoggerUtil.debug("All keybindings registered (R / H / G).");
    }

    public static void onTick(class_310 client) {
        // While client.field_1724 is null, none of the three bindings is checked and no screen
        // opens.
        if (client.field_1724 == null) return;

        // Each loop repeats while method_1436 keeps returning true and opens a new screen on every
        // true result. The config editor gets null as its parent.
        while (openConfig.method_1436()) {
            client.method_1507(new EditConfigScreen(null));
        }

        while (openHudPosition.method_1436()) {
            client.method_1507(new HudPositionScreen());
        }

        while (openCrosshairDraw.method_1436()) {
            client.method_1507(new CrosshairDrawScreen(false));
        }
    }
}
