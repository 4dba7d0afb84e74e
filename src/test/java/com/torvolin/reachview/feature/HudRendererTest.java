/*
 * Tests the reach line drawn each frame. It covers the line's wording from the HudConfig options,
 * how often the line is refreshed, where its box sits and in which colours, and when the line is
 * hidden. hudAt moves the zombie, ticks once so ReachCalculator updates, renders a frame and
 * returns the text drawn in that frame.
 */
package com.torvolin.reachview.feature;

import static com.torvolin.reachview.Game.CLIENT;
import static com.torvolin.reachview.Game.pixel;
import static org.junit.jupiter.api.Assertions.assertEquals;

import com.torvolin.reachview.Game;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.screen.HudPositionScreen;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The reach line, drawn by the mod's HUD render callback in each frame. */
class HudRendererTest {

    private ReachViewConfig.HudConfig cfg;
    private class_1309 zombie;

    @BeforeEach
    void enterWorld() throws Exception {
        Game.reset();
        cfg = Game.config().hud;
        zombie = Game.spawn(new class_1309(class_1299.ZOMBIE), 0, 2.5);
    }

    private List<String> hudAt(double distance) {
        zombie.setPos(0, 0, distance);
        Game.ticks(1);
        CLIENT.render();
        return CLIENT.lastFrame().drawnText;
    }

    @Test
    void showsTheDistanceAndTheReach() {
        assertEquals(List.of("Reach: 2.50 / 3.00 m"), hudAt(2.5));
        assertEquals(List.of("Reach: 4.00 / 3.00 m"), hudAt(4.0));
        // At 40 blocks nothing is targeted, so the distance shows 0.00 while the max still shows
        // 3.00.
        assertEquals(List.of("Reach: 0.00 / 3.00 m"), hudAt(40));
    }

    @Test
    void textFollowsShowMaxDecimalsPrefixAndSuffix() {
        cfg.showMax = false;
        cfg.decimalPlaces = 1;
        cfg.prefix = "D=";
        cfg.suffix = "";
        assertEquals(List.of("D=2.5"), hudAt(2.5));
        // With decimalPlaces 0 both numbers lose their point, so 4.0 and 3.0 become "4 / 3".
        cfg.decimalPlaces = 0;
        cfg.showMax = true;
        assertEquals(List.of("D=4 / 3"), hudAt(4.0));
    }

    @Test
    void textIsRefreshedEveryUpdateRateFrames() {
        hudAt(2.5);
        // With updateRate 3 the 2.50 text survives the render inside hudAt and the next one; only
        // the third render after the change shows 4.00.
        cfg.updateRate = 3;
        assertEquals(List.of("Reach: 2.50 / 3.00 m"), hudAt(4.0));
        CLIENT.render();
        assertEquals(List.of("Reach: 2.50 / 3.00 m"), CLIENT.lastFrame().drawnText);
        CLIENT.render();
        assertEquals(List.of("Reach: 4.00 / 3.00 m"), CLIENT.lastFrame().drawnText);
    }

    @Test
    void boxSitsAtTheConfiguredPositionWithItsColours() {
        cfg.posX = 100;
        cfg.posY = 50;
        cfg.backgroundColor = 0xFFFF00FF;
        cfg.borderThickness = 2;
        cfg.borderColor = 0xFF00FFFF;
        hudAt(2.5);
        // Each pixel call renders a fresh frame. With posX 100, posY 50 and a 2 px border, (101,
        // 51) lies inside the box and (99, 49) on the border. The point (5, 5) lies far from the
        // box and keeps the frame's own colour.
        CLIENT.render();
        assertEquals(0xFFFF00FF, pixel(CLIENT.render(), 101, 51));
        assertEquals(0xFF00FFFF, pixel(CLIENT.render(), 99, 49));
        assertEquals(0xFF87CEEB, pixel(CLIENT.render(), 5, 5));
    }

    @Test
    void nothingIsDrawnWhenHiddenDisabledOrWhileThePositionScreenIsOpen() {
        // With this options flag set, the frame holds no text at all.
        CLIENT.field_1690.field_1842 = true;
        assertEquals(List.of(), hudAt(2.5));
        CLIENT.field_1690.field_1842 = false;
        cfg.enabled = false;
        assertEquals(List.of(), hudAt(2.5));
        cfg.enabled = true;
        // With HudPositionScreen open, the frame holds exactly one line starting with "Reach: ",
        // not two.
        CLIENT.method_1507(new HudPositionScreen());
        assertEquals(1, hudAt(2.5).stream().filter(text -> text.startsWith("Reach: ")).count());
    }
}
