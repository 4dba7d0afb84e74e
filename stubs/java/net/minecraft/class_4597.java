/* Stand-in for Minecraft's VertexConsumerProvider (class_4597): where this frame's world geometry goes. */
package net.minecraft;

public class class_4597 {

    public final class_332 context;

    public class_4597(class_332 context) {
        this.context = context;
    }
}
