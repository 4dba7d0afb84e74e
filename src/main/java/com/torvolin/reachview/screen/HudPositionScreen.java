/*
 * Lets the user drag the HUD, drawn live by HudRenderer.renderAt, to a new spot on a dotted 20 px
 * grid. The position is kept locally while dragging and written to the HUD config, then saved,
 * only on close. Box size, which sets the outline, the hit area and the screen clamp, defaults to
 * 80×14 and can be changed with setBoxDimensions.
 */
package com.torvolin.reachview.screen;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.feature.HudRenderer;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class HudPositionScreen extends class_437 {

    private static final int GRID_SPACING = 20;
    private static final int GRID_DOT_SIZE = 1;
    private static final int GRID_COLOR = 0x55FFFFFF;
    private static final int BG_OVERLAY = 0xAA000000;
    private static final int HANDLE_COLOR = 0xFFFFFFFF;
    private static final int HANDLE_HOVER = 0xFF00FFCC;

    private boolean dragging = false;
    private int dragOffX = 0;
    private int dragOffY = 0;

    /**
     * A working copy of the position; the config is left as is until close.
     */
    private int hudX;
    private int hudY;
    private boolean loaded = false;
    /**
     * Not measured from the renderer; these stay 80×14 unless setBoxDimensions is called.
     */
    private int boxW = 80;
    private int boxH = 14;

    public HudPositionScreen() {
        super(class_2561.method_43470("Position HUD \u2014 Drag To Move  |  Shift = Snap To Grid  |  Esc = Save"));
    }

    @Override
    protected void method_25426() {
        ReachViewConfig.HudConfig cfg = ConfigManager.get().hud;
        // Read from config on the first init only, so a resize keeps an unsaved drag.
        if (!loaded) {
            this.hudX = cfg.posX;
            this.hudY = cfg.posY;
        }
        loaded = true;

        method_37063(class_4185.method_46430(
                class_2561.method_43470("Done"),
                btn -> this.method_25419()
        ).method_46434(this.field_22789 / 2 - 40, this.field_22790 - 28, 80, 20).method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, BG_OVERLAY);

        drawGrid(context);

        // Uses the real HUD renderer so the preview matches what is drawn in game.
        HudRenderer.renderAt(context, this.field_22787, hudX, hudY);

        boolean hovering = isOverHud(mouseX, mouseY);
        int outlineColor = hovering || dragging ? HANDLE_HOVER : HANDLE_COLOR;
        drawOutline(context, hudX - 2, hudY - 2, hudX + boxW + 2, hudY + boxH + 2, outlineColor);

        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }

        context.method_27534(
                this.field_22793,
                this.field_22785,
                this.field_22789 / 2,
                8,
                0xFFFFFFFF
        );
        context.method_27534(
                this.field_22793,
                class_2561.method_43470("X: " + hudX + "  Y: " + hudY),
                this.field_22789 / 2,
                20,
                0xFFCCCCCC
        );
    }

    private void drawGrid(class_332 ctx) {
        // One 1 px dot every 20 px, matching the snap spacing.
        for (int x = 0; x < field_22789; x += GRID_SPACING) {
            for (int y = 0; y < field_22790; y += GRID_SPACING) {
                ctx.method_25294(x, y, x + GRID_DOT_SIZE, y + GRID_DOT_SIZE, GRID_COLOR);
            }
        }
    }

    private void drawOutline(class_332 ctx, int x1, int y1, int x2, int y2, int color) {
        ctx.method_25294(x1, y1, x2, y1 + 1, color); // top
        ctx.method_25294(x1, y2 - 1, x2, y2, color); // bottom
        ctx.method_25294(x1, y1, x1 + 1, y2, color); // left
        ctx.method_25294(x2 - 1, y1, x2, y2, color); // right
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (button == 0 && isOverHud((int) mouseX, (int) mouseY)) {
            dragging = true;
            // Keeps the point where the box was grabbed under the cursor while it moves.
            dragOffX = (int) mouseX - hudX;
            dragOffY = (int) mouseY - hudY;
            return true;
        }
        return super.method_25402(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25406(double mouseX, double mouseY, int button) {
        if (button == 0 && dragging) {
            dragging = false;
            return true;
        }
        return super.method_25406(mouseX, mouseY, button);
    }

    @Override
    public boolean method_25403(double mouseX, double mouseY, int button, double deltaX, double deltaY) {
        if (dragging && button == 0) {
            int newX = (int) mouseX - dragOffX;
            int newY = (int) mouseY - dragOffY;

            if (class_437.method_25442()) {
                // Rounds to the nearest multiple of 20: 37 / 20 = 1.85 rounds to 2, giving 40,
                // while 29 gives 1.45, rounding to 1 and giving 20.
                newX = Math.round(newX / (float) GRID_SPACING) * GRID_SPACING;
                newY = Math.round(newY / (float) GRID_SPACING) * GRID_SPACING;
            }

            // The clamp runs after snapping so the box stays on screen, which can leave an
            // off-grid value at the edge, e.g. width 427 with boxW 80 caps x at 347.
            hudX = Math.max(0, Math.min(field_22789 - boxW, newX));
            hudY = Math.max(0, Math.min(field_22790 - boxH, newY));
            return true;
        }
        return super.method_25403(mouseX, mouseY, button, deltaX, deltaY);
    }

    /**
     * The hit area reaches 4 px past the box on every side, beyond the outline drawn 2 px out.
     */
    private boolean isOverHud(int mx, int my) {
        return mx >= hudX - 4 && mx <= hudX + boxW + 4
                && my >= hudY - 4 && my <= hudY + boxH + 4;
    }

    @Override
    public void method_25419() {
        ReachViewConfig.HudConfig cfg = ConfigManager.get().hud;
        // Clamped drag values are written only here, so the config keeps the old position until
        // the screen closes.
        cfg.posX = hudX;
        cfg.posY = hudY;
        ConfigManager.save();
        super.method_25419();
    }

    @Override
    public boolean method_25421() {
        return false;
    }

    /**
     * Only this screen's outline, hit test and clamping use these; the HUD drawing itself is
     * unchanged.
     */
    public void setBoxDimensions(int w, int h) {
        this.boxW = w;
        this.boxH = h;
    }
}
