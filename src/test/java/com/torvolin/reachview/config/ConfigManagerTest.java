/*
 * Tests the round trip between ConfigManager and reachview.json in the Fabric config directory.
 * Values that are saved are read back by a fresh AutoConfig load. A hand-written partial file is
 * read with the omitted fields at their defaults. A missing file yields the defaults, which save
 * then writes out. Each test starts from Game.reset, which deletes the file, reloads and saves the
 * defaults.
 */
package com.torvolin.reachview.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvolin.reachview.Game;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import me.shedaniel.autoconfig.AutoConfig;
import net.fabricmc.loader.api.FabricLoader;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ConfigManagerTest {

    private final Path file = FabricLoader.getInstance().getConfigDir().resolve("reachview.json");

    @BeforeEach
    void defaults() throws Exception {
        Game.reset();
    }

    /**
     * The reload through the AutoConfig holder must replace the config object; assertNotSame
     * proves that the values checked afterwards came from the file and not from the instance the
     * test edited.
     */
    private static ReachViewConfig loadAgain() {
        ReachViewConfig before = ConfigManager.get();
        AutoConfig.getConfigHolder(ReachViewConfig.class).load();
        assertNotSame(before, ConfigManager.get());
        return ConfigManager.get();
    }

    @Test
    void savedValuesSurviveAFreshLoad() {
        ReachViewConfig cfg = ConfigManager.get();
        cfg.hud.posX = 123;
        cfg.crosshair.shape = ReachViewConfig.CrosshairShape.DRAWN;
        cfg.crosshair.colorInReach = 0x80FF4020;
        cfg.colorizer.whitelist.add("minecraft:zombie");
        cfg.colorizer.colorizerReach = 6.5;
        ConfigManager.save();

        ReachViewConfig loaded = loadAgain();
        assertEquals(123, loaded.hud.posX);
        assertEquals(ReachViewConfig.CrosshairShape.DRAWN, loaded.crosshair.shape);
        assertEquals(0x80FF4020, loaded.crosshair.colorInReach);
        assertEquals(List.of("minecraft:zombie"), loaded.colorizer.whitelist);
        assertEquals(6.5, loaded.colorizer.colorizerReach);
    }

    @Test
    void aHandEditedFileIsWhatTheModReadsAndMissingFieldsKeepTheirDefaults() throws Exception {
        // Only hud.prefix, hud.showMax and uiBlur are written, so the " m" suffix and the PLUS
        // shape checked below must come from the defaults.
        Files.writeString(file, "{\"hud\": {\"prefix\": \"Dist \", \"showMax\": false}, \"uiBlur\": false}");
        ReachViewConfig loaded = loadAgain();
        assertEquals("Dist ", loaded.hud.prefix);
        assertEquals(false, loaded.hud.showMax);
        assertEquals(false, loaded.uiBlur);
        assertEquals(" m", loaded.hud.suffix);
        assertEquals(ReachViewConfig.CrosshairShape.PLUS, loaded.crosshair.shape);
    }

    @Test
    void aMissingFileGivesTheDefaultsAndSaveWritesThem() throws Exception {
        Files.delete(file);
        ReachViewConfig loaded = loadAgain();
        assertEquals(4, loaded.hud.posX);
        ConfigManager.save();
        // The default canvas is saved as one string of 256 zero characters, one per cell of the 16
        // by 16 grid.
        assertTrue(Files.readString(file).contains("\"drawnPixels\": \"" + "0".repeat(256) + "\""));
    }
}
