/*
 * Stand-in for Minecraft's MinecraftClient (class_310), the game itself for this mod: starts the
 * "client" entrypoints, runs client ticks, paints frames into an image (the world's entities, the
 * HUD, the open screen) and hands keyboard and mouse input on as the game does.
 */
package net.minecraft;

import java.awt.image.BufferedImage;
import java.awt.image.ConvolveOp;
import java.awt.image.Kernel;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.loader.api.FabricLoader;

public class class_310 {

    public static final int GUI_SCALE = 2;
    /** The player's block interaction range in survival, the farthest the crosshair picks. */
    private static final double PICK_RANGE = 4.5;

    private static class_310 instance;

    /** player */
    public class_746 field_1724;
    /** world */
    public class_638 field_1687;
    /** crosshairTarget */
    public class_239 field_1765;
    /** options */
    public final class_315 field_1690 = new class_315();
    /** currentScreen */
    public class_437 field_1755;
    /** textRenderer */
    public final class_327 field_1772 = new class_327();

    /** The window's size in scaled pixels. */
    public final int windowWidth = 640;
    public final int windowHeight = 360;
    public final class_329 inGameHud = new class_329(this);
    public final class_922 entityRenderer = new class_922();

    private final Set<Integer> heldKeys = new HashSet<>();
    private double mouseX;
    private double mouseY;
    private BufferedImage frame;
    private class_332 lastFrame;

    /** Starts the game: the mods' "client" entrypoints run, as Fabric's hook does. */
    public class_310() {
        instance = this;
        for (ClientModInitializer initializer
                : FabricLoader.getInstance().getEntrypoints("client", ClientModInitializer.class)) {
            initializer.onInitializeClient();
        }
    }

    /** getInstance */
    public static class_310 method_1551() {
        return instance;
    }

    /** setScreen */
    public void method_1507(class_437 screen) {
        // Null only clears the screen; Minecraft's also calls removed on the old one and opens the
        // title screen without a world.
        field_1755 = screen;
        if (screen != null) screen.init(this, windowWidth, windowHeight);
    }

    /** Enters the world with the player in it; null leaves the world. */
    public void joinWorld(class_638 world, class_746 player) {
        field_1687 = world;
        field_1724 = player;
        field_1765 = null;
        if (world != null) world.addEntity(player);
    }

    public void tick() {
        updateCrosshairTarget();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(this);
    }

    /** The nearest entity whose box the player's line of sight meets within reach, else a miss. */
    private void updateCrosshairTarget() {
        if (field_1724 == null || field_1687 == null) {
            field_1765 = null;
            return;
        }
        class_243 eye = field_1724.method_5836(1f);
        double range = Math.max(PICK_RANGE, field_1724.method_55755());
        class_243 end = eye.method_1019(field_1724.method_5828(1f).method_1021(range));
        class_1297 nearest = null;
        double nearestDistance = Double.MAX_VALUE;
        // Only entities are picked; Minecraft's crosshair target can also be a block.
        for (class_1297 entity : field_1687.getEntities()) {
            if (entity == field_1724) continue;
            class_243 hit = entity.method_5829().method_992(eye, end).orElse(null);
            double distance = hit == null ? Double.MAX_VALUE : eye.method_1025(hit);
            if (distance < nearestDistance) {
                nearestDistance = distance;
                nearest = entity;
            }
        }
        field_1765 = nearest != null ? new class_3966(nearest) : new class_239(class_239.class_240.field_1333);
    }

    /** Paints one frame: the world's living entities, then the HUD, then the open screen. */
    public BufferedImage render() {
        frame = new BufferedImage(windowWidth * GUI_SCALE, windowHeight * GUI_SCALE, BufferedImage.TYPE_INT_ARGB);
        lastFrame = new class_332(this, frame);
        class_9779 tickCounter = new class_9779() {};
        if (field_1687 != null && field_1724 != null) {
            renderWorld(lastFrame);
            inGameHud.render(lastFrame, tickCounter);
        }
        if (field_1755 != null) {
            field_1755.method_25394(lastFrame, (int) mouseX, (int) mouseY, 1f);
        }
        return frame;
    }

    private void renderWorld(class_332 context) {
        context.method_25294(0, 0, windowWidth, windowHeight / 2, 0xFF87CEEB);
        context.method_25294(0, windowHeight / 2, windowWidth, windowHeight, 0xFF5D8A3A);
        class_243 eye = field_1724.method_5836(1f);
        class_243 forward = field_1724.method_5828(1f);
        double flat = Math.hypot(forward.x, forward.z);
        class_243 right = new class_243(-forward.z / flat, 0, forward.x / flat);
        class_243 up = new class_243(right.y * forward.z - right.z * forward.y,
                right.z * forward.x - right.x * forward.z, right.x * forward.y - right.y * forward.x);
        double focal = windowHeight / 2.0 / Math.tan(Math.toRadians(35));
        class_4597 vertexConsumers = new class_4597(context);
        class_4587 matrices = context.method_51448();
        List<class_1297> farthestFirst = field_1687.getEntities().stream()
                .sorted(Comparator.comparingDouble((class_1297 e) -> -e.method_19538().method_1025(eye))).toList();
        for (class_1297 entity : farthestFirst) {
            if (entity == field_1724 || !(entity instanceof class_1309 living)) continue;
            class_243 offset = entity.method_19538().subtract(eye);
            double depth = offset.dot(forward);
            if (depth < 0.1) continue;
            float pixelsPerBlock = (float) (focal / depth);
            matrices.method_22903();
            matrices.method_46416((float) (windowWidth / 2.0 + offset.dot(right) * pixelsPerBlock),
                    (float) (windowHeight / 2.0 - offset.dot(up) * pixelsPerBlock), 0f);
            matrices.method_22905(pixelsPerBlock / 16f, pixelsPerBlock / 16f, 1f);
            // One fixed light value for every entity; Minecraft takes it from the world at the
            // entity.
            entityRenderer.method_4054(living, entity.yaw, 1f, matrices, vertexConsumers, 0xF000F0);
            matrices.method_22909();
        }
    }

    /** Blurs the frame painted so far, as the menus' background blur does. */
    public void blurFrame() {
        // A 5×5 box average, not the game's blur shader.
        float[] weights = new float[25];
        Arrays.fill(weights, 1f / 25);
        BufferedImage copy = new BufferedImage(frame.getWidth(), frame.getHeight(), BufferedImage.TYPE_INT_ARGB);
        copy.createGraphics().drawImage(frame, 0, 0, null);
        new ConvolveOp(new Kernel(5, 5, weights), ConvolveOp.EDGE_NO_OP, null).filter(copy, frame);
    }

    /** The drawing of the last frame, with the strings drawn into it. */
    public class_332 lastFrame() {
        return lastFrame;
    }

    /** Saves the last frame under screenshots/ and returns its path. */
    public Path saveScreenshot() {
        try {
            // A second save within one second overwrites the file; Minecraft's recorder adds a
            // counter to the name.
            Path path = Path.of("screenshots",
                    LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd_HH.mm.ss")) + ".png");
            Files.createDirectories(path.getParent());
            ImageIO.write(frame, "png", path.toFile());
            return path.toAbsolutePath();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    // --- Input: a key goes to the open screen, or with none open, to the key bindings on it ---

    public void pressKey(int key) {
        heldKeys.add(key);
        if (field_1755 != null) {
            // Scan code is always 0, and Shift is the only modifier passed.
            field_1755.method_25404(key, 0, class_437.method_25442() ? 1 : 0);
        } else {
            class_304.onKeyPressed(key);
        }
    }

    public void releaseKey(int key) {
        heldKeys.remove(key);
    }

    public boolean isKeyDown(int key) {
        return heldKeys.contains(key);
    }

    public void typeText(String text) {
        for (char chr : text.toCharArray()) {
            if (field_1755 != null) field_1755.charTyped(chr, 0);
        }
    }

    public void mouseClick(double x, double y, int button) {
        mouseMove(x, y);
        if (field_1755 != null) field_1755.method_25402(x, y, button);
    }

    public void mouseDrag(double x, double y, int button) {
        double deltaX = x - mouseX, deltaY = y - mouseY;
        mouseMove(x, y);
        if (field_1755 != null) field_1755.method_25403(x, y, button, deltaX, deltaY);
    }

    public void mouseRelease(double x, double y, int button) {
        mouseMove(x, y);
        if (field_1755 != null) field_1755.method_25406(x, y, button);
    }

    public void mouseScroll(double x, double y, double amount) {
        mouseMove(x, y);
        if (field_1755 != null) field_1755.method_25401(x, y, 0, amount);
    }

    public void mouseMove(double x, double y) {
        mouseX = x;
        mouseY = y;
    }
}
