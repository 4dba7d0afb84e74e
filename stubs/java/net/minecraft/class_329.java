/* Stand-in for Minecraft's InGameHud (class_329): the vanilla crosshair, then Fabric API's HUD callback. */
package net.minecraft;

import net.fabricmc.fabric.api.client.rendering.v1.HudRenderCallback;

public class class_329 {

    private final class_310 client;

    public class_329(class_310 client) {
        this.client = client;
    }

    public void render(class_332 context, class_9779 tickCounter) {
        if (!client.field_1690.field_1842) {
            method_1736(context, tickCounter);
        }
        HudRenderCallback.EVENT.invoker().onHudRender(context, tickCounter);
    }

    /** renderCrosshair: a plain white cross at the centre */
    private void method_1736(class_332 context, class_9779 tickCounter) {
        int cx = context.method_51421() / 2;
        int cy = context.method_51443() / 2;
        context.method_25294(cx - 4, cy, cx + 5, cy + 1, 0xFFFFFFFF);
        context.method_25294(cx, cy - 4, cx + 1, cy + 5, 0xFFFFFFFF);
    }
}
