/*
 * Tests the pixel canvas opened with G and the reach canvas opened from the config editor. Clicks
 * and drags on the 16 by 16 grid become a 256-character row-major string of 0s and 1s, which
 * Escape writes to the config. cellX and cellY give the centre of a cell in window pixels. pixels
 * builds the expected string with a 1 at each listed index.
 */
package com.torvolin.reachview.screen;

import static com.torvolin.reachview.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.torvolin.reachview.Game;
import com.torvolin.reachview.config.ReachViewConfig;

import java.awt.image.BufferedImage;

import net.minecraft.class_1299;
import net.minecraft.class_1309;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class CrosshairDrawScreenTest {

    private ReachViewConfig.CrosshairConfig cfg;

    @BeforeEach
    void enterWorld() throws Exception {
        Game.reset();
        cfg = Game.config().crosshair;
    }

    /** The canvas of 16 x 16 cells of 14 px is centred in the 640 x 360 window, at (208, 68). */
    private static double cellX(int col) {
        // For example, column 3 gives 208 + 42 + 7 = 257, the middle of its 14 px cell.
        return 208 + col * 14 + 7;
    }

    private static double cellY(int row) {
        return 68 + row * 14 + 7;
    }

    private static void openWithG() {
        Game.press(GLFW.GLFW_KEY_G);
        assertInstanceOf(CrosshairDrawScreen.class, CLIENT.field_1755);
    }

    private static String pixels(int... cells) {
        StringBuilder expected = new StringBuilder("0".repeat(256));
        // A cell's index is row * 16 + col, so row 2, column 3 is index 35.
        for (int cell : cells) expected.setCharAt(cell, '1');
        return expected.toString();
    }

    @Test
    void paintingDraggingAndErasingAreStoredRowMajorOnEsc() {
        openWithG();
        // The left button paints (3, 2), and the drags paint (4, 2), (5, 2) and (5, 3). The right
        // button then erases (4, 2), which leaves indices 35, 37 and 53.
        CLIENT.mouseClick(cellX(3), cellY(2), 0);
        CLIENT.mouseDrag(cellX(4), cellY(2), 0);
        CLIENT.mouseDrag(cellX(5), cellY(2), 0);
        CLIENT.mouseDrag(cellX(5), cellY(3), 0);
        CLIENT.mouseRelease(cellX(5), cellY(3), 0);
        CLIENT.mouseClick(cellX(4), cellY(2), 1);
        CLIENT.mouseRelease(cellX(4), cellY(2), 1);
        // A resize lays the screen out again and keeps the unsaved cells.
        CLIENT.field_1755.init(CLIENT, 640, 360);
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(pixels(2 * 16 + 3, 2 * 16 + 5, 3 * 16 + 5), cfg.drawnPixels);
    }

    @Test
    void middleClickAndClearCanvasClear() {
        cfg.drawnPixels = "1".repeat(256);
        openWithG();
        // A middle click on any single cell clears all 256 cells.
        CLIENT.mouseClick(cellX(0), cellY(0), 2);
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(pixels(), cfg.drawnPixels);

        cfg.drawnPixels = "1".repeat(256);
        openWithG();
        Game.click("Clear Canvas");
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(pixels(), cfg.drawnPixels);
    }

    @Test
    void theDrawnShapeShowsThePaintedCellsInGame() {
        cfg.shape = ReachViewConfig.CrosshairShape.DRAWN;
        cfg.cancelVanilla = true;
        openWithG();
        CLIENT.mouseClick(cellX(3), cellY(2), 0);
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        Game.spawn(new class_1309(class_1299.ZOMBIE), 0, 2.5);
        Game.ticks(1);
        // At size 5 each cell is 2 px, and the grid starts 16 px left of and above the centre.
        BufferedImage frame = CLIENT.render();
        // Cell (3, 2) lands at (310, 168) and is green while the target is in reach. The unpainted
        // cell beside it at column 4 is not green.
        assertEquals(0xFF00FF00, Game.pixel(frame, 304 + 3 * 2, 164 + 2 * 2));
        assertNotEquals(0xFF00FF00, Game.pixel(frame, 304 + 4 * 2, 164 + 2 * 2));
    }

    @Test
    void theReachCanvasFromAdvancedStoresThePresetPixels() {
        // R opens the config editor. The canvas on its Advanced page writes
        // presetInReachDrawnPixels and leaves drawnPixels alone; cell (0, 1) is index 16.
        Game.press(GLFW.GLFW_KEY_R);
        Game.click("Crosshair");
        Game.click("Advanced");
        Game.click("Open Reach Draw Canvas");
        CLIENT.mouseClick(cellX(0), cellY(1), 0);
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertEquals(pixels(16), cfg.presetInReachDrawnPixels);
        assertEquals(pixels(), cfg.drawnPixels);
    }
}
