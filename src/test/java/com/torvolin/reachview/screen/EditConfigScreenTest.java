/*
 * Drives EditConfigScreen, opened with R before each test, by clicking widgets found by their
 * shown text. The tests cover tabs and sub-pages, toggles and cycle buttons, sliders, the colour
 * picker, text fields, both reset buttons, and the Done and Escape exits. Most asserts read the
 * live config; one reads reachview.json, which shows that a click is saved at once. The last test
 * opens the same screen through ModMenu's lookup by mod id and checks that Done returns to the
 * parent screen.
 */
package com.torvolin.reachview.screen;

import static com.torvolin.reachview.Game.CLIENT;
import static com.torvolin.reachview.Game.click;
import static com.torvolin.reachview.Game.widget;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.terraformersmc.modmenu.ModMenu;
import com.torvolin.reachview.Game;
import com.torvolin.reachview.config.ReachViewConfig;

import net.minecraft.class_2561;
import net.minecraft.class_437;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EditConfigScreenTest {

    @BeforeEach
    void openWithR() throws Exception {
        Game.reset();
        Game.press(GLFW.GLFW_KEY_R);
        assertInstanceOf(EditConfigScreen.class, CLIENT.field_1755);
    }

    private static ReachViewConfig cfg() {
        return Game.config();
    }

    @Test
    void tabsSwitchPagesAndTogglesAndCycleButtonsChangeTheSavedConfig() throws Exception {
        click("Crosshair");
        // click finds the first widget labelled "OFF", which on the Crosshair page is
        // cancelVanilla.
        click("OFF");
        assertTrue(cfg().crosshair.cancelVanilla);
        assertTrue(Game.configFile().contains("\"cancelVanilla\": true"));

        click("Appearance");
        CLIENT.render();
        assertTrue(CLIENT.lastFrame().drawnText.contains("Crosshair \u2022 Appearance"));
        // The button is found by the current shape's name. Five clicks step from PLUS through the
        // list and back to PLUS.
        for (String next : new String[] {"CIRCLE", "DOT", "CROSS_HAIR_CUSTOM", "DRAWN", "PLUS"}) {
            click(cfg().crosshair.shape.name());
            assertEquals(next, cfg().crosshair.shape.name());
        }
    }

    @Test
    void slidersSetTheirNumbers() {
        click("Crosshair");
        click("Appearance");
        // Sliders are found by their current value text. A click at fraction 1.0 sets the maximum,
        // so size becomes 20, and a click at 0.0 sets gap to 0; colorizerReach's minimum is 0.5.
        click(widget("5"), 1.0);
        assertEquals(20, cfg().crosshair.size);
        click(widget("2"), 0.0);
        assertEquals(0, cfg().crosshair.gap);

        click("Colorizer");
        click(widget("5.0 blocks"), 0.0);
        assertEquals(0.5, cfg().colorizer.colorizerReach);
    }

    @Test
    void colourPickerSlidersSetTheColour() {
        click("Crosshair");
        click("Colors");
        // The second "Edit Color" button edits colorInReach. R at the right end gives 255, G at
        // the left end gives 0 and A in the middle gives 0x80, together 0x80FF0000.
        click(widget("Edit Color", 1), 0.5);
        click(widget("R: 0"), 1.0);
        click(widget("G: 255"), 0.0);
        click(widget("A: 255"), 0.5);
        assertEquals(0x80FF0000, cfg().crosshair.colorInReach);
        click("Back");
        // When reopened, the picker shows R: 255, so it starts from the saved colour.
        click(widget("Edit Color", 1), 0.5);
        assertEquals("R: 255", widget("R: 255").getMessage().getString());
    }

    @Test
    void textFieldsTakeTypedText() {
        click("HUD");
        click("Appearance");
        click("Unit Suffix");
        // One backspace removes the "m" of " m", so typing "km" leaves " km".
        CLIENT.pressKey(GLFW.GLFW_KEY_BACKSPACE);
        CLIENT.typeText("km");
        assertEquals(" km", cfg().hud.suffix);
        click("HUD Label");
        // The typed "!" is added after the default "Reach: ".
        CLIENT.typeText("!");
        assertEquals("Reach: !", cfg().hud.prefix);
    }

    @Test
    void resetsRestoreTheDefaults() {
        cfg().hud.posX = 200;
        cfg().crosshair.size = 9;
        cfg().colorizer.whitelist.add("minecraft:zombie");
        cfg().uiBlur = false;
        click("HUD");
        // On the HUD tab, Reset Current Tab resets only the HUD values: posX goes back to 4 while
        // the crosshair size stays 9. Reset All Settings then restores every section, including
        // the whitelist and uiBlur.
        click("Reset Current Tab");
        assertEquals(4, cfg().hud.posX);
        assertEquals(9, cfg().crosshair.size);
        click("Reset All Settings");
        assertEquals(5, cfg().crosshair.size);
        assertTrue(cfg().colorizer.whitelist.isEmpty());
        assertTrue(cfg().uiBlur);
    }

    @Test
    void doneAndEscClose() {
        click("Done");
        assertNull(CLIENT.field_1755);
        Game.press(GLFW.GLFW_KEY_R);
        CLIENT.pressKey(GLFW.GLFW_KEY_ESCAPE);
        assertNull(CLIENT.field_1755);
    }

    @Test
    void modMenuOpensTheEditorAndDoneReturnsToItsList() {
        // ModMenu's lookup for "reachview" builds the editor with this empty screen as its parent,
        // and Done returns to that same instance.
        class_437 modList = new class_437(class_2561.method_43470("Mods")) {};
        CLIENT.method_1507(modList);
        CLIENT.method_1507(ModMenu.getConfigScreen("reachview", modList));
        assertInstanceOf(EditConfigScreen.class, CLIENT.field_1755);
        click("Done");
        assertSame(modList, CLIENT.field_1755);
    }
}
