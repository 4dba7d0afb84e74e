/*
 * Checks that CompatibilityHelper reports Iris and OptiFabric from the mod ids the loader knows.
 * It reads them only when init runs, so a mod added later is missed until the next init.
 */
package com.torvolin.reachview.util;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

class CompatibilityHelperTest {

    /**
     * Removes both ids and re-runs init, so no flag carries over to the next test.
     */
    @AfterEach
    void unloadMods() {
        FabricLoader.getInstance().removeMod("iris");
        FabricLoader.getInstance().removeMod("optifabric");
        CompatibilityHelper.init();
    }

    @Test
    void detectsLoadedModsByTheirIds() {
        CompatibilityHelper.init();
        assertFalse(CompatibilityHelper.isIrisPresent());
        assertFalse(CompatibilityHelper.isOptiFabricPresent());

        FabricLoader.getInstance().addMod("{\"schemaVersion\": 1, \"id\": \"iris\", \"version\": \"1.8.0\"}");
        assertFalse(CompatibilityHelper.isIrisPresent(), "the flag is only read at init");
        CompatibilityHelper.init();
        assertTrue(CompatibilityHelper.isIrisPresent());
        assertFalse(CompatibilityHelper.isOptiFabricPresent());
    }
}
