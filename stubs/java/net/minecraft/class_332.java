/*
 * Stand-in for Minecraft's DrawContext (class_332): paints one frame into an image with Java2D,
 * at the window's GUI scale, and keeps the strings it drew.
 */
package net.minecraft;

import java.awt.AlphaComposite;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.util.ArrayList;
import java.util.List;

public class class_332 {

    private final class_310 client;
    private final Graphics2D graphics;
    private final class_4587 matrices = new class_4587();
    /** Every string drawn into this frame, in order. */
    public final List<String> drawnText = new ArrayList<>();

    public class_332(class_310 client, BufferedImage image) {
        this.client = client;
        this.graphics = image.createGraphics();
        graphics.setComposite(AlphaComposite.SrcOver);
        graphics.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
    }

    /** getScaledWindowWidth */
    public int method_51421() {
        // A fixed size from the client here; Minecraft's DrawContext reads the window's current
        // scaled width and height.
        return client.windowWidth;
    }

    /** getScaledWindowHeight */
    public int method_51443() {
        return client.windowHeight;
    }

    /** getMatrices */
    public class_4587 method_51448() {
        return matrices;
    }

    private void transform() {
        AffineTransform transform = AffineTransform.getScaleInstance(class_310.GUI_SCALE, class_310.GUI_SCALE);
        transform.concatenate(matrices.peek());
        graphics.setTransform(transform);
    }

    /** fill: blends the ARGB colour over the rectangle */
    public void method_25294(int x1, int y1, int x2, int y2, int color) {
        transform();
        graphics.setColor(new Color(color, true));
        graphics.fillRect(Math.min(x1, x2), Math.min(y1, y2), Math.abs(x2 - x1), Math.abs(y2 - y1));
    }

    /** drawCenteredTextWithShadow */
    public void method_27534(class_327 textRenderer, class_2561 text, int centerX, int y, int color) {
        method_27535(textRenderer, text, centerX - textRenderer.method_1727(text.getString()) / 2, y, color);
    }

    /** drawTextWithShadow */
    public int method_27535(class_327 textRenderer, class_2561 text, int x, int y, int color) {
        return method_51439(textRenderer, text, x, y, color, true);
    }

    /** drawText: a colour in the text's formatting replaces the given RGB */
    public int method_51439(class_327 textRenderer, class_2561 text, int x, int y, int color, boolean shadow) {
        String string = text.getString();
        // This record exists only in the stub: Minecraft's DrawContext keeps no list of the
        // strings it draws.
        drawnText.add(string);
        Font font = textRenderer.font;
        if (text instanceof class_5250 mutable) {
            for (class_124 format : mutable.getFormatting()) {
                if (format.color != null) color = (color & 0xFF000000) | format.color;
                if (format == class_124.field_1067) font = font.deriveFont(Font.BOLD);
            }
        }
        transform();
        graphics.setFont(font);
        int baseline = y + textRenderer.field_2000 - 2;
        if (shadow) {
            graphics.setColor(new Color((color & 0xFCFCFC) >> 2 | (color & 0xFF000000), true));
            graphics.drawString(string, x + 1, baseline + 1);
        }
        graphics.setColor(new Color(color, true));
        graphics.drawString(string, x, baseline);
        return x + textRenderer.method_1727(string) + (shadow ? 1 : 0);
    }
}
