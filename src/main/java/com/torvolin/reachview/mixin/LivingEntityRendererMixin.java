/*
 * Wraps class_922's render method so that each living entity EntityColorizer picks is drawn
 * tinted. The HEAD hook asks shouldColorize, applies the entity's colour and records the answer in
 * an instance flag. The RETURN hook resets the colour only when that flag is set, then clears it.
 * The two hooks therefore work as a pair around one draw and share that one field.
 */
package com.torvolin.reachview.mixin;

import com.torvolin.reachview.feature.EntityColorizer;

import net.minecraft.class_1309;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_922;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_922.class)
public abstract class LivingEntityRendererMixin {

    /** Whether the entity being drawn was tinted, so only its draw is followed by a reset. */
    @Unique
    private boolean reachview$tinted;

    @Inject(method = "render", at = @At("HEAD"))
    private void reachview$onRenderHead(class_1309 entity, float yaw, float tickDelta, class_4587 matrices,
                                        class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // The answer is stored rather than asked again at RETURN, so a config change during the
        // draw cannot leave a colour applied without its reset, or a reset without a colour.
        reachview$tinted = EntityColorizer.shouldColorize(entity);
        if (reachview$tinted) {
            EntityColorizer.applyColor(entity);
        }
    }

    @Inject(method = "render", at = @At("RETURN"))
    private void reachview$onRenderReturn(class_1309 entity, float yaw, float tickDelta, class_4587 matrices,
                                          class_4597 vertexConsumers, int light, CallbackInfo ci) {
        // Without this check, the draw of an untinted entity would reset a colour it never set.
        if (reachview$tinted) {
            EntityColorizer.resetColor();
            reachview$tinted = false;
        }
    }
}
