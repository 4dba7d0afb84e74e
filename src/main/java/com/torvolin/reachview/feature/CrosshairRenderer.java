package com.torvolin.reachview.feature;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.config.ReachViewConfig.CrosshairConfig;
import com.torvolin.reachview.config.ReachViewConfig.CrosshairShape;
import com.torvolin.reachview.core.ReachCalculator;
import com.torvolin.reachview.util.LoggerUtil;

import net.minecraft.class_332;

/**
 * Renders the custom reach crosshair over the HUD.
 *
 * <h3>Normal mode ({@link ReachViewConfig.PresetMode#NONE})</h3>
 * Draws the default shape using the top-level size, gap, and thickness
 * fields. The color follows the default / in-reach / out-of-reach colors.
 *
 * <h3>Preset modes</h3>
 * {@link ReachViewConfig.PresetMode#INSTANT} snaps between the default preset and the
 * in-reach preset on the same frame as target changes. {@link ReachViewConfig.PresetMode#SMOOTH}
 * lerps numeric size/gap/thickness over {@code presetTransitionTicks}
 * render frames via {@link #presetLerpT}.
 *
 * {@link #presetLerpT} advances every render frame,
 * independent of HUD transition logic.
 *
 * Skips rendering on any unexpected exception, logging the error.
 */
public final class CrosshairRenderer {

    private CrosshairRenderer() {}

    /** Pixel grid dimensions of the drawn shape. */
    private static final int DRAWN_SIZE = 16;

    /**
     * The cache fields are never read or written in this class; drawDrawn decodes the pixel string
     * anew every frame.
     */
    private static boolean[] cachedPixels = null;
    private static String cachedDrawnKey = null;

    // Smooth preset animation state (advances every render frame)
    private static float presetLerpT = 0f;

    // -----------------------------------------------------------------------
    // Entry point
    // -----------------------------------------------------------------------

    /**
     * Renders the crosshair to the given draw context.
     *
     * @param context  the draw context from the HUD render callback
     * @param screenW  screen width in scaled pixels
     * @param screenH  screen height in scaled pixels
     */
    public static void render(class_332 context, int screenW, int screenH) {
        CrosshairConfig cfg = ConfigManager.get().crosshair;
        if (!cfg.enabled) return;

        int cx = screenW / 2;
        int cy = screenH / 2;

        // Resolve base color from config + live reach state
        int color = resolveColor(cfg);

        // Advance smooth preset lerp every render frame
        boolean inReach = ReachCalculator.isEntityTargeted() && ReachCalculator.isInReach();
        // The step is counted in render frames, so the duration in time depends on frame rate. A
        // transition length of 0 or less is clamped to 1, which snaps in a single frame. For
        // example, 4 frames gives a step of 0.25, reaching 1 after four in-reach frames.
        if (cfg.presetMode == ReachViewConfig.PresetMode.SMOOTH) {
            float target = inReach ? 1f : 0f;
            float step   = 1f / Math.max(1, cfg.presetTransitionTicks);
            // Clamping to the target stops overshoot when the step does not divide evenly, and
            // keeps presetLerpT within 0 to 1.
            if (presetLerpT < target) presetLerpT = Math.min(target, presetLerpT + step);
            else if (presetLerpT > target) presetLerpT = Math.max(target, presetLerpT - step);
        }

        try {
            if (cfg.presetMode == ReachViewConfig.PresetMode.NONE) {
                // --- Normal mode: draw the default shape using top-level config fields ---
                drawShape(context, cx, cy, cfg,
                        cfg.shape, cfg.size, cfg.gap, cfg.thickness, color, false);
            } else if (cfg.presetMode == ReachViewConfig.PresetMode.INSTANT) {
                // --- Instant preset: snap between default preset and in-reach preset ---
                if (inReach) {
                    drawShape(context, cx, cy, cfg,
                            cfg.presetInReachShape,
                            cfg.presetInReachSize,
                            cfg.presetInReachGap,
                            cfg.presetInReachThickness,
                            color, true);
                } else {
                    drawShape(context, cx, cy, cfg,
                            cfg.shape, cfg.size, cfg.gap, cfg.thickness, color, false);
                }
            } else {
                // --- Smooth preset: interpolate size/gap/thickness each frame ---
                // Use presetLerpT which was advanced above.
                int lSize  = lerpi(cfg.size,      cfg.presetInReachSize,      presetLerpT);
                // With size 4 going to 8 at t = 0.5, the result is round(4 + 4 * 0.5) = 6. The
                // values can also shrink, since b - a may be negative.
                int lGap   = lerpi(cfg.gap,       cfg.presetInReachGap,       presetLerpT);
                int lThick = lerpi(cfg.thickness, cfg.presetInReachThickness, presetLerpT);

                // At t >= 0.5 switch to the in-reach shape.
                ReachViewConfig.CrosshairShape lShape = (presetLerpT >= 0.5f)
                        ? cfg.presetInReachShape : cfg.shape;

                // Switch to the in-reach drawn pixels past the halfway point.
                boolean usePresetDrawnPixels = (presetLerpT >= 0.5f);

                // Past the halfway point, both the shape and the drawn-pixel source switch
                // together, so a DRAWN shape never pairs the default bitmask with the in-reach
                // shape.
                drawShape(context, cx, cy, cfg,
                        lShape, lSize, lGap, lThick, color, usePresetDrawnPixels);
            }
        } catch (Exception e) {
            LoggerUtil.error("CrosshairRenderer error during draw", e);
        }
    }

    // -----------------------------------------------------------------------
    // Shape drawing helpers
    // -----------------------------------------------------------------------

    private static void drawShape(class_332 ctx, int cx, int cy,
                                  CrosshairConfig cfg,
                                  CrosshairShape shape, int size, int gap, int thickness,
                                  int color, boolean usePresetDrawnPixels) {
        // Temporarily swap size/gap/thickness/shape so drawPlus/drawCircle/etc. use them.
        int savedSize  = cfg.size;
        // The draw helpers read size, gap, thickness and shape straight from cfg. The shared
        // config object is therefore overwritten for the duration of the call. Anything reading
        // the config during the draw sees these temporary values.
        int savedGap   = cfg.gap;
        int savedThick = cfg.thickness;
        CrosshairShape savedShape = cfg.shape;

        cfg.size      = size;
        cfg.gap       = gap;
        cfg.thickness = thickness;
        cfg.shape     = shape;

        // The restore below is not in a finally block. If a draw helper throws, cfg keeps the
        // temporary values, and render's catch only logs the error.
        switch (shape) {
            case PLUS           -> drawPlus(ctx, cx, cy, cfg, color);
            case CIRCLE         -> drawCircle(ctx, cx, cy, cfg, color);
            case DOT            -> drawDot(ctx, cx, cy, cfg, color);
            case CROSS_HAIR_CUSTOM -> drawCustomCross(ctx, cx, cy, cfg, color);
            case DRAWN          -> drawDrawn(ctx, cx, cy,
                    usePresetDrawnPixels ? cfg.presetInReachDrawnPixels : cfg.drawnPixels,
                    cfg);
            // A shape with no case here draws nothing, and the config is still restored.
            default -> {}
        }

        // Restore
        cfg.size      = savedSize;
        cfg.gap       = savedGap;
        cfg.thickness = savedThick;
        cfg.shape     = savedShape;
    }

    // -----------------------------------------------------------------------
    // Integer lerp helper
    // -----------------------------------------------------------------------

    private static int lerpi(int a, int b, float t) {
        // Math.round rounds halves upward, so the values cross over midway. A float t outside 0 to
        // 1 would extrapolate, but render keeps presetLerpT clamped.
        return Math.round(a + (b - a) * t);
    }

    // -----------------------------------------------------------------------
    // Color resolution
    // -----------------------------------------------------------------------

    /**
     * Resolves the base ARGB color from config and live reach state
     * (used only for non-DRAWN shapes).
     */
    private static int resolveColor(CrosshairConfig cfg) {
        int raw;
        if (ReachCalculator.isEntityTargeted()) {
            raw = ReachCalculator.isInReach() ? cfg.colorInReach : cfg.colorOutOfReach;
        } else {
            raw = cfg.colorDefault;
        }
        return withCappedAlpha(raw, cfg.opacity);
    }

    /**
     * Resolves the drawn-shape ARGB color from config and live reach state.
     * Uses the dedicated {@code drawnColor*} fields.
     */
    private static int resolveDrawnColor(CrosshairConfig cfg) {
        int raw;
        if (ReachCalculator.isEntityTargeted()) {
            raw = ReachCalculator.isInReach() ? cfg.drawnColorInReach : cfg.drawnColorOutOfReach;
        } else {
            raw = cfg.drawnColorDefault;
        }
        return withCappedAlpha(raw, cfg.opacity);
    }

    private static int withCappedAlpha(int rawArgb, int opacityCap) {
        int r = (rawArgb >> 16) & 0xFF;
        int g = (rawArgb >>  8) & 0xFF;
        int b =  rawArgb        & 0xFF;
        // The opacity can only lower the configured alpha, never raise it. For example, alpha 0xFF
        // with opacity 128 gives 0x80. An opacity above 255 has no effect.
        int a = Math.min(opacityCap, (rawArgb >> 24) & 0xFF);
        return (a << 24) | (r << 16) | (g << 8) | b;
    }

    // -----------------------------------------------------------------------
    // PLUS shape
    // -----------------------------------------------------------------------

    private static void drawPlus(class_332 ctx, int cx, int cy,
                                 CrosshairConfig cfg, int color) {
        int s = cfg.size;
        int g = cfg.gap;
        int t = cfg.thickness;
        int half = t / 2;

        // The horizontal arms span thickness rows from cy - half to cy + half inclusive, with the
        // +1 because the fill end is exclusive. With an even thickness this yields t + 1 rows: t =
        // 2 gives three rows.
        ctx.method_25294(cx - s - g, cy - half, cx - g,     cy + half + 1, color);
        ctx.method_25294(cx + g,     cy - half, cx + s + g, cy + half + 1, color);
        ctx.method_25294(cx - half,  cy - s - g, cx + half + 1, cy - g,     color);
        ctx.method_25294(cx - half,  cy + g,     cx + half + 1, cy + s + g, color);
    }

    // -----------------------------------------------------------------------
    // CIRCLE shape
    // -----------------------------------------------------------------------

    /**
     * Draws a circle approximation using fill calls plotted along a ring of
     * radius (size + gap). Each point is drawn as a small filled rect based on
     * thickness, producing a ring.
     */
    private static void drawCircle(class_332 ctx, int cx, int cy,
                                   CrosshairConfig cfg, int color) {
        int r = cfg.size + cfg.gap;
        int t = cfg.thickness;

        // The shape is drawn as 360 overlapping rects, one per degree, regardless of radius. Large
        // radii can leave gaps between the points.
        for (int deg = 0; deg < 360; deg++) {
            double rad = Math.toRadians(deg);
            int px = (int) Math.round(cx + r * Math.cos(rad));
            int py = (int) Math.round(cy + r * Math.sin(rad));
            ctx.method_25294(px - t / 2, py - t / 2, px + t / 2 + 1, py + t / 2 + 1, color);
        }
    }

    // -----------------------------------------------------------------------
    // DOT shape
    // -----------------------------------------------------------------------

    private static void drawDot(class_332 ctx, int cx, int cy,
                                CrosshairConfig cfg, int color) {
        // Thickness is used as the half-width, so thickness 2 gives a 5×5 square. Values of 0 or
        // less still draw 3×3.
        int r = Math.max(1, cfg.thickness);
        ctx.method_25294(cx - r, cy - r, cx + r + 1, cy + r + 1, color);
    }

    // -----------------------------------------------------------------------
    // CROSS_HAIR_CUSTOM shape
    // -----------------------------------------------------------------------

    /** Diagonal X-shaped crosshair. Uses size/gap/thickness for arm positioning. */
    private static void drawCustomCross(class_332 ctx, int cx, int cy,
                                        CrosshairConfig cfg, int color) {
        int s  = cfg.size;
        int g  = cfg.gap;
        int t  = Math.max(1, cfg.thickness);

        // Outer start and end are gap and gap+size respectively.
        for (int i = g; i <= s + g; i++) {
            // Bottom-right
            ctx.method_25294(cx + i - t,     cy + i - t,     cx + i + t,     cy + i + t,     color);
            // Top-left
            ctx.method_25294(cx - i - t,     cy - i - t,     cx - i + t,     cy - i + t,     color);
            // Bottom-left
            ctx.method_25294(cx - i - t,     cy + i - t,     cx - i + t,     cy + i + t,     color);
            // Top-right
            ctx.method_25294(cx + i - t,     cy - i - t,     cx + i + t,     cy - i + t,     color);
        }
    }

    // -----------------------------------------------------------------------
    // DRAWN shape (16×16 pixel grid)
    // -----------------------------------------------------------------------

    /**
     * Draws a 16×16 pixel grid. Pixel size scales with the {@code size} config field.
     * Uses {@link #resolveDrawnColor(CrosshairConfig)} for independent coloring.
     *
     * @param drawnPixels  the 256-char ASCII bitmask to render
     */
    private static void drawDrawn(class_332 ctx, int cx, int cy,
                                  String drawnPixels, CrosshairConfig cfg) {
        boolean[] pixels = decodePixels(drawnPixels);
        int color = resolveDrawnColor(cfg);
        // Scale: each pixel-cell is 1 to 4 screen pixels, growing with size.
        int scale = Math.max(1, Math.min(4, (cfg.size + 3) / 4));
        int totalPx = DRAWN_SIZE * scale;
        // The 16×16 grid is centred on the screen centre. At scale 2 it spans 32 pixels, starting
        // 16 pixels left of and above the centre.
        int originX = cx - totalPx / 2;
        int originY = cy - totalPx / 2;

        for (int row = 0; row < DRAWN_SIZE; row++) {
            for (int col = 0; col < DRAWN_SIZE; col++) {
                if (!pixels[row * DRAWN_SIZE + col]) continue;
                int px = originX + col * scale;
                int py = originY + row * scale;
                ctx.method_25294(px, py, px + scale, py + scale, color);
            }
        }
    }

    /**
     * Decodes the stored '0'/'1' pixel string into a boolean array.
     */
    private static boolean[] decodePixels(String data) {
        // A null or short string leaves the remaining cells false, and characters beyond 256 are
        // ignored. Any character other than '1' counts as off.
        boolean[] out = new boolean[DRAWN_SIZE * DRAWN_SIZE];
        if (data == null) return out;
        int len = Math.min(data.length(), out.length);
        for (int i = 0; i < len; i++) {
            out[i] = data.charAt(i) == '1';
        }
        return out;
    }
}
