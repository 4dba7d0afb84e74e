/*
 * Edits the colorizer's whitelist and blacklist of entity id strings, one list at a time chosen by
 * tabs. The rendered view is a scrollable 12-row window over the current list, optionally narrowed
 * by a case-insensitive substring search. Clicking a row removes it; Enter or the Add button
 * validates the typed id against class_7923.field_41177, and "Add Looked At" takes the id from the
 * current class_3966 hit. A mode button cycles the colorizer filter mode. Each change edits the
 * config lists in place and saves at once, then rebuilds the widgets so the tab counts refresh.
 */
package com.torvolin.reachview.screen;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_364;
import net.minecraft.class_3966;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7923;

import org.lwjgl.glfw.GLFW;

public class EntityFilterScreen extends class_437 {

    private static final int BG_COLOR      = 0xFF1A1A2E;
    private static final int PANEL_COLOR   = 0xFF252540;
    private static final int BORDER_COLOR  = 0xFF4444AA;
    private static final int ENTRY_BG      = 0xFF1E1E38;
    private static final int ENTRY_HOVER   = 0xFF2A2A50;
    /**
     * With LIST_H 200 this gives 200 / 16 = 12 visible rows, leaving 8 px empty at the bottom.
     */
    private static final int ENTRY_H       = 16;

    private static final int TAB_ACTIVE    = 0xFF4444AA;
    private static final int TAB_INACTIVE  = 0xFF2A2A42;

    private static final int TEXT_WHITE    = 0xFFFFFFFF;
    private static final int TEXT_GRAY     = 0xFFAAAAAA;
    private static final int TEXT_RED      = 0xFFFF6666;
    private static final int TEXT_GREEN    = 0xFF66FF66;

    private static final int LIST_Y_OFF    = 80;
    private static final int LIST_W        = 300;
    private static final int LIST_H        = 200;

    private class_342 searchField;
    /**
     * Held trimmed and lowercased; empty means no filtering.
     */
    private String searchQuery = "";
    private class_1297 lastLookedAtEntity = null;

    private boolean showingWhitelist = true;
    /**
     * Index of the first visible row within the filtered list, not the full list.
     */
    private int scrollOffset         = 0;
    /**
     * Set during render to an index in the filtered list, or -1 when no row is under the mouse;
     * the click handler relies on the value from the last frame.
     */
    private int hoveredIndex         = -1;

    private class_342 inputField;

    private final class_437 parent;

    public EntityFilterScreen(class_437 parent) {
        super(class_2561.method_43470("Entity Filter"));
        this.parent = parent;
    }

    @Override
    protected void method_25426() {
        int cx      = this.field_22789 / 2;
        int listX   = cx - LIST_W / 2;
        int listY   = LIST_Y_OFF;

        // The search field is built empty, so the query it fed is dropped with it.
        searchQuery = "";
        // The search field sits 50 px above the list and is 190 px wide, leaving room for the 104
        // px button beside it.
        searchField = new class_342(this.field_22793, listX, listY - 50, LIST_W - 110, 18, class_2561.method_43470("Search"));
        searchField.method_1880(128);
        searchField.method_47404(class_2561.method_43470("Search Entity Ids..."));
        // Resets the scroll on each edit so the offset can't point past the end of a shorter
        // filtered list.
        searchField.method_1863(text -> {
            searchQuery  = text.trim().toLowerCase();
            scrollOffset = 0;
        });

        method_37063(searchField);

        class_4185 addLookedAt = class_4185.method_46430(
                class_2561.method_43470("Add Looked At"),
                btn -> addLookedAtEntity()
        ).method_46434(listX + LIST_W - 104, listY - 50, 104, 18).method_46431();
        method_37063(addLookedAt);

        inputField = new class_342(this.field_22793, listX, listY + LIST_H + 10, 220, 18, class_2561.method_43470("Entity ID"));
        inputField.method_1880(128);
        inputField.method_47404(class_2561.method_43470("e.g. minecraft:zombie"));
        method_37063(inputField);

        class_4185 addBtn = class_4185.method_46430(class_2561.method_43470("Add"), btn -> addEntry())
                .method_46434(listX + LIST_W - 76, listY + LIST_H + 10, 76, 18)
                .method_46431();
        method_37063(addBtn);

        // The counts in the tab labels are fixed when the button is built, which is why each add
        // or remove rebuilds the widgets.
        class_4185 wTab = class_4185.method_46430(
                class_2561.method_43470("Whitelist (" + getWhitelist().size() + ")"),
                btn -> { showingWhitelist = true; scrollOffset = 0; clearAndReinit(); }
        ).method_46434(cx - 105, 54, 100, 20).method_46431();
        method_37063(wTab);

        class_4185 bTab = class_4185.method_46430(
                class_2561.method_43470("Blacklist (" + getBlacklist().size() + ")"),
                btn -> { showingWhitelist = false; scrollOffset = 0; clearAndReinit(); }
        ).method_46434(cx + 5, 54, 100, 20).method_46431();
        method_37063(bTab);

        class_4185 modeBtn = class_4185.method_46430(
                class_2561.method_43470("Mode: " + ConfigManager.get().colorizer.filterMode.name()),
                btn -> cycleFilterMode(btn)
        ).method_46434(cx - 60, 28, 120, 20).method_46431();
        method_37063(modeBtn);

        class_4185 doneBtn = class_4185.method_46430(
                class_2561.method_43470("Done"),
                btn -> this.method_25419()
        ).method_46434(cx - 40, this.field_22790 - 30, 80, 20).method_46431();
        method_37063(doneBtn);
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, BG_COLOR);

        int cx    = this.field_22789 / 2;
        int listX = cx - LIST_W / 2;
        int listY = LIST_Y_OFF;

        context.method_27534(this.field_22793, class_2561.method_43470("Entity Filter"), cx, 10, TEXT_WHITE);
        context.method_27534(this.field_22793, class_2561.method_43470("Click an entry to remove it"), cx, 22, TEXT_GRAY);

        context.method_25294(listX - 2, listY - 2, listX + LIST_W + 2, listY + LIST_H + 2, BORDER_COLOR);
        context.method_25294(listX, listY, listX + LIST_W, listY + LIST_H, PANEL_COLOR);

        // These are the config's live lists, so removing or adding here changes the config
        // directly.
        List<String> list = showingWhitelist ? getWhitelist() : getBlacklist();

        List<String> filteredList = list;
        if (!searchQuery.isEmpty()) {
            filteredList = list.stream()
                    .filter(id -> id.toLowerCase().contains(searchQuery))
                    .toList();
        }

        // Reset each frame so moving off the list clears the hover before the rows are checked
        // again.
        hoveredIndex = -1;

        int maxVisible = LIST_H / ENTRY_H;
        ReachViewConfig.FilterMode filterMode = ConfigManager.get().colorizer.filterMode;
        // The shown list's entries are green only when the filter mode names that list; under any
        // other mode neither list is green.
        boolean thisListActive =
                (showingWhitelist  && filterMode == ReachViewConfig.FilterMode.WHITELIST) ||
                        (!showingWhitelist && filterMode == ReachViewConfig.FilterMode.BLACKLIST);

        // Draws at most 12 rows starting at scrollOffset, e.g. 20 matches at offset 5 draws
        // indices 5 through 16.
        for (int i = scrollOffset; i < Math.min(filteredList.size(), scrollOffset + maxVisible); i++) {
            int ey      = listY + (i - scrollOffset) * ENTRY_H;
            // The vertical test is half-open, so the boundary between two rows belongs only to the
            // lower one.
            boolean hovered = mouseX >= listX && mouseX <= listX + LIST_W && mouseY >= ey && mouseY < ey + ENTRY_H;

            if (hovered) hoveredIndex = i;

            context.method_25294(listX, ey, listX + LIST_W, ey + ENTRY_H, hovered ? ENTRY_HOVER : ENTRY_BG);

            // A hovered row is red to signal removal; otherwise it is green if this list is
            // active, else white.
            int entryColor = hovered ? TEXT_RED : (thisListActive ? TEXT_GREEN : TEXT_WHITE);
            context.method_27535(this.field_22793, class_2561.method_43470(filteredList.get(i)), listX + 4, ey + 4, entryColor);

            if (hovered) {
                context.method_27535(this.field_22793,
                        class_2561.method_43470("[Click To Remove]"),
                        listX + LIST_W - this.field_22793.method_1727("[Click To Remove]") - 4,
                        ey + 4, TEXT_RED);
            }
        }

        if (filteredList.isEmpty()) {
            context.method_27534(this.field_22793,
                    class_2561.method_43470("No Entries \u2014 Add One Below"), cx, listY + LIST_H / 2 - 4, TEXT_GRAY);
        }

        // Shows the offset against its maximum, e.g. 20 matches gives a maximum of 20 - 12 = 8.
        if (filteredList.size() > maxVisible) {
            context.method_27535(this.field_22793,
                    class_2561.method_43470("Scroll: " + scrollOffset + " / " + (filteredList.size() - maxVisible)),
                    listX, listY + LIST_H + 32, TEXT_GRAY);
        }

        int wTabX = cx - 105;
        int bTabX = cx + 5;
        // Fills the same rectangles as the tab buttons from init to mark the active tab; the
        // children are drawn afterwards.
        context.method_25294(wTabX, 54, wTabX + 100, 74, showingWhitelist ? TAB_ACTIVE : TAB_INACTIVE);
        context.method_25294(bTabX, 54, bTabX + 100, 74, showingWhitelist ? TAB_INACTIVE : TAB_ACTIVE);

        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // The filtered list is rebuilt with the same query as in render, so hoveredIndex points at
        // the entry that was shown under the mouse.
        if (button == 0 && hoveredIndex != -1) {
            List<String> list = showingWhitelist ? getWhitelist() : getBlacklist();
            List<String> filteredList = list;
            if (!searchQuery.isEmpty()) {
                filteredList = list.stream()
                        .filter(id -> id.toLowerCase().contains(searchQuery))
                        .toList();
            }
            String entry = filteredList.get(hoveredIndex);
            // Removes the first equal string; adds skip duplicates, so one entry goes.
            list.remove(entry);
            ConfigManager.save();
            // The rebuilt list is unfiltered and may now fit without scrolling, so the offset is
            // pulled back into 0..size-12.
            scrollOffset = Math.max(0, Math.min(scrollOffset, list.size() - LIST_H / ENTRY_H));
            clearAndReinit();
            return true;
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25401(double mx, double my, double hAmount, double vAmount) {
        List<String> list = showingWhitelist ? getWhitelist() : getBlacklist();

        List<String> filteredList = list;
        if (!searchQuery.isEmpty()) {
            filteredList = list.stream()
                    .filter(id -> id.toLowerCase().contains(searchQuery))
                    .toList();
        }

        int maxVisible = LIST_H / ENTRY_H;
        if (filteredList.size() > maxVisible) {
            // Positive vAmount lowers the offset, clamped to 0..size - 12; e.g. offset 3 with
            // vAmount -1 gives 4, and with 15 matches the offset stops at 3.
            scrollOffset = (int) Math.max(0.0, Math.min(filteredList.size() - maxVisible, scrollOffset - vAmount));
            return true;
        }
        return super.method_25401(mx, my, hAmount, vAmount);
    }

    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Enter always adds from the input field, whichever field has focus, and is consumed here.
        if (keyCode == GLFW.GLFW_KEY_ENTER || keyCode == GLFW.GLFW_KEY_KP_ENTER) {
            addEntry();
            return true;
        }
        return super.method_25404(keyCode, scanCode, modifiers);
    }

    @Override
    public void method_25419() {
        // Saves, then passes parent to field_22787.method_1507 rather than calling the superclass
        // close.
        ConfigManager.save();
        this.field_22787.method_1507(parent);
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    private List<String> getWhitelist() {
        return ConfigManager.get().colorizer.whitelist;
    }

    private List<String> getBlacklist() {
        return ConfigManager.get().colorizer.blacklist;
    }

    private void addEntry() {
        // Normalises input so a bare name gets a namespace, e.g. "Zombie" becomes
        // "minecraft:zombie".
        String raw = inputField.method_1882().trim().toLowerCase();
        if (raw.isEmpty()) return;

        if (!raw.contains(":")) raw = "minecraft:" + raw;

        class_2960 id = class_2960.method_12829(raw);
        // An id that fails to parse or isn't in the registry only clears the field; nothing is
        // added and no message is shown.
        if (id == null || !class_7923.field_41177.method_10250(id)) {
            inputField.method_1852("");
            return;
        }

        // Stores the identifier's toString form, the same form "Add Looked At" stores, so the
        // contains check catches duplicates from either path.
        String entry = id.toString();
        List<String> list = showingWhitelist ? getWhitelist() : getBlacklist();
        if (!list.contains(entry)) {
            list.add(entry);
            ConfigManager.save();
        }

        inputField.method_1852("");
        // Rebuilding also replaces the search field, so any active search is dropped.
        clearAndReinit();
    }

    private void cycleFilterMode(class_4185 btn) {
        ReachViewConfig.ColorizerConfig cfg = ConfigManager.get().colorizer;
        ReachViewConfig.FilterMode[] modes  = ReachViewConfig.FilterMode.values();
        // Steps to the next enum constant by ordinal, and the last one wraps to the first.
        int          next   = (cfg.filterMode.ordinal() + 1) % modes.length;
        cfg.filterMode = modes[next];
        ConfigManager.save();
        // The label is updated in place, so no rebuild is needed.
        btn.method_25355(class_2561.method_43470("Mode: " + cfg.filterMode.name()));
    }

    /**
     * Removes and re-adds every widget; the search and input fields are new objects, so their
     * typed text, and with it the search query, is lost.
     */
    private void clearAndReinit() {
        this.method_37067();
        this.method_25426();
    }

    private void addLookedAtEntity() {
        class_310 client = class_310.method_1551();
        if (client == null || client.field_1765 == null) return;

        // Only a class_3966 hit adds anything; any other hit type does nothing and skips the
        // rebuild.
        if (client.field_1765 instanceof class_3966 entityHit) {
            class_1297 entity = entityHit.method_17782();
            if (entity == null) return;

            // The id comes from the same registry used to check typed ids, so both paths produce
            // matching strings.
            class_2960 id = class_7923.field_41177.method_10221(entity.method_5864());
            if (id == null) return;

            String entry = id.toString();
            List<String> list = showingWhitelist ? getWhitelist() : getBlacklist();
            if (!list.contains(entry)) {
                list.add(entry);
                ConfigManager.save();
            }
            clearAndReinit();
        }
    }
}
