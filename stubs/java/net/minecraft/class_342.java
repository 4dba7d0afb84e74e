/* Stand-in for Minecraft's TextFieldWidget (class_342): takes typed text while focused. */
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {

    private final class_327 textRenderer;
    private String text = "";
    private int maxLength = 32;
    private Consumer<String> changedListener;
    private class_2561 placeholder;

    public class_342(class_327 textRenderer, int x, int y, int width, int height, class_2561 text) {
        super(x, y, width, height, text);
        this.textRenderer = textRenderer;
    }

    /** setMaxLength */
    public void method_1880(int maxLength) {
        this.maxLength = maxLength;
        if (text.length() > maxLength) method_1852(text);
    }

    /** setText */
    public void method_1852(String text) {
        this.text = text.length() > maxLength ? text.substring(0, maxLength) : text;
        if (changedListener != null) changedListener.accept(this.text);
    }

    /** getText */
    public String method_1882() {
        return text;
    }

    /** setChangedListener */
    public void method_1863(Consumer<String> changedListener) {
        this.changedListener = changedListener;
    }

    /** setPlaceholder */
    public void method_47404(class_2561 placeholder) {
        this.placeholder = placeholder;
    }

    @Override
    public boolean charTyped(char chr, int modifiers) {
        // Text always goes on the end here; Minecraft inserts at the cursor.
        if (!focused || chr < ' ' || text.length() >= maxLength) return false;
        method_1852(text + chr);
        return true;
    }

    /** Backspace deletes the last character. */
    @Override
    public boolean method_25404(int keyCode, int scanCode, int modifiers) {
        // Only backspace at the end is handled; Minecraft's field also moves a cursor, deletes
        // forward and handles arrows, select-all, copy and paste.
        if (!focused || keyCode != 259 || text.isEmpty()) return false;
        method_1852(text.substring(0, text.length() - 1));
        return true;
    }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        context.method_25294(x, y, x + width, y + height, focused ? 0xFFFFFFFF : 0xFFA0A0A0);
        context.method_25294(x + 1, y + 1, x + width - 1, y + height - 1, 0xFF000000);
        int textY = y + (height - 8) / 2;
        if (text.isEmpty() && placeholder != null && !focused) {
            context.method_27535(textRenderer, placeholder, x + 4, textY, 0xFF707070);
        } else {
            context.method_27535(textRenderer, class_2561.method_43470(text + (focused ? "_" : "")), x + 4, textY, 0xFFE0E0E0);
        }
    }
}
