/* Stand-in for Minecraft's TextRenderer (class_327): a small monospaced font. */
package net.minecraft;

import java.awt.Font;
import java.awt.font.FontRenderContext;

public class class_327 {

    /** fontHeight */
    public final int field_2000 = 9;

    public final Font font = new Font(Font.MONOSPACED, Font.PLAIN, 8);

    private static final FontRenderContext CONTEXT = new FontRenderContext(null, true, true);

    /** getWidth */
    public int method_1727(String text) {
        return (int) Math.ceil(font.getStringBounds(text, CONTEXT).getWidth());
    }
}
