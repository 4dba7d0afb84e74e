package com.torvolin.reachview;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.nio.file.Files;

import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_339;
import net.minecraft.class_364;
import net.minecraft.class_638;
import net.minecraft.class_746;

/** The stand-in game, started once for all tests, as the player meets it. */
public final class Game {

    /** Starting the client runs the mod's entrypoint, as the game does. */
    public static final class_310 CLIENT = new class_310();

    private Game() {}

    /** Closes any screen, resets the config to its defaults and enters a new world with the player at the origin, looking along +Z. */
    public static class_746 reset() throws IOException {
        // A test may leave a screen open, which would take the next key presses and clicks.
        CLIENT.method_1507(null);
        // One test sets this flag to hide the HUD; it is cleared so the next test sees the HUD.
        CLIENT.field_1690.field_1842 = false;
        // Deleting the file and loading again gives the defaults; saving then writes them, so the
        // file exists for tests that read it.
        Files.deleteIfExists(FabricLoader.getInstance().getConfigDir().resolve("reachview.json"));
        AutoConfig.getConfigHolder(ReachViewConfig.class).load();
        ConfigManager.save();
        // A new player each time, so range and yaw changes from one test never reach the next.
        class_746 player = new class_746();
        CLIENT.joinWorld(new class_638(), player);
        return player;
    }

    public static ReachViewConfig config() {
        return ConfigManager.get();
    }

    public static <T extends class_1297> T spawn(T entity, double x, double z) {
        // Height is always 0; with x at 0 the entity stands straight ahead of the player at
        // distance z.
        entity.setPos(x, 0, z);
        CLIENT.field_1687.addEntity(entity);
        return entity;
    }

    public static void ticks(int count) {
        // Reach and colour state only change on a tick, so a test ticks before reading them.
        for (int i = 0; i < count; i++) CLIENT.tick();
    }

    /** Presses a key in game and lets the next tick handle it. */
    public static void press(int key) {
        CLIENT.pressKey(key);
        CLIENT.tick();
    }

    /** The colour of the frame at a point in scaled (GUI) pixels. */
    public static int pixel(BufferedImage frame, int x, int y) {
        // Frames are in window pixels, so GUI coordinates are scaled up before the lookup.
        return frame.getRGB(x * class_310.GUI_SCALE, y * class_310.GUI_SCALE);
    }

    /** The open screen's widget whose message is the given text; with several, the one at the index. */
    public static class_339 widget(String message, int index) {
        for (class_364 child : CLIENT.field_1755.method_25396()) {
            // The index only counts down on matching widgets, so index 1 is the second widget with
            // that message.
            if (child instanceof class_339 w && w.getMessage().getString().equals(message) && index-- == 0) return w;
        }
        throw new AssertionError("No widget '" + message + "' on " + CLIENT.field_1755);
    }

    public static class_339 widget(String message) {
        return widget(message, 0);
    }

    /** Points at a widget, at a fraction of its width, for a frame, then clicks it. */
    public static void click(class_339 widget, double fraction) {
        // A 4 px inset at each side, so fraction 0 and 1 land just inside the ends; for width 100
        // at fraction 1, x is widget.x + 96.
        double x = widget.x + 4 + fraction * (widget.width - 8), y = widget.y + widget.height / 2.0;
        CLIENT.mouseMove(x, y);
        // One frame with the pointer over the widget comes before the click.
        CLIENT.render();
        CLIENT.mouseClick(x, y, 0);
        CLIENT.mouseRelease(x, y, 0);
    }

    public static void click(String message) {
        click(widget(message), 0.5);
    }

    public static String configFile() throws IOException {
        return Files.readString(FabricLoader.getInstance().getConfigDir().resolve("reachview.json"));
    }
}
