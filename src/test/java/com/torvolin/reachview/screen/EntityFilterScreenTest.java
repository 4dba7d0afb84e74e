/*
 * Tests EntityFilterScreen, opened from the editor's Colorizer > Filters page. Ids that are typed
 * or taken from the looked-at entity join the selected list. Clicking a row removes it, the search
 * field narrows the rows shown, the wheel scrolls, tabs switch between the two lists, and Done
 * returns to the editor. Results are read from the colorizer config and from the text drawn in the
 * next frame.
 */
package com.torvolin.reachview.screen;

import static com.torvolin.reachview.Game.CLIENT;
import static com.torvolin.reachview.Game.click;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvolin.reachview.Game;
import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1309;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;

class EntityFilterScreenTest {

    private ReachViewConfig.ColorizerConfig cfg;

    @BeforeEach
    void enterWorld() throws Exception {
        Game.reset();
        cfg = Game.config().colorizer;
    }

    private static void openFromTheConfigEditor() {
        Game.press(GLFW.GLFW_KEY_R);
        click("Colorizer");
        click("Filters");
        click("Whitelist / Blacklist");
        assertInstanceOf(EntityFilterScreen.class, CLIENT.field_1755);
    }

    /** Types into the Entity ID field and presses Enter. */
    private static void enter(String id) {
        click("Entity ID");
        CLIENT.typeText(id);
        CLIENT.pressKey(GLFW.GLFW_KEY_ENTER);
    }

    private static List<String> shown() {
        CLIENT.render();
        return CLIENT.lastFrame().drawnText;
    }

    @Test
    void typedIdsJoinTheListAndBadOnesAddNothing() throws Exception {
        openFromTheConfigEditor();
        click("Entity ID");
        CLIENT.typeText("zombie");
        // "zombie" is added with the Add button and stored as minecraft:zombie. Empty text, text
        // with spaces and capitals, minecraft:stone, and zombie a second time add nothing.
        click("Add");
        enter("minecraft:cow");
        enter("");
        enter("Not An Id");
        enter("minecraft:stone");
        enter("zombie");
        assertEquals(List.of("minecraft:zombie", "minecraft:cow"), cfg.whitelist);
        assertTrue(shown().contains("minecraft:cow"));
        assertTrue(Game.configFile().contains("\"minecraft:cow\""));
    }

    @Test
    void addLookedAtAddsTheTypeUnderTheCrosshair() {
        Game.spawn(new class_1309(class_1299.CREEPER), 0, 2.5);
        openFromTheConfigEditor();
        // The creeper 2.5 blocks ahead is under the crosshair, so its type id is added.
        click("Add Looked At");
        assertEquals(List.of("minecraft:creeper"), cfg.whitelist);
    }

    @Test
    void clickingAnEntryRemovesItAndTheSearchNarrowsTheList() {
        cfg.whitelist.addAll(List.of("minecraft:zombie", "minecraft:cow", "minecraft:creeper"));
        openFromTheConfigEditor();
        // Rows start at y 80 and are 16 px tall, so y 104 is the middle of the second row,
        // minecraft:cow. Hovering there and rendering shows the remove hint.
        CLIENT.mouseMove(200, 80 + 16 + 8);
        assertTrue(shown().contains("[Click To Remove]"));
        CLIENT.mouseClick(200, 80 + 16 + 8, 0);
        assertEquals(List.of("minecraft:zombie", "minecraft:creeper"), cfg.whitelist);

        click("Search");
        CLIENT.typeText("cre");
        assertTrue(shown().contains("minecraft:creeper"));
        assertFalse(shown().contains("minecraft:zombie"));
        // Removing rebuilds the search field empty, and the list is no longer narrowed.
        removeTopRow();
        assertTrue(shown().contains("minecraft:zombie"));
    }

    private static void removeTopRow() {
        // The row is hovered and rendered before the click, as with the cow above. y 88 is the
        // middle of the first row.
        CLIENT.mouseMove(200, 88);
        shown();
        CLIENT.mouseClick(200, 88, 0);
    }

    @Test
    void wheelScrollsTabsSwitchListsModeStepsAndDoneReturns() {
        for (int i = 0; i < 15; i++) cfg.whitelist.add("minecraft:entity_" + i);
        ConfigManager.save();
        openFromTheConfigEditor();
        // 15 entries against 12 visible rows give a top offset of 3. One wheel notch scrolls one
        // row, and -5 stops at 3.
        assertTrue(shown().contains("Scroll: 0 / 3"));
        CLIENT.mouseScroll(200, 150, -1);
        assertTrue(shown().contains("Scroll: 1 / 3"));
        CLIENT.mouseScroll(200, 150, -5);
        assertTrue(shown().contains("Scroll: 3 / 3"));
        // Each removal pulls the offset back in range, down to 0 when 12 entries are left.
        for (int i = 0; i < 3; i++) removeTopRow();
        assertTrue(shown().contains("minecraft:entity_0"));

        // The tab label carries the list's size. After the switch, the next entry goes to the
        // blacklist and the 12 whitelist entries stay untouched.
        click("Blacklist (0)");
        enter("zombie");
        assertEquals(List.of("minecraft:zombie"), cfg.blacklist);
        assertEquals(12, cfg.whitelist.size());

        // The search field and Add Looked At, added first, take the clicks where they overlap the
        // mode button, which leaves it the few pixels between them.
        click(Game.widget("Mode: NONE"), 0.88);
        // A single click steps the mode from NONE to WHITELIST.
        assertEquals(ReachViewConfig.FilterMode.WHITELIST, cfg.filterMode);
        click("Done");
        assertInstanceOf(EditConfigScreen.class, CLIENT.field_1755);
        // Back in the editor, "Filter Mode" appears no more than once in the drawn text.
        assertEquals(shown().indexOf("Filter Mode"), shown().lastIndexOf("Filter Mode"));
    }
}
