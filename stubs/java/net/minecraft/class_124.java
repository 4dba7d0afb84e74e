/* Stand-in for Minecraft's Formatting (class_124): WHITE, BOLD, GRAY. */
package net.minecraft;

public enum class_124 {
    field_1068(0xFFFFFF),
    field_1067(null),
    field_1080(0xAAAAAA);

    /** The RGB colour, or null for a style. */
    public final Integer color;

    class_124(Integer color) {
        this.color = color;
    }
}
