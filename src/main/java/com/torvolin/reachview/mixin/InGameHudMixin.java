/*
 * Hooks the start of the HUD's crosshair draw and, when the config's crosshair section is enabled,
 * draws a custom crosshair through CrosshairRenderer, also stopping the vanilla one from drawing
 * if cancelVanilla is set.
 */
package com.torvolin.reachview.mixin;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.feature.CrosshairRenderer;

import net.minecraft.class_329;
import net.minecraft.class_332;
import net.minecraft.class_9779;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_329.class)
public abstract class InGameHudMixin {

    @Inject(method = "renderCrosshair", at = @At("HEAD"), cancellable = true)
    private void reachview$onDrawCrosshair(class_332 context,
                                           class_9779 tickCounter,
                                          CallbackInfo ci) {
        ReachViewConfig.CrosshairConfig cfg = ConfigManager.get().crosshair;

        // A disabled config returns before any cancel, so the vanilla crosshair is left alone.
        if (!cfg.enabled) return;

        if (cfg.cancelVanilla) {
            ci.cancel();
        }

        // This runs after the optional cancel, so with cancelVanilla false both the vanilla and
        // the custom crosshair are drawn.
        CrosshairRenderer.render(context, context.method_51421(), context.method_51443());
    }
}
