package com.torvolin.reachview.screen;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.class_124;
import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_342;
import net.minecraft.class_357;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_7919;

public class EditConfigScreen extends class_437 {

    // -------------------------------------------------------------------------
    // Palette
    // -------------------------------------------------------------------------

    private static final int SOLID_BG    = 0xFF141428;
    private static final int DIM_OVERLAY = 0x55000000;
    private static final int PANEL       = 0xCC1E1E38;
    private static final int PANEL_BORDER= 0xFF3A3A6A;
    private static final int TAB_ACTIVE  = 0xFF4455CC;
    private static final int TAB_INACTIVE= 0xCC252545;
    private static final int TEXT_GRAY   = 0xFFAAAAAA;
    private static final int TEXT_LABEL  = 0xFFCCCCFF;
    private static final int SWATCH_BORDER = 0xFF888888;

    // -------------------------------------------------------------------------
    // Layout
    // -------------------------------------------------------------------------

    private static final int TAB_Y       = 28;
    private static final int TAB_H       = 20;
    private static final int CONTENT_Y   = 84;
    private static final int BOTTOM_PAD  = 26;

    private static final int COL_L       = 14; // small left margin

    private static final int LABEL_W     = 160;
	private static final int ROW_GAP   = 3;
    private static final int ROW_H_DEFAULT = 16;

    private static final int MAX_CONTENT_W = 720;

    // -------------------------------------------------------------------------
    // State
    // -------------------------------------------------------------------------

    private static final int TAB_GENERAL   = 0;
    private static final int TAB_CROSSHAIR = 1;
    private static final int TAB_HUD       = 2;
    private static final int TAB_COLORIZER = 3;
    private int activeTab = TAB_GENERAL;

    // Sub-tab indices
    private int activeSubTab = 0;

    // Crosshair sub-tabs
    private static final int SUB_GENERAL = 0;
    private static final int SUB_APPEARANCE = 1;
    private static final int SUB_COLORS = 2;
    private static final int SUB_ADVANCED = 3;

    private static final int SUB_POSITION = 4;

    private static final int SUB_FILTERS = 5;

    // Color picker state
    private int editingColor = 0;
    private static final int CLR_CROSS_DEFAULT = 1;
    private static final int CLR_CROSS_IN = 2;
    private static final int CLR_CROSS_OUT = 3;
    private static final int CLR_HUD_TEXT = 4;
    private static final int CLR_HUD_BG = 5;
    private static final int CLR_HUD_BORDER = 6;
    private static final int CLR_COL_IN = 7;
    private static final int CLR_COL_OUT = 8;
    private int pickerR = 255, pickerG = 255, pickerB = 255, pickerA = 255;
    private String pickerLabel = "";

    private final class_437 parent;

    public EditConfigScreen(class_437 parent) {
        super(class_2561.method_43470("Reach — Config"));
        this.parent = parent;
    }

    @Override
    public void method_25420(class_332 context, int mouseX, int mouseY, float delta) {
        ReachViewConfig cfg = ConfigManager.get();

        // The world is drawn behind the menu only when the option is on and both the client and a
        // world are present; otherwise, for example from the title screen, the flat color is used.
        if (cfg.useGameBackground && field_22787 != null && field_22787.field_1687 != null) {
            if (cfg.uiBlur) {
                super.method_57734(delta);
            }
            // The blur pass, when enabled, runs before the world backdrop is drawn, and the dim
            // overlay goes on last so that text stays readable.
            this.method_52752(context);
            context.method_25294(0, 0, this.field_22789, this.field_22790, DIM_OVERLAY);
        } else {
            context.method_25294(0, 0, this.field_22789, this.field_22790, SOLID_BG);
        }
    }

    // -------------------------------------------------------------------------
    // Init
    // -------------------------------------------------------------------------

    @Override
    protected void method_25426() {
        // Every row builder appends to the slot lists, and the game also re-runs init on a resize
        // or on return from a child screen, so skipping the clears would draw stale labels and
        // swatches on top of the new page.
        swatchSlots.clear();
        labelSlots.clear();
        extraLabelSlots.clear();
        buildTabs();
        buildSubTabs();
        // A nonzero editingColor replaces the whole tab page with the picker, so every way of
        // leaving the picker, whether switching tabs, switching sub-tabs or pressing Back, resets
        // it to 0 before rebuilding.
        if (editingColor != 0) {
            buildColorPickerPage();
        } else {
            buildTabContent();
        }
    }

    // -------------------------------------------------------------------------
    // Tabs
    // -------------------------------------------------------------------------

    private void buildTabs() {
        String[] labels = {"General", "Crosshair", "HUD", "Colorizer"};
        int tabW = this.field_22789 / labels.length;
        for (int i = 0; i < labels.length; i++) {
            final int tab = i;
            this.method_37063(
                class_4185.method_46430(class_2561.method_43470(labels[i]), btn -> {
                    // Switching the main tab also resets the sub-tab to 0, because sub-tab indices
                    // mean different pages on each tab and an index kept from Crosshair could land
                    // past the end of the HUD list.
                    activeTab    = tab;
                    activeSubTab = 0;
                    editingColor = 0;
                    rebuildContent();
                }).method_46434(i * tabW, TAB_Y, tabW, TAB_H).method_46431()
            );
        }
    }

    // -------------------------------------------------------------------------
    // Sub-Tabs (Crosshair / HUD / Colorizer sections)
    // -------------------------------------------------------------------------

    private void buildSubTabs() {
        if (activeTab == TAB_GENERAL) return;

        String[] labels = getSubTabLabels();
        if (labels.length == 0) return;

        int y = TAB_Y + TAB_H + 5;
        // The sub-tab strip is at most 560 wide, with 16 px margins, and centered. Integer
        // division of segW can leave a few pixels unused at the right end.
        int totalWidth = Math.min(this.field_22789 - 32, 560);
        int startX = (this.field_22789 - totalWidth) / 2;
        int segW = totalWidth / labels.length;

        for (int i = 0; i < labels.length; i++) {
            final int sub = i;
            class_2561 label = (activeSubTab == sub)
                ? class_2561.method_43470(labels[i]).method_27695(class_124.field_1068, class_124.field_1067)
                : class_2561.method_43470(labels[i]).method_27692(class_124.field_1080);
            this.method_37063(
                class_4185.method_46430(label, btn -> {
                    activeSubTab = sub;
                    editingColor = 0;
                    rebuildContent();
                }).method_46434(startX + i * segW, y, segW, TAB_H).method_46431()
            );
        }
    }

    // -------------------------------------------------------------------------
    // Content dispatch
    // -------------------------------------------------------------------------

    private void buildTabContent() {
        switch (activeTab) {
            case TAB_GENERAL   -> buildGeneralTab();
            case TAB_CROSSHAIR -> buildCrosshairTab();
            case TAB_HUD       -> buildHudTab();
            case TAB_COLORIZER -> buildColorizerTab();
        }
        addFooterButtons();
    }

    private void addFooterButtons() {
        int y = this.field_22790 - BOTTOM_PAD;
        this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Reset Current Tab"), btn -> resetCurrentTab())
                .method_46434(12, y, 130, 20).method_46431()
        );
        this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Reset All Settings"), btn -> resetAllSettings())
                .method_46434(this.field_22789 / 2 - 65, y, 130, 20).method_46431()
        );
        this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Done"), btn -> method_25419())
                .method_46434(this.field_22789 - 90, y, 80, 20).method_46431()
        );
    }

    /**
     * rowCount is not used by the layout. Rows are stacked from CONTENT_Y at a fixed height for as
     * many builders as call nextY.
     */
    private RowLayout rows(int rowCount) {
	    int rowH = ROW_H_DEFAULT;
	    // Caps the row block at MAX_CONTENT_W and keeps at least COL_L of margin on each side,
	    // then centers it. Labels start at blockX, and values start LABEL_W + 10 to the right.
	    int contentW = Math.min(MAX_CONTENT_W, this.field_22789 - COL_L * 2);
	    int blockX = (this.field_22789 - contentW) / 2;
	    int valueX = blockX + LABEL_W + 10;
	    // The value column is at least 160 wide even when the remaining width is smaller, so on
	    // narrow windows the controls can reach past the right margin.
	    int valueW = Math.max(160, (blockX + contentW) - valueX);

	    return new RowLayout(CONTENT_Y, rowH, valueX, valueW, blockX);
	}

    private void addDoneButton() {
        this.method_37063(
            class_4185.method_46430(class_2561.method_43470("Done"), btn -> method_25419())
                .method_46434(this.field_22789 - 90, this.field_22790 - BOTTOM_PAD, 80, 20).method_46431()
        );
    }

    // -------------------------------------------------------------------------
    // GENERAL TAB
    // -------------------------------------------------------------------------

    private void buildGeneralTab() {
        ReachViewConfig cfg = ConfigManager.get();
        RowLayout r = rows(2);
        addToggle(r, "Use Game Background", cfg.useGameBackground,
                v -> { cfg.useGameBackground = v; save(); },
                "Show The Live (Optionally Blurred) Game World Behind This Menu, Like Vanilla Menus. When Off, A Flat Color Is Used Instead.");
        addToggle(r, "Blur Background", cfg.uiBlur,
                v -> { cfg.uiBlur = v; save(); },
                "Apply A Blur Effect To The Game Background.");
    }

    // -------------------------------------------------------------------------
    // CROSSHAIR TAB
    // -------------------------------------------------------------------------

    private void buildCrosshairTab() {
        switch (activeSubTab) {
            case SUB_GENERAL     -> buildCrosshairGeneral();
            case SUB_APPEARANCE  -> buildCrosshairAppearance();
            case SUB_COLORS      -> buildCrosshairColors();
            case SUB_ADVANCED    -> buildCrosshairAdvanced();
            // Any index outside the known pages falls back to General, so a stale sub-tab index
            // still shows a page.
            default              -> buildCrosshairGeneral();
        }
    }

    private void buildCrosshairGeneral() {
        ReachViewConfig.CrosshairConfig cfg = ConfigManager.get().crosshair;
        RowLayout r = rows(2);
        addToggle(r, "Enabled", cfg.enabled,
                v -> { cfg.enabled = v; save(); },
                "Toggle The Custom Crosshair Renderer On Or Off.");
        addToggle(r, "Hide Vanilla", cfg.cancelVanilla,
                v -> { cfg.cancelVanilla = v; save(); },
                "When Enabled, The Vanilla Crosshair Is Hidden.");
    }

    private void buildCrosshairAppearance() {
        ReachViewConfig.CrosshairConfig cfg = ConfigManager.get().crosshair;
        RowLayout r = rows(5);
        addCycleButton(r, "Shape", cfg.shape.name(), () -> {
                    cfg.shape = nextEnum(cfg.shape, ReachViewConfig.CrosshairShape.values());
                    save(); rebuildContent();
                },
                "Select The Crosshair Shape. DRAWN Uses Your Custom Canvas.");
        addIntSlider(r, "Size", cfg.size, 1, 20,
                v -> { cfg.size = v; save(); },
                "Arm Length / Radius In Pixels.");
        addIntSlider(r, "Gap", cfg.gap, 0, 10,
                v -> { cfg.gap = v; save(); },
                "Gap Between The Center And The Arms.");
        addIntSlider(r, "Thickness", cfg.thickness, 1, 5,
                v -> { cfg.thickness = v; save(); },
                "Line Thickness In Pixels.");
        addIntSlider(r, "Opacity", cfg.opacity, 0, 255,
                v -> { cfg.opacity = v; save(); },
                "Overall Opacity (0 = Invisible, 255 = Fully Opaque).");
    }

    private void buildCrosshairColors() {
        ReachViewConfig.CrosshairConfig cfg = ConfigManager.get().crosshair;
        RowLayout r = rows(3);
        addColorButton(r, "Default Color", CLR_CROSS_DEFAULT, cfg.colorDefault,
                "Color Used When No Entity Is Targeted.");
        addColorButton(r, "In-Reach Color", CLR_CROSS_IN, cfg.colorInReach,
                "Color Used When The Targeted Entity Is Within Reach.");
        addColorButton(r, "Out-Reach Color", CLR_CROSS_OUT, cfg.colorOutOfReach,
                "Color Used When The Targeted Entity Is Out Of Reach.");
    }

    private void buildCrosshairAdvanced() {
        ReachViewConfig.CrosshairConfig cfg = ConfigManager.get().crosshair;
		RowLayout r = rows(8);
        addCycleButton(r, "Preset Mode", cfg.presetMode.name(), () -> {
                    cfg.presetMode = nextEnum(cfg.presetMode, ReachViewConfig.PresetMode.values());
                    save(); rebuildContent();
                },
                "Switch Between Default, Instant, And Smooth Preset Swapping.");
        addIntSlider(r, "Transition Ticks", cfg.presetTransitionTicks, 1, 40,
                v -> { cfg.presetTransitionTicks = v; save(); },
                "How Long The Smooth Preset Transition Takes.");

        addActionButton(r, "Draw Canvas", "Open Draw Canvas (G)", () -> field_22787.method_1507(new CrosshairDrawScreen(false)),
                "Open The Canvas Used For Drawn Crosshair Shapes.");
        addActionButton(r, "Draw Reach Canvas", "Open Reach Draw Canvas", () -> field_22787.method_1507(new CrosshairDrawScreen(true)),
                "Open The Separate Canvas Used For The In-Reach Drawn Crosshair.");

        addCycleButton(r, "In-Reach Shape", cfg.presetInReachShape.name(), () -> {
                    cfg.presetInReachShape = nextEnum(cfg.presetInReachShape, ReachViewConfig.CrosshairShape.values());
                    save(); rebuildContent();
                },
                "Shape Used For The Crosshair When A Target Is Within Reach.");
        addIntSlider(r, "In-Reach Size", cfg.presetInReachSize, 1, 20,
                v -> { cfg.presetInReachSize = v; save(); },
                "Arm Length / Radius Of The In-Reach Crosshair Preset.");
        addIntSlider(r, "In-Reach Gap", cfg.presetInReachGap, 0, 10,
                v -> { cfg.presetInReachGap = v; save(); },
                "Center Gap Of The In-Reach Crosshair Preset.");
        addIntSlider(r, "In-Reach Thickness", cfg.presetInReachThickness, 1, 5,
                v -> { cfg.presetInReachThickness = v; save(); },
                "Line Thickness Of The In-Reach Crosshair Preset.");
    }

    // -------------------------------------------------------------------------
    // HUD TAB
    // -------------------------------------------------------------------------

    private void buildHudTab() {
        switch (activeSubTab) {
            case SUB_GENERAL     -> buildHudGeneral();
            case SUB_APPEARANCE  -> buildHudAppearance();
            // Index 2 is the Position page here. The HUD uses its own order of three labels, not
            // the crosshair sub-tab constants.
            case 2               -> buildHudPosition();
            default              -> buildHudGeneral();
        }
    }

    private void buildHudGeneral() {
        ReachViewConfig.HudConfig cfg = ConfigManager.get().hud;
		RowLayout r = rows(4);
        addToggle(r, "Enabled", cfg.enabled,
                v -> { cfg.enabled = v; save(); },
                "Toggle The Reach Distance HUD Element.");
        addToggle(r, "Show Max", cfg.showMax,
                v -> { cfg.showMax = v; save(); },
                "Show Current / Max Format Instead Of Just Current Reach.");
        addIntSlider(r, "Decimal Places", cfg.decimalPlaces, 0, 3,
                v -> { cfg.decimalPlaces = v; save(); },
                "Number Of Decimal Places Shown (0-3).");
        addIntSlider(r, "Update Rate", cfg.updateRate, 1, 20,
                v -> { cfg.updateRate = v; save(); },
                "Ticks Between HUD Refreshes. 1 = Every Tick.");
    }

    private void buildHudAppearance() {
        ReachViewConfig.HudConfig cfg = ConfigManager.get().hud;
		RowLayout r = rows(6);
        addCycleButton(r, "Font Size", cfg.fontSize.name(), () -> {
                    cfg.fontSize = nextEnum(cfg.fontSize, ReachViewConfig.HudFontSize.values());
                    save(); rebuildContent();
                },
                "The Font Scale For The HUD Text.");
        addToggle(r, "Drop Shadow", cfg.dropShadow,
                v -> { cfg.dropShadow = v; save(); },
                "Render A Drop Shadow Behind The HUD Text.");
        addToggle(r, "Text Outline", cfg.textOutline,
                v -> { cfg.textOutline = v; save(); },
                "1px Black Outline In All Directions For A 3D Look.");
        addIntSlider(r, "Border Thickness", cfg.borderThickness, 0, 4,
                v -> { cfg.borderThickness = v; save(); },
                "Thickness Of The HUD Border In Pixels.");
        addColorButton(r, "Text Color", CLR_HUD_TEXT, cfg.textColor,
                "RGBA Color Of The HUD Text.");
        addColorButton(r, "Background", CLR_HUD_BG, cfg.backgroundColor,
                "RGBA Color Of The HUD Background. Alpha 0 = No Background.");
        addColorButton(r, "Border Color", CLR_HUD_BORDER, cfg.borderColor,
                "RGBA Color Of The HUD Border.");
        addTextFieldRow(r, "HUD Label", cfg.prefix,
                v -> { cfg.prefix = v; save(); },
                "Text Shown Before The Distance Value. Default: \"Reach: \"");
        addTextFieldRow(r, "Unit Suffix", cfg.suffix,
                v -> { cfg.suffix = v; save(); },
                "Text Shown After The Distance Value. Default: \" m\"");
    }

    private void buildHudPosition() {
        ReachViewConfig.HudConfig cfg = ConfigManager.get().hud;
		RowLayout r = rows(2);
        addIntSlider(r, "Pos X", cfg.posX, 0, 3840,
                v -> { cfg.posX = v; save(); },
                "Horizontal HUD Position.");
        addIntSlider(r, "Pos Y", cfg.posY, 0, 2160,
                v -> { cfg.posY = v; save(); },
                "Vertical HUD Position.");
    }

    // -------------------------------------------------------------------------
    // COLORIZER TAB
    // -------------------------------------------------------------------------

    private void buildColorizerTab() {
        switch (activeSubTab) {
            case SUB_GENERAL     -> buildColorizerGeneral();
            // The colorizer pages are numbered by its own label list: 1 is Colors and 2 is
            // Filters.
            case 1               -> buildColorizerColors();
            case 2               -> buildColorizerFilters();
            default              -> buildColorizerGeneral();
        }
    }

    private void buildColorizerGeneral() {
        ReachViewConfig.ColorizerConfig cfg = ConfigManager.get().colorizer;
		RowLayout r = rows(7);
        addToggle(r, "Enabled", cfg.enabled,
                v -> { cfg.enabled = v; save(); },
                "Toggle Entity Reach-Based Colorization.");
        addToggle(r, "Apply To Self", cfg.applyToSelf,
                v -> { cfg.applyToSelf = v; save(); },
                "Colorize Your Own Model In Third-Person View.");
        addToggle(r, "Apply To All", cfg.applyToAll,
                v -> { cfg.applyToAll = v; save(); },
                "Tint Every Nearby Entity Within Reach, Not Just The Crosshair Target.");
        addCycleButton(r, "Scope", cfg.scope.name(), () -> {
                    cfg.scope = nextEnum(cfg.scope, ReachViewConfig.ColorizerScope.values());
                    save(); rebuildContent();
                },
                "PLAYERS_ONLY Tints Only Players. ALL_ENTITIES Tints Any Living Entity.");
        addCycleButton(r, "Transition", cfg.transition.name(), () -> {
                    cfg.transition = nextEnum(cfg.transition, ReachViewConfig.TransitionMode.values());
                    save(); rebuildContent();
                },
                "INSTANT Snaps Colors Immediately. SMOOTH Fades Between Tints.");
        addIntSlider(r, "Transition Ticks", cfg.transitionTicks, 1, 40,
                v -> { cfg.transitionTicks = v; save(); },
                "How Many Ticks The Smooth Transition Takes.");
        addReachSlider(r, "Reach (Blocks)", cfg.colorizerReach,
                "Max Distance In Blocks At Which Entities Are Highlighted. " +
                "Within This Range Each Entity Is Colored Green If Reachable Or Red If Not.");
    }

    private void buildColorizerColors() {
        ReachViewConfig.ColorizerConfig cfg = ConfigManager.get().colorizer;
		RowLayout r = rows(2);
        addColorButton(r, "In-Reach Tint", CLR_COL_IN, cfg.colorInReach,
                "Tint Color Applied When An Entity Is Within Reach.");
        addColorButton(r, "Out-Reach Tint", CLR_COL_OUT, cfg.colorOutOfReach,
                "Tint Color Applied When An Entity Is Out Of Reach.");
    }

    private void buildColorizerFilters() {
        ReachViewConfig.ColorizerConfig cfg = ConfigManager.get().colorizer;
		RowLayout r = rows(2);
        addCycleButton(r, "Filter Mode", cfg.filterMode.name(), () -> {
                    cfg.filterMode = nextEnum(cfg.filterMode, ReachViewConfig.FilterMode.values());
                    save(); rebuildContent();
                },
                "NONE = No Filter. WHITELIST = Only Listed Types. BLACKLIST = All Except Listed Types.");
        addActionButton(r, "Edit Filters", "Whitelist / Blacklist",
                () -> field_22787.method_1507(new EntityFilterScreen(this)),
                "Open The Entity Filter Screen To Manage Your Entity List.");
    }

    // -------------------------------------------------------------------------
    // Color Picker Page
    // -------------------------------------------------------------------------

    private void buildColorPickerPage() {
        // Starts the picker rows below the 34 px preview swatch drawn at CONTENT_Y + 4, leaving
        // room for its "Preview" caption.
        int pickerStartY = CONTENT_Y + 52;

        RowLayout r = pickerRows(5, pickerStartY);
        int sliderW = 220;
        int sliderX = this.field_22789 / 2 - sliderW / 2;

        method_37063(new ReachSlider(sliderX, r.nextY(), sliderW, r.rowH,
                "R", pickerR, 0, 255,
                v -> { pickerR = v; applyPickerColor(editingColor); }));
        method_37063(new ReachSlider(sliderX, r.nextY(), sliderW, r.rowH,
                "G", pickerG, 0, 255,
                v -> { pickerG = v; applyPickerColor(editingColor); }));
        method_37063(new ReachSlider(sliderX, r.nextY(), sliderW, r.rowH,
                "B", pickerB, 0, 255,
                v -> { pickerB = v; applyPickerColor(editingColor); }));
        method_37063(new ReachSlider(sliderX, r.nextY(), sliderW, r.rowH,
                "A", pickerA, 0, 255,
                v -> { pickerA = v; applyPickerColor(editingColor); }));

        method_37063(
            class_4185.method_46430(class_2561.method_43470("Back"), btn -> {
                editingColor = 0;
                rebuildContent();
            }).method_46434(this.field_22789 / 2 - 50, r.nextY(), 100, r.rowH).method_46431()
        );

        addDoneButton();
    }

    private RowLayout pickerRows(int rowCount, int startY) {
        int available = this.field_22790 - BOTTOM_PAD - startY;
        // Splits the space between the start row and the footer evenly over the rows, clamped to
        // 16..22 pixels. For example, if 200 px are free for 5 rows, (200 - 12) / 5 = 37, which is
        // clamped to 22.
        int rowH = Math.min(22, Math.max(16, (available - (rowCount - 1) * ROW_GAP) / rowCount));
        // Only the row height and the Y step are used by the picker; value and label positions are
        // 0 because its widgets are centered on their own and no labels are recorded.
        return new RowLayout(startY, rowH, 0, 0, 0);
    }

    private void applyPickerColor(int colorId) {
        // Packs the channels back as ARGB, with alpha in the top byte; R=255, G=64, B=32, A=128
        // gives 0x80FF4020. Each channel is a slider value from 0 to 255, so no channel spills
        // into its neighbour.
        int argb = (pickerA << 24) | (pickerR << 16) | (pickerG << 8) | pickerB;
        ReachViewConfig.CrosshairConfig c = ConfigManager.get().crosshair;
        ReachViewConfig.HudConfig h = ConfigManager.get().hud;
        ReachViewConfig.ColorizerConfig col = ConfigManager.get().colorizer;

        // The id chooses which single config field receives the color; an id with no case,
        // including 0, writes nothing but still saves.
        switch (colorId) {
            case CLR_CROSS_DEFAULT -> c.colorDefault = argb;
            case CLR_CROSS_IN      -> c.colorInReach = argb;
            case CLR_CROSS_OUT     -> c.colorOutOfReach = argb;
            case CLR_HUD_TEXT      -> h.textColor = argb;
            case CLR_HUD_BG        -> h.backgroundColor = argb;
            case CLR_HUD_BORDER    -> h.borderColor = argb;
            case CLR_COL_IN        -> col.colorInReach = argb;
            case CLR_COL_OUT       -> col.colorOutOfReach = argb;
        }
        save();
    }

    // -------------------------------------------------------------------------
    // Row Builders
    // -------------------------------------------------------------------------

    private void addTextFieldRow(RowLayout r, String label, String current,
                                  Consumer<String> onChange, String tooltip) {
        int y = r.nextY();
        class_342 field = new class_342(
                this.field_22793, r.valueX, y, r.valueW, r.rowH,
                class_2561.method_43470(label));
        // Limits input to 64 characters. Every keystroke is saved at once: the callback passed in
        // saves, and the listener saves again.
        field.method_1880(64);
        // The text is set after the length limit, so longer stored text is cut to 64 when loaded
        // into the field.
        field.method_1852(current);
        field.method_1863(text -> {
            onChange.accept(text);
            save();
        });
        field.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
        this.method_37063(field);
        r.label(label, y);
    }

private void addToggle(RowLayout r, String label, boolean current,
                       Consumer<Boolean> onChange, String tooltip) {
    int y = r.nextY();

    class_4185 btn = class_4185.method_46430(
            class_2561.method_43470(current ? "ON" : "OFF"), b -> {
                // The new value is the negation of the value captured when the button was built,
                // not of the live config field, so the rebuild that follows is what keeps repeated
                // clicks alternating.
                onChange.accept(!current);
                rebuildContent();
            }
        )
        .method_46434(r.valueX, y, r.valueW, r.rowH)
        .method_46431();
    btn.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
    this.method_37063(btn);
    r.label(label, y);
}

private void addCycleButton(RowLayout r, String label, String currentValue,
                            Runnable onClick, String tooltip) {
    int y = r.nextY();

    class_4185 btn = class_4185.method_46430(class_2561.method_43470(currentValue), b -> onClick.run())
        .method_46434(r.valueX, y, r.valueW, r.rowH)
        .method_46431();
    btn.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
    this.method_37063(btn);
    r.label(label, y);
}

private void addIntSlider(RowLayout r, String label, int current, int min, int max,
                          Consumer<Integer> onChange, String tooltip) {
    int y = r.nextY();

    ReachSlider slider = new ReachSlider(r.valueX, y, r.valueW, r.rowH, "",
        current, min, max, v -> {
            onChange.accept(v);
            save();
        });
    slider.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
    this.method_37063(slider);
    r.label(label, y);
}

private void addColorButton(RowLayout r, String label, int colorId,
                             int currentArgb, String tooltip) {
    int y = r.nextY();
    int swatchW = 30;
	    class_4185 btn = class_4185.method_46430(class_2561.method_43470("Edit Color"), b -> {
        editingColor = colorId;
        // Splits the stored ARGB into the four picker channels; for example 0x80FF4020 gives
        // A=128, R=255, G=64, B=32. The value is the one captured at build time, so a rebuild must
        // happen after any change for the picker to open on the current color.
        pickerA = (currentArgb >> 24) & 0xFF;
        pickerR = (currentArgb >> 16) & 0xFF;
        pickerG = (currentArgb >> 8)  & 0xFF;
        pickerB =  currentArgb        & 0xFF;
        pickerLabel = label;
        rebuildContent();
		    })
	        .method_46434(r.valueX + swatchW + 6, y, r.valueW - swatchW - 6, r.rowH)
	        .method_46431();
	    btn.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
	    this.method_37063(btn);
	    // Stores x, y, width, height and color in that order, the layout render reads. The color
	    // is fixed until the next rebuild.
	    swatchSlots.add(new int[]{r.valueX, y, swatchW, r.rowH, currentArgb});

    r.label(label, y);
}

	private void addActionButton(RowLayout r, String label, String buttonText,
	                             Runnable onClick, String tooltip) {
	    int y = r.nextY();

	    class_4185 btn = class_4185.method_46430(class_2561.method_43470(buttonText), b -> onClick.run())
	        .method_46434(r.valueX, y, r.valueW, r.rowH)
	        .method_46431();
	    btn.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
	    this.method_37063(btn);
	    r.label(label, y);
	}

    private String[] getSubTabLabels() {
        return switch (activeTab) {
            case TAB_CROSSHAIR -> new String[]{"General", "Appearance", "Colors", "Advanced"};
            case TAB_HUD       -> new String[]{"General", "Appearance", "Position"};
            case TAB_COLORIZER -> new String[]{"General", "Colors", "Filters"};
            default -> new String[0];
        };
    }

    private void drawSubTabStrip(class_332 context) {
    if (activeTab == TAB_GENERAL) return;

    String[] labels = getSubTabLabels();
    if (labels.length == 0) return;

    // This geometry must match buildSubTabs exactly, because these filled rectangles are drawn as
    // the highlight behind those buttons.
    int y = TAB_Y + TAB_H + 5;
    int totalWidth = Math.min(this.field_22789 - 32, 560);
    int startX = (this.field_22789 - totalWidth) / 2;
    int segW = totalWidth / labels.length;

    context.method_25294(startX, y - 1, startX + totalWidth, y + TAB_H + 1, PANEL_BORDER);

    for (int i = 0; i < labels.length; i++) {
        context.method_25294(startX + i * segW, y,
                startX + (i + 1) * segW, y + TAB_H,
                i == activeSubTab ? TAB_ACTIVE : TAB_INACTIVE);
    }
}

    // -------------------------------------------------------------------------
    // Title
    // -------------------------------------------------------------------------

    private String getScreenTitle() {
        if (editingColor != 0) return "Editing: " + pickerLabel;
        return switch (activeTab) {
            case TAB_GENERAL   -> "General Settings";
            case TAB_CROSSHAIR -> "Crosshair • " + getCrosshairSubTitle();
            case TAB_HUD       -> "HUD • " + getHudSubTitle();
            case TAB_COLORIZER -> "Colorizer • " + getColorizerSubTitle();
            default -> "Reach — Config";
        };
    }

    private String getCrosshairSubTitle() {
        return switch (activeSubTab) {
            case SUB_GENERAL     -> "General";
            case SUB_APPEARANCE  -> "Appearance";
            case SUB_COLORS      -> "Colors";
            case SUB_ADVANCED    -> "Advanced";
            default              -> "General";
        };
    }

    private String getHudSubTitle() {
        return switch (activeSubTab) {
            case SUB_GENERAL     -> "General";
            case SUB_APPEARANCE  -> "Appearance";
            case 2               -> "Position";
            default              -> "General";
        };
    }

    private String getColorizerSubTitle() {
        return switch (activeSubTab) {
            case SUB_GENERAL     -> "General";
            case 1               -> "Colors";
            case 2               -> "Filters";
            default              -> "General";
        };
    }

    // -------------------------------------------------------------------------
    // Reset Methods
    // -------------------------------------------------------------------------

    private void resetCurrentTab() {
        ReachViewConfig cfg = ConfigManager.get();
        switch (activeTab) {
            case TAB_GENERAL   -> resetGeneral(cfg);
            case TAB_CROSSHAIR -> resetCrosshair(cfg.crosshair);
            case TAB_HUD       -> resetHud(cfg.hud);
            case TAB_COLORIZER -> resetColorizer(cfg.colorizer);
        }
        // The picker is closed before the rebuild, so a reset never leaves it showing colors from
        // before the reset.
        editingColor = 0;
        save();
        rebuildContent();
    }

    private void resetAllSettings() {
        ReachViewConfig cfg = ConfigManager.get();
        resetGeneral(cfg);
        resetCrosshair(cfg.crosshair);
        resetHud(cfg.hud);
        resetColorizer(cfg.colorizer);
        // Resetting everything returns to the first tab and sub-tab as well as clearing the
        // picker, so the page shown matches the reset state.
        activeTab = TAB_GENERAL;
        activeSubTab = 0;
        editingColor = 0;
        save();
        rebuildContent();
    }

    private void resetGeneral(ReachViewConfig cfg) {
        // Defaults are read from a freshly built config object, so they always match the field
        // initializers of ReachViewConfig.
        ReachViewConfig defaults = new ReachViewConfig();
        cfg.useGameBackground = defaults.useGameBackground;
        cfg.uiBlurStrength = defaults.uiBlurStrength;
        cfg.uiScalePercent = defaults.uiScalePercent;
        cfg.uiBlur = defaults.uiBlur;
    }

    private void resetCrosshair(ReachViewConfig.CrosshairConfig cfg) {
        ReachViewConfig.CrosshairConfig defaults = new ReachViewConfig.CrosshairConfig();
        cfg.enabled = defaults.enabled;
        cfg.cancelVanilla = defaults.cancelVanilla;
        cfg.shape = defaults.shape;
        cfg.size = defaults.size;
        cfg.gap = defaults.gap;
        cfg.thickness = defaults.thickness;
        cfg.opacity = defaults.opacity;
        cfg.colorDefault = defaults.colorDefault;
        cfg.colorInReach = defaults.colorInReach;
        cfg.colorOutOfReach = defaults.colorOutOfReach;
        // The drawn pixel data is copied by reference from the fresh defaults object.
        cfg.drawnPixels = defaults.drawnPixels;
cfg.drawnColorInReach = defaults.drawnColorInReach;
cfg.drawnColorOutOfReach = defaults.drawnColorOutOfReach;
cfg.drawnColorDefault = defaults.drawnColorDefault;
        cfg.presetMode = defaults.presetMode;
        cfg.presetTransitionTicks = defaults.presetTransitionTicks;
        cfg.presetInReachShape = defaults.presetInReachShape;
        cfg.presetInReachSize = defaults.presetInReachSize;
        cfg.presetInReachGap = defaults.presetInReachGap;
        cfg.presetInReachThickness = defaults.presetInReachThickness;
cfg.presetInReachDrawnPixels = defaults.presetInReachDrawnPixels;
    }

    private void resetHud(ReachViewConfig.HudConfig cfg) {
        ReachViewConfig.HudConfig defaults = new ReachViewConfig.HudConfig();
        cfg.enabled = defaults.enabled;
        cfg.posX = defaults.posX;
        cfg.posY = defaults.posY;
        cfg.fontSize = defaults.fontSize;
        cfg.textColor = defaults.textColor;
        cfg.backgroundColor = defaults.backgroundColor;
        cfg.borderColor = defaults.borderColor;
        cfg.borderThickness = defaults.borderThickness;
        cfg.paddingTop = defaults.paddingTop;
        cfg.paddingRight = defaults.paddingRight;
        cfg.paddingBottom = defaults.paddingBottom;
        cfg.paddingLeft = defaults.paddingLeft;
        cfg.dropShadow = defaults.dropShadow;
        cfg.textOutline = defaults.textOutline;
        cfg.prefix = defaults.prefix;
        cfg.suffix = defaults.suffix;
        cfg.decimalPlaces = defaults.decimalPlaces;
        cfg.showMax = defaults.showMax;
        cfg.updateRate = defaults.updateRate;
    }

    private void resetColorizer(ReachViewConfig.ColorizerConfig cfg) {
        ReachViewConfig.ColorizerConfig defaults = new ReachViewConfig.ColorizerConfig();
        cfg.enabled = defaults.enabled;
        cfg.colorInReach = defaults.colorInReach;
        cfg.colorOutOfReach = defaults.colorOutOfReach;
        cfg.scope = defaults.scope;
        cfg.applyToSelf = defaults.applyToSelf;
        cfg.applyToAll = defaults.applyToAll;
        cfg.transition = defaults.transition;
        cfg.transitionTicks = defaults.transitionTicks;
        cfg.colorizerReach = defaults.colorizerReach;
        cfg.filterMode = defaults.filterMode;
        // Resetting the colorizer also empties both entity lists, not just the filter mode.
        cfg.whitelist.clear();
        cfg.blacklist.clear();
    }

private void addActionButtonExtra(RowLayout r, String label, String buttonText,
                                  Runnable onClick, String tooltip) {
    int contentW = Math.min(MAX_CONTENT_W, this.field_22789 - COL_L * 2);
    int blockX = (this.field_22789 - contentW) / 2;
    int y = r.nextY();

    class_4185 btn = class_4185.method_46430(class_2561.method_43470(buttonText), b -> onClick.run())
        .method_46434(blockX, y, contentW, r.rowH)
        .method_46431();
    btn.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
    this.method_37063(btn);
    // Records the label along with the Y and X of the full-width button, for drawing above it in
    // render.
    extraLabelSlots.add(new Object[]{label, y, blockX});
}

private void addReachSlider(RowLayout r, String label, double current,
                            String tooltip) {
    // The config holds reach in blocks as a double, while the slider works in whole tenths; 4.5
    // blocks becomes 45, so the range 5..640 covers 0.5 to 64.0 blocks.
    int intVal = (int) Math.round(current * 10);
    int y = r.nextY();

    // Slider works in tenths of a block
    ReachSlider slider = new ReachSlider(r.valueX, y, r.valueW, r.rowH, "",
        intVal, 5, 640, v -> {
            // Converts back to blocks; slider value 37 stores 3.7.
            ConfigManager.get().colorizer.colorizerReach = v / 10.0;
            save();
        }) {
        @Override
        protected void method_25346() {
            // Overrides the message so it shows blocks to one decimal place instead of raw tenths;
            // a slider value of 45 reads "4.5 blocks".
            int v = min + (int) Math.round(field_22753 * range);
            method_25355(class_2561.method_43470(String.format("%.1f blocks", v / 10.0)));
        }
    };
    slider.method_47400(class_7919.method_47407(class_2561.method_43470(tooltip)));
    this.method_37063(slider);
    r.label(label, y);
}

    // -------------------------------------------------------------------------
    // Render
    // -------------------------------------------------------------------------

    private final List<int[]> swatchSlots = new ArrayList<>();
private final List<Object[]> labelSlots  = new ArrayList<>();
private final List<Object[]> extraLabelSlots = new ArrayList<>();



    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        method_25420(context, mouseX, mouseY, delta);

        // The four here matches the four labels in buildTabs; the highlight rectangles only line
        // up with the tab buttons while both use the same count.
        int tabW = this.field_22789 / 4;
        for (int i = 0; i < 4; i++) {
            context.method_25294(i * tabW, TAB_Y, (i + 1) * tabW, TAB_Y + TAB_H,
                i == activeTab ? TAB_ACTIVE : TAB_INACTIVE);
        }

        ReachViewConfig cfg = ConfigManager.get();
        drawSubTabStrip(context);

        // With the game background on, a second translucent dim is applied over the tabs already
        // drawn; with it off, the framed content panel is drawn instead.
        if (cfg.useGameBackground) {
            context.method_25294(0, 0, this.field_22789, this.field_22790, 0x33000000);
        }

        if (!cfg.useGameBackground) {
            context.method_25294(0, CONTENT_Y - 6, this.field_22789,
                this.field_22790 - BOTTOM_PAD + 2, PANEL_BORDER);
            context.method_25294(2, CONTENT_Y - 4, this.field_22789 - 2,
                this.field_22790 - BOTTOM_PAD, PANEL);
        }

        context.method_27534(this.field_22793,
            class_2561.method_43470(getScreenTitle()),
            this.field_22789 / 2, CONTENT_Y - 12, TEXT_LABEL);

        // Children are drawn by hand after the backgrounds and panels, so the widgets appear on
        // top of them. The labels and swatches that follow are drawn after the widgets, so they
        // sit over them.
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }

        for (Object[] slot : labelSlots) {
            String text = (String) slot[0];
            int y  = (int) slot[1];
            int lx = (int) slot[2];
            context.method_27535(this.field_22793,
                class_2561.method_43470(text),
                lx, y + 8 - 4, TEXT_GRAY);
        }

        for (Object[] slot : extraLabelSlots) {
    String text = (String) slot[0];
    int y  = (int) slot[1];
    int lx = (int) slot[2];
    context.method_27535(this.field_22793,
        class_2561.method_43470(text),
        lx, y - 12, TEXT_GRAY);
}

        for (int[] s : swatchSlots) {
            int sx = s[0], sy = s[1], sw = s[2], sh = s[3], argb = s[4];
            // The swatch is a 1 px gray frame with the stored color filled inside it; a color with
            // alpha 0 shows only the frame.
            context.method_25294(sx, sy, sx + sw, sy + sh, SWATCH_BORDER);
            context.method_25294(sx + 1, sy + 1, sx + sw - 1, sy + sh - 1, argb);
        }

        if (editingColor != 0) {
            int swatchArgb = (pickerA << 24) | (pickerR << 16) | (pickerG << 8) | pickerB;
            int sw = 70, sh = 34;
            int sx = this.field_22789 / 2 - sw / 2, sy = CONTENT_Y + 4;
            context.method_25294(sx, sy, sx + sw, sy + sh, SWATCH_BORDER);
            context.method_25294(sx + 1, sy + 1, sx + sw - 1, sy + sh - 1, swatchArgb);
            context.method_27534(this.field_22793,
                class_2561.method_43470("Preview"),
                this.field_22789 / 2, sy + sh + 4, TEXT_GRAY);
        }
    }

    // -------------------------------------------------------------------------
    // Helpers
    // -------------------------------------------------------------------------

    private <T extends Enum<T>> T nextEnum(T current, T[] values) {
        // Steps to the next constant in declaration order, wrapping from the last back to the
        // first. The enum must have at least one constant, or the modulo divides by zero.
        return values[(current.ordinal() + 1) % values.length];
    }

    private void save() { ConfigManager.save(); }

/**
 * Every state change goes through here because widgets are built once per init and capture the
 * values of that moment; without a rebuild, labels such as ON/OFF or a cycle value would show the
 * old setting.
 */
private void rebuildContent() {
    // Removes every widget, tab buttons included, so init must rebuild the tab strip as well as
    // the page; no widget survives a rebuild.
    this.method_37067();
    // Re-runs init from scratch; init clears the slot lists first.
    method_25426();
}

    @Override
    public void method_25419() {
        // Saves once more before returning to the parent screen, even though most edits have
        // already saved themselves.
        ConfigManager.save();
        field_22787.method_1507(parent);
    }

    /**
     * Returning false keeps the game running while this screen is open.
     */
    @Override
    public boolean method_25421() { return false; }

    /**
     * An integer slider over min..max that reports its value only when it is applied, so the
     * config changes as the slider moves, not on every redraw.
     */
    private static class ReachSlider extends class_357 {
        protected final int min;
        protected final int range;
        private final String prefix;
        private final Consumer<Integer> onChange;

        ReachSlider(int x, int y, int w, int h, String prefix,
                    int current, int min, int max,
                    Consumer<Integer> onChange) {
            // The starting position is the normalized (current - min) / (max - min). The divisor
            // is clamped to at least 1 so a range where min equals max cannot divide by zero. A
            // current value outside min..max is passed through unclamped.
            super(x, y, w, h, class_2561.method_43470(""),
                (double)(current - min) / Math.max(1, max - min));
            this.min      = min;
            this.range    = max - min;
            this.prefix   = prefix;
            this.onChange = onChange;
            // Sets the label right away, so the slider shows its value before it is first moved.
            method_25346();
        }

        @Override
        protected void method_25346() {
            // Maps the 0..1 slider position onto the integer range with rounding; for min 0 and
            // range 255, a position of 0.5 gives 128.
            int v = min + (int) Math.round(field_22753 * range);
            String text = prefix.isEmpty() ? String.valueOf(v) : prefix + ": " + v;
            method_25355(class_2561.method_43470(text));
        }

        @Override
        protected void method_25344() {
            int v = min + (int) Math.round(field_22753 * range);
            onChange.accept(v);
        }
    }

	/**
	 * A cursor that hands out row Y positions in build order, each step being rowH + ROW_GAP, and
	 * records each row's label at the shared label column.
	 */
	private class RowLayout {
	    final int rowH;
	    final int valueX;
	    final int valueW;
	    final int labelX;
	    private int currentY;

	    RowLayout(int startY, int rowH, int valueX, int valueW, int blockX) {
	        this.currentY = startY;
	        this.rowH = rowH;
	        this.valueX = valueX;
	        this.valueW = valueW;
	        this.labelX = blockX;
	    }

	    /**
	     * Returns the current row's Y and moves on to the next row; for example, with the default
	     * 16 px rows, rows start at 84, 103 and 122.
	     */
	    int nextY() {
	        int y = currentY;
	        currentY += rowH + ROW_GAP;
	        return y;
	    }

	    void label(String text, int y) {
	        labelSlots.add(new Object[]{text, y, labelX});
	    }
	}
}
