/*
 * Defines the settings tree that AutoConfig stores under the name reachview: top-level UI options,
 * then crosshair, HUD and colorizer groups, each shown in its own collapsible GUI category. All
 * fields are public and mutable, with defaults assigned inline. These defaults are what a missing
 * file starts from. BoundedDiscrete gives slider ranges in the generated screen, and ColorPicker
 * fields hold packed 0xAARRGGBB ints. Gui.Excluded fields are saved but left off the generated
 * screen.
 */
package com.torvolin.reachview.config;

import java.util.ArrayList;
import java.util.List;

import com.torvolin.reachview.ReachViewMod;

import me.shedaniel.autoconfig.ConfigData;
import me.shedaniel.autoconfig.annotation.Config;
import me.shedaniel.autoconfig.annotation.ConfigEntry;

/**
 * Main configuration schema registered with AutoConfig.
 */
@Config(name = ReachViewMod.MOD_ID)
public class ReachViewConfig implements ConfigData {

    /**
     * Gson writes enum constants by name, so renaming a constant makes stored values for it
     * unreadable.
     */
    public enum ColorizerScope   { PLAYERS_ONLY, ALL_ENTITIES }
    public enum FilterMode       { NONE, WHITELIST, BLACKLIST }
    public enum TransitionMode   { INSTANT, SMOOTH }
    public enum CrosshairShape   { PLUS, CIRCLE, DOT, CROSS_HAIR_CUSTOM, DRAWN  }
    public enum HudFontSize      { SMALL, MEDIUM, LARGE }

    /** How the preset "in-reach" look is applied/animated. */
    public enum PresetMode {
        NONE,
        INSTANT,
        SMOOTH
    }

    // ── Top-level options ──────────────────────────────────────────────────────

    @ConfigEntry.Gui.Tooltip
    public boolean useGameBackground = true;

    /**
     * Slider limited to 0 through 10, default 5.
     */
    @ConfigEntry.BoundedDiscrete(min = 0, max = 10)
    @ConfigEntry.Gui.Tooltip
    public int uiBlurStrength = 5;

    /** Global GUI scale for ReachView settings screens. 100 = default size. */
    @ConfigEntry.BoundedDiscrete(min = 70, max = 150)
    @ConfigEntry.Gui.Tooltip
    public int uiScalePercent = 100;

    // ── Sub-sections ───────────────────────────────────────────────────────────

    @ConfigEntry.Category("crosshair")
    @ConfigEntry.Gui.CollapsibleObject
    public CrosshairConfig crosshair = new CrosshairConfig();

    @ConfigEntry.Category("hud")
    @ConfigEntry.Gui.CollapsibleObject
    public HudConfig hud = new HudConfig();

    @ConfigEntry.Category("colorizer")
    @ConfigEntry.Gui.CollapsibleObject
    public ColorizerConfig colorizer = new ColorizerConfig();

    /**
     * A plain top-level boolean next to uiBlurStrength, carrying no tooltip or range annotation.
     */
    public boolean uiBlur = true;

    // ── Nested config classes ──────────────────────────────────────────────────

    public static class CrosshairConfig {
        @ConfigEntry.Gui.Tooltip public boolean enabled     = true;
        /** When true, the vanilla crosshair is hidden and only the mod's shape is drawn. */
        @ConfigEntry.Gui.Tooltip public boolean cancelVanilla = false;

        @ConfigEntry.Gui.Tooltip
        public CrosshairShape shape = CrosshairShape.PLUS;

        /**
         * Size runs 1 through 20 and thickness 1 through 5, so neither slider can reach zero,
         * while gap below may be 0.
         */
        @ConfigEntry.BoundedDiscrete(min = 1, max = 20)
        @ConfigEntry.Gui.Tooltip public int size        = 5;

        @ConfigEntry.BoundedDiscrete(min = 0, max = 10)
        @ConfigEntry.Gui.Tooltip public int gap         = 2;

        @ConfigEntry.BoundedDiscrete(min = 1, max = 5)
        @ConfigEntry.Gui.Tooltip public int thickness   = 1;

        /**
         * A separate 0 to 255 value kept alongside the alpha byte already inside each colour field
         * below.
         */
        @ConfigEntry.BoundedDiscrete(min = 0, max = 255)
        @ConfigEntry.Gui.Tooltip public int opacity     = 255;

        /**
         * Colours are ARGB with alpha enabled; for example, the HUD background default 0x88000000
         * has alpha 0x88, which is 136 of 255, over black.
         */
        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int colorDefault   = 0xFFFFFFFF;

        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int colorInReach   = 0xFF00FF00;

        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int colorOutOfReach = 0xFFFF4444;

        // ─ Hand-drawn crosshair data ───────────────────────────────────────
        /** 16×16 pixel grid encoded as a 256-char string of '0'/'1'. */
        @ConfigEntry.Gui.Excluded public String drawnPixels = "0".repeat(256);

        /**
         * The drawn shape keeps its own three-colour set, independent of colorDefault,
         * colorInReach and colorOutOfReach above.
         */
        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int drawnColorInReach    = 0xFF00FF00;

        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int drawnColorOutOfReach = 0xFFFF4444;

        /** Colour used when idle (no entity targeted). */
        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int drawnColorDefault    = 0xFFFFFFFF;

        // ─ In-reach preset ────────────────────────────────────────────────
        /** How the preset appearance is applied when an entity enters reach. */
        @ConfigEntry.Gui.Tooltip
        public PresetMode presetMode = PresetMode.NONE;

        /** Duration (in game ticks) of the preset transition. */
        @ConfigEntry.BoundedDiscrete(min = 1, max = 40)
        @ConfigEntry.Gui.Tooltip
        public int presetTransitionTicks = 5;

        /** Crosshair shape used as the in-reach preset. */
        @ConfigEntry.Gui.Tooltip
        public CrosshairShape presetInReachShape = CrosshairShape.CIRCLE;

        /**
         * Preset size, gap and thickness use the same ranges as size, gap and thickness above,
         * with defaults 6, 1 and 2.
         */
        @ConfigEntry.BoundedDiscrete(min = 1, max = 20)
        @ConfigEntry.Gui.Tooltip public int presetInReachSize      = 6;

        @ConfigEntry.BoundedDiscrete(min = 0, max = 10)
        @ConfigEntry.Gui.Tooltip public int presetInReachGap       = 1;

        @ConfigEntry.BoundedDiscrete(min = 1, max = 5)
        @ConfigEntry.Gui.Tooltip public int presetInReachThickness = 2;

        /** Hand-drawn preset pixels encoded as a 256-char '0'/'1' string. */
        @ConfigEntry.Gui.Excluded
        public String presetInReachDrawnPixels = "0".repeat(256);
    }

    /**
     * Settings for the reach text overlay: position, font size, colours, border, padding, text
     * effects, and the number's format and update rate.
     */
    public static class HudConfig {
        @ConfigEntry.Gui.Tooltip public boolean  enabled        = true;

        /**
         * Slider bounds of 0 to 3840 for posX and 0 to 2160 for posY; the default is 4 on each
         * axis.
         */
        @ConfigEntry.BoundedDiscrete(min = 0, max = 3840)
        @ConfigEntry.Gui.Tooltip public int posX         = 4;

        @ConfigEntry.BoundedDiscrete(min = 0, max = 2160)
        @ConfigEntry.Gui.Tooltip public int posY         = 4;

        @ConfigEntry.Gui.Tooltip public HudFontSize fontSize  = HudFontSize.SMALL;

        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int textColor        = 0xFFFFFFFF;

        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int backgroundColor  = 0x88000000;

        /**
         * The default alpha byte is 00 and borderThickness defaults to 0, so no border is visible
         * out of the box.
         */
        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int borderColor      = 0x00000000;

        @ConfigEntry.BoundedDiscrete(min = 0, max = 4)
        @ConfigEntry.Gui.Tooltip public int borderThickness  = 0;

        /**
         * The four padding fields are bounded 0 to 16 but, unlike their neighbours, carry no
         * tooltip.
         */
        @ConfigEntry.BoundedDiscrete(min = 0, max = 16)
        public int paddingTop    = 2;

        @ConfigEntry.BoundedDiscrete(min = 0, max = 16)
        public int paddingRight  = 4;

        @ConfigEntry.BoundedDiscrete(min = 0, max = 16)
        public int paddingBottom = 2;

        @ConfigEntry.BoundedDiscrete(min = 0, max = 16)
        public int paddingLeft   = 4;

        @ConfigEntry.Gui.Tooltip public boolean dropShadow    = true;
        @ConfigEntry.Gui.Tooltip public boolean textOutline   = false;

        /**
         * The leading and trailing spaces are part of the stored strings, so clearing them changes
         * the spacing around the number.
         */
        @ConfigEntry.Gui.Tooltip public String prefix         = "Reach: ";
        @ConfigEntry.Gui.Tooltip public String suffix         = " m";

        /**
         * From 0 to 3 places after the decimal point, default 2.
         */
        @ConfigEntry.BoundedDiscrete(min = 0, max = 3)
        @ConfigEntry.Gui.Tooltip public int decimalPlaces     = 2;

        @ConfigEntry.Gui.Tooltip public boolean showMax       = true;

        /**
         * The minimum of 1 keeps this setting from being zero.
         */
        @ConfigEntry.BoundedDiscrete(min = 1, max = 20)
        @ConfigEntry.Gui.Tooltip public int updateRate        = 1;
    }

    /**
     * Settings for tinting entities by reach: colours, which entities qualify, transition style
     * and length, a reach value, and name filters.
     */
    public static class ColorizerConfig {
        @ConfigEntry.Gui.Tooltip public boolean enabled     = true;

        /**
         * Default alpha 0xCC, which is 204 of 255, so both tints are partly transparent.
         */
        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int colorInReach      = 0xCC007A00;

        @ConfigEntry.ColorPicker(allowAlpha = true)
        @ConfigEntry.Gui.Tooltip public int colorOutOfReach   = 0xCCAA0000;

        @ConfigEntry.Gui.Tooltip public ColorizerScope scope    = ColorizerScope.PLAYERS_ONLY;
        @ConfigEntry.Gui.Tooltip public boolean        applyToSelf = false;
        @ConfigEntry.Gui.Tooltip public boolean        applyToAll  = false;

        @ConfigEntry.Gui.Tooltip public TransitionMode transition = TransitionMode.SMOOTH;

        @ConfigEntry.BoundedDiscrete(min = 1, max = 40)
        @ConfigEntry.Gui.Tooltip public int transitionTicks = 5;

        /**
         * A double with no BoundedDiscrete range, unlike the other numeric settings, so the
         * generated screen puts no limits on it.
         */
        @ConfigEntry.Gui.Tooltip public double colorizerReach = 5.0;

        @ConfigEntry.Gui.Tooltip public FilterMode filterMode = FilterMode.NONE;
        /**
         * Kept off the generated screen; Gson saves each list as a JSON array of strings, starting
         * empty.
         */
        @ConfigEntry.Gui.Excluded public List<String> whitelist = new ArrayList<>();
        @ConfigEntry.Gui.Excluded public List<String> blacklist = new ArrayList<>();
    }
}
