/*
 * Checks the HUD position screen that H opens: a drag moves the box, but the hud config and its
 * file change only when Esc or Done closes the screen. With Shift held the position snaps, and a
 * drag past the edges is clamped.
 */
package com.torvolin.reachview.screen;

import static com.torvolin.reachview.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvolin.reachview.Game;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.feature.HudRenderer;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class HudPositionScreenTest {

    private ReachViewConfig.HudConfig cfg;

    @BeforeEach
    void openWithH() throws Exception {
        Game.reset();
        cfg = Game.config().hud;
        Game.press(GLFW.GLFW_KEY_H);
        assertInstanceOf(HudPositionScreen.class, CLIENT.field_1755);
    }

    private static void drag(double fromX, double fromY, double toX, double toY) {
        CLIENT.mouseMove(fromX, fromY);
        CLIENT.render();
        CLIENT.mouseClick(fromX, fromY, 0);
        CLIENT.mouseDrag(toX, toY, 0);
        CLIENT.mouseRelease(toX, toY, 0);
    }

    @Test
    void draggingMovesTheBoxAndEscStoresIt() throws Exception {
        // A move by (100, 50) from the start at (4, 4) should give (104, 54).
        drag(10, 10, 110, 60);
        assertEquals(4, cfg.posX, "stored only on close");
        // A resize lays the screen out again and keeps the unsaved drag.
        CLIENT.field_1755.init(CLIENT, 640, 360);
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(CLIENT.field_1755);
        assertEquals(104, cfg.posX);
        assertEquals(54, cfg.posY);
        assertTrue(Game.configFile().contains("\"posX\": 104"));
    }

    @Test
    void shiftSnapsToTheGridTheScreenClampsAndDoneStores() {
        CLIENT.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        // Without snapping, (107, 27) from (4, 4) would give (111, 31); holding Shift makes it
        // (120, 40).
        drag(10, 10, 117, 37);
        CLIENT.releaseKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        Game.click("Done");
        assertEquals(120, cfg.posX);
        assertEquals(40, cfg.posY);

        Game.press(GLFW.GLFW_KEY_H);
        // Begins inside the box, now at (120, 40), and ends far right and above, so the box should
        // stop flush with the right edge at 640 and at the top.
        drag(125, 45, 2000, -50);
        Game.click("Done");
        assertEquals(640 - HudRenderer.getLastBoxW(), cfg.posX);
        assertEquals(0, cfg.posY);
    }
}
