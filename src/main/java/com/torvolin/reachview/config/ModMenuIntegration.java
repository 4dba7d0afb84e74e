/*
 * Gives Mod Menu a factory that builds EditConfigScreen from the parent screen Mod Menu passes in.
 */
package com.torvolin.reachview.config;

import com.torvolin.reachview.screen.EditConfigScreen;
import com.terraformersmc.modmenu.api.ConfigScreenFactory;
import com.terraformersmc.modmenu.api.ModMenuApi;

/**
 * Mod Menu integration — provides the config screen factory.
 */
public class ModMenuIntegration implements ModMenuApi {

    @Override
    public ConfigScreenFactory<?> getModConfigScreenFactory() {
        return EditConfigScreen::new;
    }
}
