/* Stand-in for Minecraft's InputUtil (class_3675): the kinds of input a key binding listens to. */
package net.minecraft;

public final class class_3675 {

    private class_3675() {}

    /** InputUtil.Type: KEYSYM */
    public enum class_307 {
        field_1668
    }
}
