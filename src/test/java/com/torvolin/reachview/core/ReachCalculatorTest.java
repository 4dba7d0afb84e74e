/*
 * Checks the state ReachCalculator exposes after each tick: whether an entity is targeted, its
 * distance, the max reach and whether the distance is within it. A zombie is spawned on the +Z
 * axis, straight ahead of a player who looks along +Z. One tick runs before each read, because the
 * state only changes on a tick. With no range change the max reach reads 3.0.
 */
package com.torvolin.reachview.core;

import static com.torvolin.reachview.Game.CLIENT;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.torvolin.reachview.Game;

import net.minecraft.class_1299;
import net.minecraft.class_1309;
import net.minecraft.class_746;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class ReachCalculatorTest {

    private class_746 player;

    @BeforeEach
    void enterWorld() throws Exception {
        player = Game.reset();
    }

    /**
     * The zombie stands at x 0, so the distance read back equals the z value passed in.
     */
    private void zombieAt(double distance) {
        Game.spawn(new class_1309(class_1299.ZOMBIE), 0, distance);
        Game.ticks(1);
    }

    @Test
    void targetInReach() {
        zombieAt(2.5);
        assertTrue(ReachCalculator.isEntityTargeted());
        assertTrue(ReachCalculator.isInReach());
        assertEquals(2.5, ReachCalculator.getCurrentDistance(), 1e-9);
        assertEquals(3.0, ReachCalculator.getMaxReach(), 1e-9);
    }

    @Test
    void targetOutOfReach() {
        zombieAt(4.0);
        assertTrue(ReachCalculator.isEntityTargeted());
        assertFalse(ReachCalculator.isInReach());
        assertEquals(4.0, ReachCalculator.getCurrentDistance(), 1e-9);
    }

    @Test
    void targetAtExactlyTheReachIsInReach() {
        // The bound is inclusive: a distance of 3.0 against a reach of 3.0 counts as in reach.
        zombieAt(3.0);
        assertTrue(ReachCalculator.isInReach());
    }

    @Test
    void maxReachFollowsThePlayersRangeEachTick() {
        zombieAt(4.0);
        // Raising the range to 5.0 brings the zombie at 4.0 back into reach, but only once the
        // next tick reads the new range.
        player.entityInteractionRange = 5.0;
        Game.ticks(1);
        assertEquals(5.0, ReachCalculator.getMaxReach(), 1e-9);
        assertTrue(ReachCalculator.isInReach());
    }

    @Test
    void noTargetClearsTheStateButKeepsTheMaxReach() {
        zombieAt(2.5);
        // Yaw 90 turns the player off the +Z axis so nothing is targeted, yet the range change
        // still reaches getMaxReach on that same tick.
        player.yaw = 90;
        player.entityInteractionRange = 4.0;
        Game.ticks(1);
        assertFalse(ReachCalculator.isEntityTargeted());
        assertFalse(ReachCalculator.isInReach());
        assertEquals(0.0, ReachCalculator.getCurrentDistance());
        assertEquals(4.0, ReachCalculator.getMaxReach(), 1e-9);
    }

    @Test
    void noWorldResetsToTheDefaults() {
        player.entityInteractionRange = 5.0;
        zombieAt(2.5);
        // Leaving the world puts max reach back to 3.0, even though the range had been raised to
        // 5.0 before.
        CLIENT.joinWorld(null, null);
        Game.ticks(1);
        assertFalse(ReachCalculator.isEntityTargeted());
        assertFalse(ReachCalculator.isInReach());
        assertEquals(0.0, ReachCalculator.getCurrentDistance());
        assertEquals(3.0, ReachCalculator.getMaxReach(), 1e-9);
    }
}
