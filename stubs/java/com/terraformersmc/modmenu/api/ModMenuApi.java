/* Stand-in for the Mod Menu API's ModMenuApi: the "modmenu" entrypoint type. */
package com.terraformersmc.modmenu.api;

public interface ModMenuApi {
    default ConfigScreenFactory<?> getModConfigScreenFactory() {
        return parent -> null;
    }
}
