package com.torvolin.reachview.feature;

import com.torvolin.reachview.config.ConfigManager;
import com.torvolin.reachview.config.ReachViewConfig;
import com.torvolin.reachview.core.ReachCalculator;
import com.torvolin.reachview.util.CompatibilityHelper;
import com.mojang.blaze3d.systems.RenderSystem;

import java.util.Optional;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1309;
import net.minecraft.class_1657;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_310;
import net.minecraft.class_3966;
import net.minecraft.class_7923;

/**
 * Handles entity tinting via shader color.
 *
 * Uses transition / transitionTicks / colorInReach / colorOutOfReach.
 * With an instant transition the tint snaps between colorOutOfReach and
 * colorInReach; otherwise the looked-at entity's tint is lerped over
 * transitionTicks.
 *
 * Note: {@link #onTick()} is not subscribed to any render event here; it
 * advances the transition state once per client tick.
 */
public final class EntityColorizer {

    private EntityColorizer() {}

    // Transition state
    private static float lerpT = 0f;

    // Per-entity looked-at cache
    private static UUID    lookedAtUuid     = null;
    private static class_1309 lookedAtEntity = null;
    private static long    lookedAtTickId   = -1L;
    private static long    tickCounter      = 0L;

    // -----------------------------------------------------------------------
    // Master gate
    // -----------------------------------------------------------------------

    /**
     * Returns {@code true} if the entity should be colorized this frame.
     * Includes the Iris/Shader early-return check so no shader call is ever
     * made when Iris is present.
     */
    public static boolean shouldColorize(class_1309 entity) {
        ReachViewConfig.ColorizerConfig cfg = ConfigManager.get().colorizer;
        if (!cfg.enabled) return false;

        // Return false immediately when Iris is present.
        if (CompatibilityHelper.isIrisPresent()) return false;

        class_310 client = class_310.method_1551();
        if (client.field_1724 == null) return false;

        boolean isPlayer = entity instanceof class_1657;
        if (cfg.scope == ReachViewConfig.ColorizerScope.PLAYERS_ONLY && !isPlayer) return false;

        // The entity is compared with the local player by UUID, so this check also catches a
        // separate entity instance that shares the player's UUID.
        if (entity.method_5667().equals(client.field_1724.method_5667()) && !cfg.applyToSelf) return false;

        if (!passesFilter(entity, cfg)) return false;

        // The distance is measured between entity positions, not between the eye and the hitbox.
        // It is then compared against the colorizer radius, not the reach distance.
        double dist = client.field_1724.method_19538().method_1022(entity.method_19538());
        if (dist > cfg.colorizerReach) return false;

        if (!cfg.applyToAll) {
            // The lookup is cached per tick, so calling this for every rendered entity costs at
            // most one search per tick.
            UUID lookedAt = getLookedAtEntityUuid(client, cfg);
            if (lookedAt == null || !lookedAt.equals(entity.method_5667())) return false;
        }

        return true;
    }

    // -----------------------------------------------------------------------
    // Apply / reset
    // -----------------------------------------------------------------------

    /**
     * Sets the shader color to the blended tint.
     * Minimum alpha 0.5f prevents fully transparent.
     */
    public static void applyColor(class_1309 entity) {
        ReachViewConfig.ColorizerConfig cfg = ConfigManager.get().colorizer;
        class_310 client = class_310.method_1551();

        // Always use the actual entity-in-reach state so the color is
        // correct on the first rendered frame after a target switch, regardless
        // of which entity happens to be "lookedAtEntity" on the previous frame.
        boolean entityInReach = isEntityInReach(entity, client);

        float t;
        if (cfg.transition == ReachViewConfig.TransitionMode.INSTANT) {
            // Instant snap: no lerp
            t = entityInReach ? 1f : 0f;
        } else {
            // For smooth transitions: the entity currently tracked by the
            // lerp system (lookedAtEntity) gets the animated lerpT value; all
            // other entities jump to their target state immediately.
            UUID lookedAt = getLookedAtEntityUuid(client, cfg);
            // Only one entity animates at a time, because the shared lerpT is advanced for the
            // cached looked-at entity alone.
            boolean isLookedAt = lookedAt != null && lookedAt.equals(entity.method_5667());
            if (isLookedAt) {
                t = lerpT;
            } else {
                // Non-looked-at entity: snap to target based on actual reach state
                t = entityInReach ? 1f : 0f;
            }
        }

        // lerpColor clamps t to 0..1 and truncates each channel, so a midway blend can be one step
        // below an exact rounding.
        int argb = lerpColor(cfg.colorOutOfReach, cfg.colorInReach, t);

        // The alpha floor keeps a low-alpha configured colour at least half visible. RGB values
        // are not adjusted.
        float a = Math.max(0.5f, ((argb >> 24) & 0xFF) / 255f);
        float r = ((argb >> 16) & 0xFF) / 255f;
        float g = ((argb >>  8) & 0xFF) / 255f;
        float b = (argb & 0xFF) / 255f;

        // Shader colour is global render state, so every applyColor call must be paired with
        // resetColor after the entity draws, or later draws stay tinted.
        RenderSystem.setShaderColor(r, g, b, a);
    }

    /** Resets shader color to opaque white. */
    public static void resetColor() {
        RenderSystem.setShaderColor(1f, 1f, 1f, 1f);
    }

    /**
     * Tick advance + looked-at cache update + lerp advancement.
     */
    public static void onTick() {
        // Bumping the counter first invalidates the looked-at cache, so the call below recomputes
        // the target for this tick.
        tickCounter++;
        ReachViewConfig.ColorizerConfig cfg = ConfigManager.get().colorizer;
        class_310 client = class_310.method_1551();

        // Update the cached looked-at entity
        boolean targetInReach = false;
        if (client.field_1724 != null) {
            getLookedAtEntityUuid(client, cfg);
            if (lookedAtEntity != null) {
                targetInReach = isEntityInReach(lookedAtEntity, client);
            }
        }

        // Advance lerpT symmetrically: toward 1f when in-reach,
        // toward 0f when out-of-reach, so exit transitions are smooth.
        float target = targetInReach ? 1f : 0f;
        // With INSTANT mode, lerpT still follows the target, so switching to smooth mode later
        // starts from the current state instead of jumping.
        if (cfg.transition == ReachViewConfig.TransitionMode.INSTANT) {
            lerpT = target;
        } else {
            // Smooth: advance both forward AND backward each tick
            float step = 1f / Math.max(1, cfg.transitionTicks);
            if (lerpT < target) {
                lerpT = Math.min(target, lerpT + step);
            } else if (lerpT > target) {
                lerpT = Math.max(target, lerpT - step);
            }
        }
    }

    // -----------------------------------------------------------------------
    // Helpers
    // -----------------------------------------------------------------------

    /**
     * Returns true if the given entity is currently within the player's reach,
     * based on the distance to the player's position.
     * This is entity-specific — it does NOT depend on which entity is
     * "looked at", making it correct on the first frame after a target switch.
     */
    private static boolean isEntityInReach(class_1309 entity, class_310 client) {
        if (client.field_1724 == null) return false;
        double dist = client.field_1724.method_19538().method_1022(entity.method_19538());
        // Use the calculator's max reach as the in-reach threshold.
        return dist <= ReachCalculator.getMaxReach();
    }

    /**
     * Finds the entity the player is currently looking at.
     * Cached per tick to avoid repeated raycast + search when called from
     * multiple entities in the same tick.
     */
    private static UUID getLookedAtEntityUuid(class_310 client, ReachViewConfig.ColorizerConfig cfg) {
        // The cache key is the tick counter, not time. Before the first onTick, both the counter
        // and the cache key are set by this call.
        if (lookedAtTickId == tickCounter) return lookedAtUuid;
        lookedAtTickId = tickCounter;

        class_1309 found = computeLookedAtEntity(client, cfg);
        if (found != null) {
            lookedAtEntity = found;
            lookedAtUuid   = found.method_5667();
        } else {
            lookedAtEntity = null;
            lookedAtUuid   = null;
        }
        return lookedAtUuid;
    }

    /**
     * Uses the vanilla crosshair target, then falls back to an entity
     * bounding-box search. Returns the best matching entity or {@code null}.
     */
    private static class_1309 computeLookedAtEntity(class_310 client, ReachViewConfig.ColorizerConfig cfg) {
        if (client.field_1724 == null || client.field_1687 == null) return null;

        class_239 vanillaHit = client.field_1765;
        // The crosshair target is accepted only if it is a living entity that passes the scope and
        // filter checks. Otherwise the fallback search may still find one.
        if (vanillaHit instanceof class_3966 entityHit) {
            class_1297 entity = entityHit.method_17782();
            if (entity instanceof class_1309 living && passesScopeAndFilter(living, client, cfg)) {
                return living;
            }
        }

        double maxDist = cfg.colorizerReach;
        // No point doing the expensive entity search if the colorizer radius is
        // not beyond the max reach — the vanilla crosshair target above covers it.
        if (maxDist <= ReachCalculator.getMaxReach() + 0.5) return null;

        class_243 eyePos     = client.field_1724.method_5836(1f);
        class_243 look       = client.field_1724.method_5828(1f);
        class_243 reach      = eyePos.method_1019(look.method_1021(maxDist));
        // The search box covers the segment from the eye to the look point at maxDist, grown by 1
        // block so that hitboxes overhanging the ray are included.
        class_238 searchBox  = new class_238(eyePos, reach).method_1014(1.0);

        class_1309 best     = null;
        double     bestDist = Double.MAX_VALUE;

        for (class_1297 candidate : client.field_1687.method_8333(client.field_1724, searchBox, x -> true)) {
            if (!(candidate instanceof class_1309 living)) continue;
            if (!passesScopeAndFilter(living, client, cfg)) continue;

            double distToPlayer = eyePos.method_1022(candidate.method_19538());
            if (distToPlayer > maxDist) continue;

            class_238 hitbox = candidate.method_5829().method_1014(0.1);
            Optional<class_243> hit = hitbox.method_992(eyePos, reach);
            if (hit.isPresent()) {
                // Squared distance is enough here because it is only used for comparison. The
                // nearest ray hit wins, not the entity nearest the player.
                double distToHit = eyePos.method_1025(hit.get());
                if (distToHit < bestDist) {
                    bestDist = distToHit;
                    best     = living;
                }
            }
        }
        return best;
    }

    private static boolean passesScopeAndFilter(class_1309 entity,
                                                class_310 client,
                                                ReachViewConfig.ColorizerConfig cfg) {
        boolean isPlayer = entity instanceof class_1657;
        if (cfg.scope == ReachViewConfig.ColorizerScope.PLAYERS_ONLY && !isPlayer) return false;
        if (client.field_1724 != null && entity.method_5667().equals(client.field_1724.method_5667())
                && !cfg.applyToSelf) return false;
        return passesFilter(entity, cfg);
    }

    private static boolean passesFilter(class_1309 entity, ReachViewConfig.ColorizerConfig cfg) {
        if (cfg.filterMode == ReachViewConfig.FilterMode.NONE) return true;
        // The registry id is lowercased, so whitelist and blacklist entries must be lowercase to
        // match.
        String typeId = class_7923.field_41177.method_10221(entity.method_5864()).toString().toLowerCase();
        if (cfg.filterMode == ReachViewConfig.FilterMode.WHITELIST) {
            return cfg.whitelist.contains(typeId);
        }
        if (cfg.filterMode == ReachViewConfig.FilterMode.BLACKLIST) {
            return !cfg.blacklist.contains(typeId);
        }
        return true;
    }

    private static int lerpColor(int a, int b, float t) {
        t = Math.max(0f, Math.min(1f, t));
        int aA = (a >> 24) & 0xFF, bA = (b >> 24) & 0xFF;
        int aR = (a >> 16) & 0xFF, bR = (b >> 16) & 0xFF;
        int aG = (a >>  8) & 0xFF, bG = (b >>  8) & 0xFF;
        int aB =  a        & 0xFF, bB =  b        & 0xFF;

        int oA = (int)(aA + (bA - aA) * t);
        int oR = (int)(aR + (bR - aR) * t);
        int oG = (int)(aG + (bG - aG) * t);
        int oB = (int)(aB + (bB - aB) * t);

        return (oA << 24) | (oR << 16) | (oG << 8) | oB;
    }
}
