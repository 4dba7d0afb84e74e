/*
 * Tests the mod's crosshair by sampling frame pixels near the centre (320, 180), in GUI pixels.
 * The arm pixel (325, 180) shows green in reach, red out of reach and white when nothing is
 * targeted. The centre pixel tells whether the vanilla cross is still drawn. ZOMBIE is the zombie
 * type's colour, which shows through wherever no crosshair covers the zombie behind it. frameAt
 * moves the zombie, ticks once and renders.
 */
package com.torvolin.reachview.mixin;

import static com.torvolin.reachview.Game.CLIENT;
import static com.torvolin.reachview.Game.pixel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvolin.reachview.Game;
import com.torvolin.reachview.config.ReachViewConfig;

import java.awt.image.BufferedImage;

import net.minecraft.class_1299;
import net.minecraft.class_1309;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The crosshair as drawn through the mixin on the HUD's renderCrosshair, centre (320, 180). */
class InGameHudMixinTest {

    private static final int WHITE = 0xFFFFFFFF, GREEN = 0xFF00FF00, RED = 0xFFFF4444;
    private static final int ZOMBIE = class_1299.ZOMBIE.color;

    private ReachViewConfig.CrosshairConfig cfg;
    private class_1309 zombie;

    @BeforeEach
    void enterWorld() throws Exception {
        Game.reset();
        cfg = Game.config().crosshair;
        zombie = Game.spawn(new class_1309(class_1299.ZOMBIE), 0, 2.5);
    }

    private BufferedImage frameAt(double distance) {
        zombie.setPos(0, 0, distance);
        Game.ticks(1);
        return CLIENT.render();
    }

    @Test
    void plusColourFollowsReachOverTheVanillaCross() {
        // (325, 180) lies on the plus's right arm, past the vanilla cross; the centre is vanilla's alone.
        BufferedImage inReach = frameAt(2.5);
        assertEquals(GREEN, pixel(inReach, 325, 180));
        assertEquals(WHITE, pixel(inReach, 320, 180));
        assertEquals(RED, pixel(frameAt(4.0), 325, 180));
        // At 40 blocks nothing is targeted, so the arm falls back to white.
        assertEquals(WHITE, pixel(frameAt(40), 325, 180));
    }

    @Test
    void cancelVanillaLeavesOnlyTheModsCrosshair() {
        cfg.cancelVanilla = true;
        BufferedImage frame = frameAt(2.5);
        assertEquals(GREEN, pixel(frame, 325, 180));
        // With the vanilla cross gone, the centre shows the zombie behind it.
        assertEquals(ZOMBIE, pixel(frame, 320, 180));
    }

    @Test
    void disabledLeavesTheVanillaCrossEvenWithCancelVanilla() {
        cfg.enabled = false;
        cfg.cancelVanilla = true;
        BufferedImage frame = frameAt(2.5);
        // When disabled, the mod draws nothing, so cancelVanilla has no effect: the arm shows the
        // zombie and the centre keeps the vanilla white.
        assertEquals(ZOMBIE, pixel(frame, 325, 180));
        assertEquals(WHITE, pixel(frame, 320, 180));
    }

    @Test
    void presetsSwapToTheInReachShape() {
        // The in-reach preset is a circle of radius 7 and thickness 2, which misses the plus's arm.
        cfg.presetMode = ReachViewConfig.PresetMode.INSTANT;
        assertEquals(ZOMBIE, pixel(frameAt(2.5), 325, 180));
        // (327, 180) lies 7 px right of the centre, on the circle's ring.
        assertEquals(GREEN, pixel(frameAt(2.5), 327, 180));
        assertEquals(RED, pixel(frameAt(4.0), 325, 180));

        // In SMOOTH mode, five renders out of reach settle the red plus. Once the target is back
        // in reach the arm is still green for two frames and shows the zombie by the fourth, so
        // the shape swap follows a few frames behind.
        cfg.presetMode = ReachViewConfig.PresetMode.SMOOTH;
        frameAt(4.0);
        for (int frame = 0; frame < 5; frame++) CLIENT.render();
        assertEquals(GREEN, pixel(frameAt(2.5), 325, 180));
        assertEquals(GREEN, pixel(CLIENT.render(), 325, 180));
        CLIENT.render();
        assertEquals(ZOMBIE, pixel(CLIENT.render(), 325, 180));
    }
}
