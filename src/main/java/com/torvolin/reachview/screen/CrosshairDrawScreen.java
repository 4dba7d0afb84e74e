/*
 * A 16×16 pixel editor for a crosshair bitmap, kept in a row-major boolean array. On first init it
 * loads one of two config strings, chosen by the constructor flag, as 256 '1'/'0' characters. Left
 * and right mouse buttons paint and erase, and dragging keeps doing so; middle click or the button
 * clears. A magnified preview sits beside the canvas. Closing turns the array back into the same
 * 256-char form, writes it to the chosen field and saves the config.
 */
package com.torvolin.reachview.screen;

import com.torvolin.reachview.config.ConfigManager;

import java.util.Arrays;

import net.minecraft.class_2561;
import net.minecraft.class_332;
import net.minecraft.class_364;
import net.minecraft.class_4068;
import net.minecraft.class_4185;
import net.minecraft.class_437;

public class CrosshairDrawScreen extends class_437 {

    private static final int CANVAS_SIZE = 16;
    private static final int PIXEL_SIZE = 14;
    /**
     * 16 cells of 14 px each make the canvas 224 px square.
     */
    private static final int CANVAS_PX = CANVAS_SIZE * PIXEL_SIZE;

    private static final int BG_COLOR          = 0xFF1A1A2E;
    private static final int GRID_COLOR        = 0xFF2A2A4A;
    private static final int PIXEL_ON          = 0xFFFFFFFF;
    private static final int PIXEL_OFF         = 0xFF111122;
    private static final int CANVAS_BORDER     = 0xFF4444AA;
    private static final int CENTER_COLOR      = 0x44FF4444;

    /**
     * Index is row * 16 + col, and its 256 entries match the saved string length one to one.
     */
    private final boolean[] pixels = new boolean[CANVAS_SIZE * CANVAS_SIZE];

    /**
     * These are set by a press and cleared by a release of the matching button, and the drag
     * handler reads them; a press sets one and clears the other, so at most one is true.
     */
    private boolean painting = false;
    private boolean erasing  = false;

    private final boolean editingPreset;
    private boolean loaded = false;

    private int canvasX;
    private int canvasY;

    public CrosshairDrawScreen(boolean editingPreset) {
        super(class_2561.method_43470(editingPreset
                ? "Preset Crosshair Editor"
                : "Crosshair Editor"));
        this.editingPreset = editingPreset;
    }

    @Override
    protected void method_25426() {
        String saved = editingPreset
                ? ConfigManager.get().crosshair.presetInReachDrawnPixels
                : ConfigManager.get().crosshair.drawnPixels;
        // Read on the first init only, so a resize keeps unsaved edits. A null string or one whose
        // length isn't 256 is ignored and the canvas keeps its current contents; any char other
        // than '1' reads as off.
        if (!loaded && saved != null && saved.length() == 256) {
            for (int i = 0; i < pixels.length; i++) {
                pixels[i] = saved.charAt(i) == '1';
            }
        }
        loaded = true;

        // Centres the canvas, e.g. width 480 gives (480 - 224) / 2 = 128; init runs again on
        // resize, so these follow the new size.
        canvasX = (this.field_22789  - CANVAS_PX) / 2;
        canvasY = (this.field_22790 - CANVAS_PX) / 2;

        // Sits 8 px right of the canvas and 60 px down, below the three help lines at offsets 14
        // to 38.
        method_37063(class_4185.method_46430(class_2561.method_43470("Clear Canvas"), btn -> clearCanvas())
                .method_46434(canvasX + CANVAS_PX + 8, canvasY + 60, 90, 20)
                .method_46431());
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(0, 0, this.field_22789, this.field_22790, BG_COLOR);

        context.method_27534(field_22793, this.field_22785, this.field_22789 / 2, 8, 0xFFCCCCFF);

        context.method_25294(canvasX - 2, canvasY - 2, canvasX + CANVAS_PX + 2, canvasY + CANVAS_PX + 2, CANVAS_BORDER);

        int midCol = CANVAS_SIZE / 2;
        int midRow = CANVAS_SIZE / 2;
        context.method_25294(canvasX + midCol * PIXEL_SIZE, canvasY,
                canvasX + midCol * PIXEL_SIZE + PIXEL_SIZE, canvasY + CANVAS_PX, CENTER_COLOR);
        context.method_25294(canvasX, canvasY + midRow * PIXEL_SIZE,
                canvasX + CANVAS_PX, canvasY + midRow * PIXEL_SIZE + PIXEL_SIZE, CENTER_COLOR);

        // Each cell is filled on or off, then a 1 px grid line is drawn along its top and left
        // edges over the fill.
        for (int row = 0; row < CANVAS_SIZE; row++) {
            for (int col = 0; col < CANVAS_SIZE; col++) {
                int px = canvasX + col * PIXEL_SIZE;
                int py = canvasY + row * PIXEL_SIZE;
                boolean on = pixels[row * CANVAS_SIZE + col];
                context.method_25294(px, py, px + PIXEL_SIZE, py + PIXEL_SIZE, on ? PIXEL_ON : PIXEL_OFF);
                context.method_25294(px,     py,     px + PIXEL_SIZE, py + 1,             GRID_COLOR);
                context.method_25294(px,     py,     px + 1,          py + PIXEL_SIZE,    GRID_COLOR);
            }
        }

        // The hover highlight is inset by one pixel so the cell's top and left grid lines stay
        // visible.
        int[] cell = screenToCell(mouseX, mouseY);
        if (cell != null) {
            int px = canvasX + cell[0] * PIXEL_SIZE;
            int py = canvasY + cell[1] * PIXEL_SIZE;
            context.method_25294(px + 1, py + 1, px + PIXEL_SIZE, py + PIXEL_SIZE, 0x66FFFFFF);
        }

        drawPreview(context);

        int infoX = canvasX + CANVAS_PX + 8;
        // Shows an em dash when the mouse is off the canvas and screenToCell returns null.
        context.method_27535(field_22793, class_2561.method_43470("Pixel: " + (cell != null ? cell[0] + ", " + cell[1] : "\u2014")), infoX, canvasY, 0xFFAAAAAA);
        context.method_27535(field_22793, class_2561.method_43470("LMB = paint"),   infoX, canvasY + 14, 0xFF777799);
        context.method_27535(field_22793, class_2561.method_43470("RMB = erase"),   infoX, canvasY + 26, 0xFF777799);
        context.method_27535(field_22793, class_2561.method_43470("MMB = clear"),   infoX, canvasY + 38, 0xFF777799);

        context.method_27534(field_22793, class_2561.method_43470("Press ESC to save and exit"), this.field_22789 / 2, this.field_22790 - 20, 0xFF88FF88);

        // The render override never calls the superclass, so child widgets such as the clear
        // button are drawn here, after the canvas, to appear on top.
        for (class_364 child : this.method_25396()) {
            if (child instanceof class_4068 drawable) {
                drawable.method_25394(context, mouseX, mouseY, delta);
            }
        }
    }

    private void drawPreview(class_332 ctx) {
        int previewScale = 4;
        int previewPx    = CANVAS_SIZE * previewScale;
        // The preview is 16 × 4 = 64 px wide and sits 16 px left of the canvas, top-aligned with
        // it.
        int previewX     = canvasX - previewPx - 16;
        int previewY     = canvasY;

        ctx.method_27535(field_22793, class_2561.method_43470("Preview (4\u00d7):"), previewX, previewY - 12, 0xFFAAAAAA);
        ctx.method_25294(previewX - 1, previewY - 1, previewX + previewPx + 1, previewY + previewPx + 1, CANVAS_BORDER);

        for (int row = 0; row < CANVAS_SIZE; row++) {
            for (int col = 0; col < CANVAS_SIZE; col++) {
                boolean on = pixels[row * CANVAS_SIZE + col];
                ctx.method_25294(
                        previewX + col * previewScale,
                        previewY  + row * previewScale,
                        previewX + col * previewScale + previewScale,
                        previewY  + row * previewScale + previewScale,
                        on ? PIXEL_ON : PIXEL_OFF
                );
            }
        }

        ctx.method_27535(field_22793, class_2561.method_43470("Size option = in-game scale"), previewX, previewY + previewPx + 6, 0xFF777799);
    }

    @Override
    public boolean method_25402(double mx, double my, int button) {
        // Coordinates are truncated to ints before the cell lookup.
        int[] cell = screenToCell((int) mx, (int) my);
        if (cell != null) {
            // Left paints and starts a paint drag, right erases and starts an erase drag, middle
            // clears; clicks off the canvas go to the superclass so the button still gets them.
            if (button == 0) { painting = true;  erasing = false; setPixel(cell[0], cell[1], true);  return true; }
            if (button == 1) { erasing  = true;  painting = false; setPixel(cell[0], cell[1], false); return true; }
            if (button == 2) { clearCanvas(); return true; }
        }
        return super.method_25402(mx, my, button);
    }

    @Override
    public boolean method_25406(double mx, double my, int button) {
        // Only the flag for the released button is cleared, so releasing the other button leaves a
        // drag going.
        if (button == 0) painting = false;
        if (button == 1) erasing  = false;
        return super.method_25406(mx, my, button);
    }

    @Override
    public boolean method_25403(double mx, double my, int button, double dx, double dy) {
        int[] cell = screenToCell((int) mx, (int) my);
        if (cell != null) {
            // During a drag each cell under the pointer is set; off-canvas points fall through to
            // the superclass.
            if (painting) { setPixel(cell[0], cell[1], true);  return true; }
            if (erasing)  { setPixel(cell[0], cell[1], false); return true; }
        }
        return super.method_25403(mx, my, button, dx, dy);
    }

    private int[] screenToCell(int sx, int sy) {
        // floorDiv so points just left of / above the canvas don't map to cell 0
        int col = Math.floorDiv(sx - canvasX, PIXEL_SIZE);
        int row = Math.floorDiv(sy - canvasY, PIXEL_SIZE);
        if (col < 0 || col >= CANVAS_SIZE || row < 0 || row >= CANVAS_SIZE) return null;
        return new int[]{col, row};
    }

    private void setPixel(int col, int row, boolean on) {
        // Out-of-range coordinates are ignored rather than indexing outside the array.
        if (col < 0 || col >= CANVAS_SIZE || row < 0 || row >= CANVAS_SIZE) return;
        pixels[row * CANVAS_SIZE + col] = on;
    }

    private void clearCanvas() {
        Arrays.fill(pixels, false);
    }

    private void saveAndClose() {
        // Writes in array order, '1' for on and '0' for off, giving exactly 256 chars so init will
        // accept it on the next load.
        StringBuilder sb = new StringBuilder(256);
        for (boolean p : pixels) sb.append(p ? '1' : '0');

        if (editingPreset) {
            ConfigManager.get().crosshair.presetInReachDrawnPixels = sb.toString();
        } else {
            ConfigManager.get().crosshair.drawnPixels = sb.toString();
        }

        // The config is saved before the superclass close runs.
        ConfigManager.save();
        super.method_25419();
    }

    @Override
    public void method_25419() {
        // Closing goes through saveAndClose, so the drawing is written each time this close runs;
        // the screen offers no way to leave without saving.
        saveAndClose();
    }

    @Override
    public boolean method_25421() {
        return false;
    }
}
