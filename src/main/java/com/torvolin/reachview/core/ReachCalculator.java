package com.torvolin.reachview.core;

import com.torvolin.reachview.util.LoggerUtil;

import net.minecraft.class_1297;
import net.minecraft.class_239;
import net.minecraft.class_310;
import net.minecraft.class_3966;

/**
 * Calculates the player's reach distance and determines whether a targeted
 * entity is within the player's reach.
 *
 * All results stored as static fields after each client tick.
 */
public final class ReachCalculator {

    private ReachCalculator() {}

    // --- State ---
    private static boolean  inReach        = false;
    private static boolean  entityTargeted = false;
    private static double   currentDistance = 0.0;
    private static double   maxReach       = 3.0;

    // --- Tick ---

    /**
     * Called once per end-client-tick.  Updates all state fields.
     *
     * @param client the Minecraft client
     */
    public static void onTick(class_310 client) {
        // Outside a world every field drops back to its defaults, so callers never read stale
        // values.
        if (client.field_1724 == null || client.field_1687 == null) {
            reset();
            return;
        }

        // Read every tick, so changes to the player's reach show up without a restart.
        double newMaxReach = client.field_1724.method_55755();

        class_239 hit = client.field_1765;
        // Any hit that is not an entity, including a miss, clears the target but still updates
        // maxReach.
        if (hit == null || hit.method_17783() != class_239.class_240.field_1331) {
            boolean wasTargeted = entityTargeted;
            entityTargeted  = false;
            inReach         = false;
            currentDistance = 0.0;
            maxReach        = newMaxReach;

            // Logs only on the switch from targeted to untargeted, so the debug output is not
            // repeated each tick.
            if (wasTargeted) {
                LoggerUtil.debug("No entity targeted — reach state cleared.");
            }
            return;
        }

        class_3966 entityHit = (class_3966) hit;
        class_1297 target    = entityHit.method_17782();
        // Distance runs between the two entities' positions, not from the eye to the point hit; a
        // target at exactly max reach counts as in reach.
        double distance      = client.field_1724.method_19538().method_1022(target.method_19538());
        boolean nowInReach   = distance <= newMaxReach;

        // Log only on state change
        if (nowInReach != inReach || !entityTargeted) {
            LoggerUtil.debug("Reach state → dist={} max={} inReach={}",
                    String.format("%.2f", distance),
                    String.format("%.2f", newMaxReach),
                    nowInReach);
        }

        entityTargeted  = true;
        inReach         = nowInReach;
        currentDistance = distance;
        maxReach        = newMaxReach;
    }

    // --- Getters ---

    /** {@code true} if the targeted entity is within the player's reach. */
    public static boolean isInReach() {
        return inReach;
    }

    /** {@code true} if the player is currently looking at an entity. */
    public static boolean isEntityTargeted() {
        return entityTargeted;
    }

    /** Distance in blocks to the currently targeted entity (0 if none). */
    public static double getCurrentDistance() {
        return currentDistance;
    }

    /** The player's maximum reach this tick. */
    public static double getMaxReach() {
        return maxReach;
    }

    private static void reset() {
        inReach         = false;
        entityTargeted  = false;
        currentDistance = 0.0;
        // 3.0 is the fallback reported while no player is present; it matches the initial value
        // above.
        maxReach        = 3.0;
    }
}
