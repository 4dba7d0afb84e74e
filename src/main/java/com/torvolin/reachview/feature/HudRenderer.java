package com.torvolin.reachview.feature;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.core.ReachCalculator;
import com.torvolin.reachview.screen.HudPositionScreen;
import com.torvolin.reachview.util.LoggerUtil;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_327;
import net.minecraft.class_332;
import net.minecraft.class_4587;

/**
 * Renders the reach HUD box using fill calls.
 * No GlStateManager, no GL_QUADS, no blend state changes.
 *
 * Distance text is refreshed on a frame-counter basis.
 *
 * Skips rendering on any unexpected exception, logging the error.
 */
public final class HudRenderer {

    private HudRenderer() {}

    private static int  frameCounter = 0;
    private static String cachedText = "";

    /** Last box dimensions drawn. */
    private static int lastBoxW = 80;
    private static int lastBoxH = 14;

    /**
     * Renders the HUD box onto the given draw context.
     */
    public static void render(class_332 context, class_310 client) {
        if (client.field_1724 == null) return;
        if (client.field_1690.field_1842) return;

        ReachViewConfig.HudConfig cfg = ConfigManager.get().hud;
        if (!cfg.enabled) return;

        // Don't render HUD while the position editor is open.
        if (client.field_1755 instanceof HudPositionScreen) return;

        try {
            frameCounter++;

            // --- Update text on the configured rate ---
            if (frameCounter >= cfg.updateRate || cachedText.isEmpty()) {
                // The counter is in render frames, so updateRate is a number of frames and the
                // refresh interval changes with frame rate. An empty cache forces a rebuild on the
                // first frame. An empty prefix and suffix still produce digits, so the cache is
                // not left empty.
                frameCounter = 0;
                cachedText = buildText(cfg);
            }

            // --- Draw at the configured position ---
            drawHud(context, client, cfg, cachedText, cfg.posX, cfg.posY);

        } catch (Exception e) {
            LoggerUtil.error("HudRenderer error during draw", e);
        }
    }

    /**
     * Renders the HUD box at an explicit position, bypassing the configured
     * posX/posY.
     */
    public static void renderAt(class_332 context, class_310 client, int x, int y) {
        if (client == null) return;
        ReachViewConfig.HudConfig cfg = ConfigManager.get().hud;
        // renderAt reuses the last text when present and never advances the refresh counter, so
        // the editor preview shows stale numbers until render runs again.
        String text = cachedText.isEmpty() ? buildText(cfg) : cachedText;
        try {
            drawHud(context, client, cfg, text, x, y);
        } catch (Exception e) {
            LoggerUtil.error("HudRenderer.renderAt error", e);
        }
    }

    /** Builds the display string from current reach state. */
    private static String buildText(ReachViewConfig.HudConfig cfg) {
        double dist = ReachCalculator.getCurrentDistance();
        double max  = ReachCalculator.getMaxReach();
        // decimalPlaces becomes part of the format string. For example, 2 gives "%.2f", so 3.14159
        // shows as 3.14.
        String fmt  = "%." + cfg.decimalPlaces + "f";

        if (cfg.showMax) {
            return cfg.prefix
                    + String.format(fmt, dist) + " / " + String.format(fmt, max)
                    + cfg.suffix;
        } else {
            return cfg.prefix + String.format(fmt, dist) + cfg.suffix;
        }
    }

    /** Shared drawing logic used by both render() and renderAt(). */
    private static void drawHud(class_332 context, class_310 client,
                                ReachViewConfig.HudConfig cfg, String text, int boxX, int boxY) {
        class_327 font = client.field_1772;

        // --- Calculate scaled text dimensions ---
        float scale = switch (cfg.fontSize) {
            case SMALL  -> 1.0f;
            case MEDIUM -> 1.5f;
            case LARGE  -> 2.0f;
        };

        // The text width is scaled and truncated, so at MEDIUM a 41-pixel string becomes 61. The
        // box is sized to the scaled text.
        int textW = (int)(font.method_1727(text) * scale);
        int textH = (int)(font.field_2000 * scale);

        // --- Per-side padding ---
        int padT = cfg.paddingTop;
        int padR = cfg.paddingRight;
        int padB = cfg.paddingBottom;
        int padL = cfg.paddingLeft;
        int bord = cfg.borderThickness;

        int boxW = padL + textW + padR;
        int boxH = padT + textH + padB;

        // The last size is stored so other code can read the box bounds without redrawing. The
        // initial 80×14 applies until the first draw.
        lastBoxW = boxW;
        lastBoxH = boxH;

        // Update the editor's box dimensions if the editor screen is open
        if (client.field_1755 instanceof HudPositionScreen positionScreen) {
            positionScreen.setBoxDimensions(boxW, boxH);
        }

        // --- Border: one rect extending bord pixels beyond the box on every side ---
        if (bord > 0 && (cfg.borderColor >>> 24) > 0) {
            // The border is drawn as one full rect beneath the background. This only reads as a
            // border when the background alpha is greater than 0; with a transparent background
            // the border colour fills the whole area.
            context.method_25294(boxX - bord, boxY - bord, boxX + boxW + bord, boxY + boxH + bord, cfg.borderColor);
        }

        // --- Background fill (only when alpha > 0) ---
        if ((cfg.backgroundColor >>> 24) > 0) {
            context.method_25294(boxX, boxY, boxX + boxW, boxY + boxH, cfg.backgroundColor);
        }

        // --- Text rendering ---
        // Use matrix push/pop for scale + position.
        class_4587 matrices = context.method_51448();
        matrices.method_22903();
        // The translate happens before the scale, so the padding stays in unscaled screen pixels
        // while the outline offsets of 1 are scaled.
        matrices.method_46416(boxX + padL, boxY + padT, 0.0f);
        matrices.method_22905(scale, scale, 1.0f);

        if (cfg.textOutline) {
            // Fake outline by rendering black text 1 scaled-pixel in 4 directions, then colored on top
            int outline = 0xFF000000;
            context.method_51439(font, class_2561.method_43470(text), 1, 0, outline, false);
            context.method_51439(font, class_2561.method_43470(text), -1, 0, outline, false);
            context.method_51439(font, class_2561.method_43470(text), 0, 1, outline, false);
            context.method_51439(font, class_2561.method_43470(text), 0, -1, outline, false);
            // Colored text on top
            context.method_51439(font, class_2561.method_43470(text), 0, 0, cfg.textColor, false);
        } else if (cfg.dropShadow) {
            // Renders the text with a drop shadow
            context.method_27535(font, class_2561.method_43470(text), 0, 0, cfg.textColor);
        } else {
            context.method_51439(font, class_2561.method_43470(text), 0, 0, cfg.textColor, false);
        }

        // The pop must match the push above. An exception between them would leave the matrix
        // stack pushed, because the pop is not in a finally block.
        matrices.method_22909();
    }

    public static int getLastBoxW() { return lastBoxW; }
    public static int getLastBoxH() { return lastBoxH; }
}
