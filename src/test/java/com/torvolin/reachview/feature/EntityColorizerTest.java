/*
 * Tests EntityColorizer along the real draw path. Each check renders a frame and reads the colour
 * the entity was drawn in from the renderer's drawnColors map, keyed by the entity's method_5667
 * value. An entity counts as tinted when that colour differs from its type's color field. A second
 * player stands 2.5 blocks ahead. The tests cover the fade from red to green, instant mode, scope,
 * the local player, the list filters, and the cases that turn tinting off.
 */
package com.torvolin.reachview.feature;

import static com.torvolin.reachview.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.blaze3d.systems.RenderSystem;
import com.torvolin.reachview.Game;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.util.CompatibilityHelper;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tint of entities, applied around each entity's draw through the renderer mixin. */
class EntityColorizerTest {

    private ReachViewConfig.ColorizerConfig cfg;
    private class_1657 other;

    @BeforeEach
    void enterWorld() throws Exception {
        Game.reset();
        cfg = Game.config().colorizer;
        other = Game.spawn(new class_1657(), 0, 2.5);
    }

    /** The colour the entity was drawn in, in the next frame. */
    private static int drawn(class_1297 entity) {
        // The frame must be rendered first, because drawnColors is filled during the draw that
        // LivingEntityRendererMixin wraps.
        CLIENT.render();
        return CLIENT.entityRenderer.drawnColors.get(entity.method_5667());
    }

    private static boolean tinted(class_1297 entity) {
        return drawn(entity) != entity.method_5864().color;
    }

    private static int red(int argb) {
        // The shift and mask take the red byte, bits 16 to 23, of an ARGB int; for example,
        // 0xCC00FF00 gives 0.
        return (argb >> 16) & 0xFF;
    }

    private static int green(int argb) {
        return (argb >> 8) & 0xFF;
    }

    @Test
    void playerInReachTurnsGreenOverTheTransition() {
        // Five ticks at 40 blocks settle the tint at the out-of-reach red. One tick after the
        // player moves into reach, the colour is a blend that still has both red and green.
        other.setPos(0, 0, 40);
        Game.ticks(5);
        other.setPos(0, 0, 2.5);
        Game.ticks(1);
        int between = drawn(other);
        assertTrue(red(between) > 0 && green(between) > 0, Integer.toHexString(between));
        // Four more ticks finish the fade, leaving no red and an alpha byte of 0xCC.
        Game.ticks(4);
        int inReach = drawn(other);
        assertEquals(0, red(inReach));
        assertTrue(green(inReach) > 0);
        assertEquals(0xCC, inReach >>> 24);
        // After the frame the shader colour is opaque white again, which shows that the RETURN
        // hook reset it.
        assertArrayEquals(new float[] {1f, 1f, 1f, 1f}, RenderSystem.getShaderColor());
    }

    @Test
    void playerOutOfReachIsRedAlsoBeyondTheCrosshairsRange() {
        other.setPos(0, 0, 4.0);
        Game.ticks(5);
        int outOfReach = drawn(other);
        assertEquals(0, green(outOfReach));
        assertTrue(red(outOfReach) > 0);

        // At 6 blocks the player is past the 3.0 reach but within colorizerReach 8, and is still
        // drawn in exactly the same red as at 4 blocks.
        cfg.colorizerReach = 8;
        other.setPos(0, 0, 6);
        Game.ticks(5);
        assertEquals(outOfReach, drawn(other));
    }

    @Test
    void instantTransitionSnaps() {
        // In INSTANT mode a single tick after the move from 40 to 2.5 leaves no red, where the
        // fade above still showed a blend.
        cfg.transition = ReachViewConfig.TransitionMode.INSTANT;
        other.setPos(0, 0, 40);
        Game.ticks(1);
        other.setPos(0, 0, 2.5);
        Game.ticks(1);
        assertEquals(0, red(drawn(other)));
    }

    @Test
    void scopeDecidesWhetherOtherEntitiesAreTinted() {
        // Moving the player to the side leaves the zombie as the looked-at entity; under the
        // default scope the zombie is not tinted.
        other.setPos(2, 0, 2);
        class_1309 zombie = Game.spawn(new class_1309(class_1299.ZOMBIE), 0, 2.5);
        Game.ticks(5);
        assertFalse(tinted(zombie));
        cfg.scope = ReachViewConfig.ColorizerScope.ALL_ENTITIES;
        Game.ticks(1);
        assertTrue(tinted(zombie));
        // With ALL_ENTITIES only the targeted entity is tinted. Setting applyToAll then tints the
        // player off to the side at the next render, with no tick needed.
        assertFalse(tinted(other), "only the looked-at entity");
        cfg.applyToAll = true;
        assertTrue(tinted(other));
    }

    @Test
    void theLocalPlayerOnlyWithApplyToSelf() {
        cfg.applyToAll = true;
        // applyToAll on its own leaves the local player untinted; applyToSelf is needed as well.
        assertFalse(EntityColorizer.shouldColorize(CLIENT.field_1724));
        cfg.applyToSelf = true;
        assertTrue(EntityColorizer.shouldColorize(CLIENT.field_1724));
    }

    @Test
    void filterModesFollowTheLists() {
        Game.ticks(5);
        // An empty whitelist tints nothing. The blacklist stops the tint only once it holds
        // minecraft:player; the zombie entry does not affect a player.
        cfg.filterMode = ReachViewConfig.FilterMode.WHITELIST;
        assertFalse(tinted(other));
        cfg.whitelist.add("minecraft:player");
        assertTrue(tinted(other));
        cfg.filterMode = ReachViewConfig.FilterMode.BLACKLIST;
        assertTrue(tinted(other));
        cfg.blacklist.addAll(List.of("minecraft:zombie", "minecraft:player"));
        assertFalse(tinted(other));
    }

    @Test
    void nothingIsTintedWhenDisabledOrWithIris() {
        Game.ticks(5);
        assertTrue(tinted(other));
        cfg.enabled = false;
        assertFalse(tinted(other));
        cfg.enabled = true;
        // CompatibilityHelper.init re-reads the loaded mods after the extra mod is added. The
        // finally block removes it and runs init again, so later tests tint as before, which the
        // last assert confirms.
        FabricLoader.getInstance().addMod("{\"id\": \"iris\"}");
        try {
            CompatibilityHelper.init();
            assertFalse(tinted(other));
        } finally {
            FabricLoader.getInstance().removeMod("iris");
            CompatibilityHelper.init();
        }
        assertNotEquals(other.method_5864().color, drawn(other));
    }
}
