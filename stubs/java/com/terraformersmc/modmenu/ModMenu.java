/* Stand-in for Mod Menu: its mod list's config button opens the screen of the mod's "modmenu" entrypoint. */
package com.terraformersmc.modmenu;

import com.terraformersmc.modmenu.api.ModMenuApi;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_437;

public final class ModMenu {

    private ModMenu() {}

    public static class_437 getConfigScreen(String modid, class_437 menuScreen) {
        for (ModMenuApi api : FabricLoader.getInstance().getModEntrypoints(modid, "modmenu", ModMenuApi.class)) {
            class_437 screen = api.getModConfigScreenFactory().create(menuScreen);
            if (screen != null) return screen;
        }
        return null;
    }
}
