/*
 * Stand-in for Minecraft's LivingEntityRenderer (class_922): draws an entity as a flat box in its
 * type's colour, multiplied by the shader colour in force.
 */
package net.minecraft;

import com.mojang.blaze3d.systems.RenderSystem;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class class_922 {

    /** The ARGB colour each entity was last drawn in. */
    public final Map<UUID, Integer> drawnColors = new HashMap<>();

    /**
     * render: the matrices put the entity's feet at the origin, in units of a sixteenth of a
     * block
     */
    public void method_4054(class_1309 entity, float yaw, float tickDelta, class_4587 matrices,
                            class_4597 vertexConsumers, int light) {
        float[] shader = RenderSystem.getShaderColor();
        int base = entity.method_5864().color;
        int color = Math.round(shader[3] * 255) << 24
                | Math.round(((base >> 16) & 0xFF) * shader[0]) << 16
                | Math.round(((base >> 8) & 0xFF) * shader[1]) << 8
                | Math.round((base & 0xFF) * shader[2]);
        drawnColors.put(entity.method_5667(), color);
        int halfWidth = Math.round(entity.method_5864().width * 8);
        int height = Math.round(entity.method_5864().height * 16);
        // Unlike Minecraft, this stub ignores the matrices and light.
        vertexConsumers.context.method_25294(-halfWidth, -height, halfWidth, 0, color);
    }
}
