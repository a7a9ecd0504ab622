package com.valrelix;

import com.valrelix.ai.MineTowardsTargetGoal;
import com.valrelix.ai.RecruitMobGoal;
import com.valrelix.ai.ValreLixTargetGoal;
import com.valrelix.ai.ZombieFleeAccess;
import com.valrelix.config.ModConfig;
import com.valrelix.mixin.MobEntityAccessor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.Random;

import net.barribob.parkour.MainKt;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.biome.v1.BiomeSelectors;
import net.fabricmc.fabric.api.biome.v1.ModificationPhase;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1267;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1308;
import net.minecraft.class_1311;
import net.minecraft.class_1320;
import net.minecraft.class_1322;
import net.minecraft.class_1324;
import net.minecraft.class_1355;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1641;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3481;
import net.minecraft.class_3532;
import net.minecraft.class_4135;
import net.minecraft.class_5134;
import net.minecraft.class_5455;
import net.minecraft.class_5483;
import net.minecraft.class_5819;
import net.minecraft.class_6862;
import net.minecraft.class_6880;
import net.minecraft.class_7923;
import net.minecraft.class_7924;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ValreLixMod implements ModInitializer {
    public static final String MOD_ID = "smartzombie";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);
    /** Block tag {@code smartzombie:breakable}. */
    public static final class_6862<class_2248> BREAKABLE_BLOCK_TAG =
            class_6862.method_40092(class_7924.field_41254, class_2960.method_60655(MOD_ID, "breakable"));

    /**
     * Returns whether the zombie is allowed to break the given block.
     *
     * An empty (or missing) blockList falls back to the natural-block filter.
     * listMode==BLACKLIST → blocks matched by list are forbidden.
     * listMode==WHITELIST → only blocks matched by list are allowed.
     *
     * Entry prefixes:
     *   "*natural"    any block that passes the natural-block filter.
     *   "#..."        block tag (e.g. `#minecraft:leaves`, `#minecraft:logs`).
     *   "minecraft:x" full namespaced id.
     *   "x"           assumed to be in the minecraft namespace.
     */
    public static boolean isBreakable(class_2680 state, class_1937 world, class_2338 pos) {
        ModConfig config = ModConfig.get();
        List<String> list = config.blockList;
        // Empty list: fall back to the natural-block filter (so nothing
        // indestructible gets mined).
        if (list == null || list.isEmpty()) {
            return isNaturalBlock(state, world, pos);
        }
        boolean matchesAny = matchesBlockList(state, world, pos, list);
        ModConfig.BlockListMode mode = config.getBlockListModeEnum();
        if (mode == ModConfig.BlockListMode.WHITELIST) {
            // With an allow list, entries that resolve to nothing make every block unbreakable.
            // Any mode other than WHITELIST is treated as a deny list.
            return matchesAny;
        }
        // Blacklist (default): match means forbidden.
        return !matchesAny;
    }

    /** Returns true if the chunk containing pos is loaded. */
    public static boolean isLoaded(class_1937 world, class_2338 pos) {
        if (world == null || pos == null) return false;
        // The shift by 4 turns block coordinates into chunk coordinates and floors negative
        // values; e.g. x = -1 lands in chunk -1, not 0.
        return world.method_8393(pos.method_10263() >> 4, pos.method_10260() >> 4);
    }

    /**
     * Returns true if the chunks along the segment from → to are loaded.
     * Sampled at 4-block intervals.
     */
    public static boolean isRayPathLoaded(class_1937 world, class_243 from, class_243 to) {
        double dist = from.method_1022(to);
        // A zero-length segment has no direction to step along, so only the start block is
        // checked.
        if (dist <= 0.0) return isLoaded(world, class_2338.method_49638(from));
        class_243 unit = to.method_1020(from).method_1029();
        final double step = 4.0;
        // Samples fall at 0, 4, 8 and so on, up to dist. The endpoint itself is sampled only when
        // dist is a multiple of 4; e.g. dist 10 samples 0, 4 and 8.
        for (double d = 0; d <= dist; d += step) {
            class_243 p = from.method_1019(unit.method_1021(d));
            if (!isLoaded(world, class_2338.method_49638(p))) return false;
        }
        return true;
    }

    /** Difficulty-scaled damage multiplier. */
    public static double getDifficultyMultiplier(class_1937 world) {
        if (world instanceof class_3218 server) {
            class_1267 diff = server.method_8407();
            return switch (diff) {
                // One difficulty maps to 0.0, which zeroes any damage scaled by it. Worlds that
                // are not server worlds get the neutral 1.0.
                case field_5801 -> 0.0;
                case field_5805 -> 0.75;
                case field_5807 -> 1.5;
                default -> 1.0; // NORMAL
            };
        }
        return 1.0;
    }

    /**
     * Makes every living zombie within 7 blocks of the creeper start fleeing
     * from it for 40 ticks.
     */
    public static void fleeZombiesNearCreeper(class_3218 world, class_1548 creeper) {
        if (creeper == null || creeper.method_31481()) return;
        final double RADIUS = 7.0;
        class_238 box = creeper.method_5829().method_1014(RADIUS);
        List<class_1642> nearby = world.method_8390(
                class_1642.class, box, z -> z.method_5805());
        for (class_1642 z : nearby) {
            ((ZombieFleeAccess) z).valrelix$startFlee(creeper, 40);
        }
    }

    /**
     * Wakes up other zombies within {@code range} of {@code source} and points
     * them at {@code target}.
     *
     * <p>Zombies with a {@link ValreLixTargetGoal} are told to rescan;
     * the others get {@code target} set directly if they have none, and fall
     * back to walking towards it.
     */
    public static void alertNearbyZombies(class_1308 source, class_1657 target, double range) {
        if (range <= 0 || target == null || !target.method_5805()) return;
        class_1937 world = source.method_37908();
        if (!(world instanceof class_3218 sw)) return;
        class_238 box = source.method_5829().method_1014(range);
        List<class_1642> nearby = sw.method_8390(
                class_1642.class, box, z -> z.method_5805() && z != source && !(z instanceof class_1641));
        for (class_1642 ally : nearby) {
            boolean woke = false;
            // Wake ValreLixTargetGoal so it rescans for a target right away.
            // Goals sit inside prioritized wrappers; unwrap before the instanceof check.
            class_1355 targetSelector = ((MobEntityAccessor) ally).valrelix$getTargetSelector();
            // Iterating over a copy keeps the loop independent of any change to the selector's
            // goal set.
            for (class_4135 pg : new ArrayList<>(targetSelector.method_35115())) {
                // Only the first matching goal is woken.
                if (pg.method_19058() instanceof ValreLixTargetGoal targetGoal) {
                    targetGoal.forceRescan();
                    woke = true;
                    break;
                }
            }
            // Direct fallback:
            if (!woke && ally.method_5968() == null) ally.method_5980(target);
            // This runs whether or not a goal was woken, so an ally that still has no target after
            // the rescan request walks toward the player at speed factor 1.0.
            if (ally.method_5968() == null && ally.method_24828()) ally.method_5942().method_6335(target, 1.0);
        }
    }

    // ─── internal filter helpers ───────────────────────────

    private static boolean matchesBlockList(class_2680 state, class_1937 world, class_2338 pos, List<String> list) {
        for (String entry : list) {
            // Null and blank entries are skipped. A list holding only blanks is not empty, so it
            // bypasses the natural fallback and matches no block at all.
            if (entry == null) continue;
            String e = entry.trim();
            if (e.isEmpty()) continue;
            // "*natural" sentinel — matches any block that passes natural filter.
            if (e.equals("*natural")) {
                if (isNaturalBlock(state, world, pos)) return true;
                // A failed natural check moves on to later entries instead of ending the match.
                continue;
            }
            // Tag entry: "#namespace:tagpath"
            if (e.startsWith("#")) {
                String id = e.substring(1);
                // E.g. "#logs" becomes "minecraft:logs".
                if (!id.contains(":")) id = "minecraft:" + id;
                class_2960 tagId = class_2960.method_12829(id);
                // An unparsable id skips just this entry rather than failing the whole list.
                if (tagId == null) continue;
                class_6862<class_2248> tag = class_6862.method_40092(class_7924.field_41254, tagId);
                if (state.method_26164(tag)) return true;
                continue;
            }
            // Direct id. Prepend default namespace if absent.
            String id = e.contains(":") ? e : ("minecraft:" + e);
            class_2960 blockId = class_2960.method_12829(id);
            if (blockId == null) continue;
            class_2248 b = class_7923.field_41175.method_10223(blockId);
            // Unknown ids resolve to this default block; skipping it keeps a misspelled id from
            // matching that block.
            if (b == class_2246.field_10124) continue;
            if (state.method_26204() == b) return true;
        }
        return false;
    }

    /** Accepts only breakable, reasonably soft blocks from a fixed natural set. */
    private static boolean isNaturalBlock(class_2680 state, class_1937 world, class_2338 pos) {
        // Reject unbreakable (hardness -1, e.g. bedrock) and anything harder than 4.
        float hardness = state.method_26214(world, pos);
        if (hardness == -1.0F || hardness > 4.0f) return false;
        // Blocks in these two tags always count as natural.
        if (state.method_26164(class_3481.field_15475) || state.method_26164(class_3481.field_15503)) return true;
        class_2248 b = state.method_26204();
        return b == class_2246.field_10566 || b == class_2246.field_10219 || b == class_2246.field_10402
                || b == class_2246.field_10520 || b == class_2246.field_10253 || b == class_2246.field_28685
                || b == class_2246.field_10194 || b == class_2246.field_10362 || b == class_2246.field_37576
                || b == class_2246.field_10102 || b == class_2246.field_10534 || b == class_2246.field_10255
                || b == class_2246.field_10340 || b == class_2246.field_10474 || b == class_2246.field_10508
                || b == class_2246.field_10115 || b == class_2246.field_28888 || b == class_2246.field_27165
                || b == class_2246.field_27114 || b == class_2246.field_28049 || b == class_2246.field_9979
                || b == class_2246.field_10344 || b == class_2246.field_10460 || b == class_2246.field_28681
                || b == class_2246.field_9989 || b == class_2246.field_10359 || b == class_2246.field_10343
                || b == class_2246.field_10240 || b == class_2246.field_10580 || b == class_2246.field_10556
                || b == class_2246.field_10491 || b == class_2246.field_10477 || b == class_2246.field_10295
                || b == class_2246.field_10225 || b == class_2246.field_10114 || b == class_2246.field_22090
                || b == class_2246.field_10092 || b == class_2246.field_10515 || b == class_2246.field_10471
                || b == class_2246.field_22091 || b == class_2246.field_23869 || b == class_2246.field_22120
                || b == class_2246.field_22113 || b == class_2246.field_10541 || b == class_2246.field_22115;
    }

    public void onInitialize() {
        ModConfig config = ModConfig.get();
        LOGGER.info("[ZBB] Zombie Block Breaker initialized. toolRequirement={}, listMode={}",
                config.toolRequirement, config.blockListMode);

        // Cross-mod attribute-conflict warning.
        // random_mob_sizes ("Random Mob Sizes") also randomizes mob
        // attributes; with Smart Zombie's attributeVariation on, the results
        // stack multiplicatively.
        if (FabricLoader.getInstance().isModLoaded("random_mob_sizes")) {
            LOGGER.warn("[ZBB] Detected 'Random Mob Sizes' (random_mob_sizes): it scales attributes (speed/health/size) via setBaseValue, which stacks with Smart Zombie's attribute randomization (multiplicative). Keep one of them disabled for consistent results. Smart Zombie takes priority.");
        }

        // Replace the overworld zombie spawn entry with the configured weight.
        if (config.moduleSpawnBoost && config.zombieSpawnWeight > 0) {
            BiomeModifications.create(class_2960.method_60655(MOD_ID, "zombie_spawn_weight"))
                    .add(ModificationPhase.REPLACEMENTS,
                            BiomeSelectors.foundInOverworld(),
                            context -> {
                                // Every existing entry for this type is removed before adding, so
                                // exactly one entry remains, with the configured weight and a
                                // group size of exactly 4.
                                context.getSpawnSettings().removeSpawnsOfEntityType(class_1299.field_6051);
                                context.getSpawnSettings().addSpawn(
                                        class_1311.field_6302,
                                        new class_5483.class_1964(
                                                class_1299.field_6051, config.zombieSpawnWeight, 4, 4));
                            });
            LOGGER.info("[ZBB] Zombie spawn weight set to {} (vanilla: 100).", config.zombieSpawnWeight);
        }

        // Initialize the fused parkour AI.
        try {
            MainKt.init();
            LOGGER.info("[ZBB] Parkour AI initialized (fused from mobs-attempt-parkour).");
        } catch (Exception e) {
            // The failure is logged and initialization carries on without the parkour AI. Only
            // Exception is caught, so an Error still propagates.
            LOGGER.warn("[ZBB] Parkour AI init failed: {}", e.toString());
        }

        // Equip and randomize zombies as they load (if enabled).
        ServerEntityEvents.ENTITY_LOAD.register((entity, world) -> {
            if (world.field_9236) return;
            // The config is read on each event rather than taken from the copy read at startup.
            ModConfig cfg = ModConfig.get();
            if (!cfg.enabled) return;
            if (!cfg.moduleLoadEquip) return; // skip the whole module
            if (entity instanceof class_1642 zombie) {
                class_5819 rand = class_5819.method_43047();
                // Tool: only when the off hand is empty.
                if (zombie.method_5998(class_1268.field_5810).method_7960()) {
                    class_1792 tool = pickRandomTool(cfg);
                    if (tool != null) {
                        class_1799 stack = new class_1799(tool);
                        // A chance of 0 or less never enchants.
                        if (cfg.toolEnchantChance > 0 && rand.method_43057() < cfg.toolEnchantChance) {
                            applyRandomToolEnchant(cfg, stack, rand, world.method_30349());
                        }
                        zombie.method_5673(class_1304.field_6171, stack);
                    }
                }
                // This runs on every load of the zombie. The fixed modifier ids keep the modifiers
                // from stacking, but the values are rolled again and health is reset each time.
                applyRandomAttributes(zombie);
            }
        });

        // Forces MineTowardsTargetGoal to be loaded here.
        MineTowardsTargetGoal.class.getName();

        // All three handlers are registered only if moduleRecruit is on at startup; switching it
        // later does not add or remove them.
        if (config.moduleRecruit) {
            // Recruited riders are released from their zombie when either one is hurt.
            ServerLivingEntityEvents.AFTER_DAMAGE.register((entity, source, amount, original, canceled) -> {
                if (canceled) return;
                if (entity.method_37908().field_9236) return;

                // A hurt creeper that rides a zombie is released. The branch below handles the
                // zombie itself being hurt.
                if (entity instanceof class_1548 creeper && creeper.method_5854() instanceof class_1642) {
                    creeper.method_5977(false);
                    creeper.method_5848();
                    RecruitMobGoal.unlock(creeper);
                    return;
                }
                if (entity instanceof class_1642 zombie) {
                    // This copies the passenger list because dismounting changes it during the
                    // loop.
                    List<class_1297> passengers = new ArrayList<>(zombie.method_5685());
                    for (class_1297 p : passengers) {
                        if (p instanceof class_1548 creeper) {
                            creeper.method_5977(false);
                            creeper.method_5848();
                            RecruitMobGoal.unlock(creeper);
                        }
                    }
                    // It returns even when no creeper rode the zombie, so other passengers stay
                    // mounted when the carrier is hurt.
                    return;
                }
                // A skeleton riding a zombie dismounts when hurt.
                if (entity instanceof class_1547 skeleton && skeleton.method_5854() instanceof class_1642) {
                    // Skeletons only dismount; RecruitMobGoal is not told to unlock them.
                    skeleton.method_5848();
                    return;
                }
            });

            ServerLivingEntityEvents.AFTER_DEATH.register((entity, source) -> {
                if (entity.method_37908().field_9236) return;
                if (entity instanceof class_1642 zombie) {
                    RecruitMobGoal.onZombieDeath(zombie);
                }
            });

            // Cleanup when a zombie is unloaded.
            ServerEntityEvents.ENTITY_UNLOAD.register((entity, world) -> {
                try {
                    if (entity instanceof class_1642 zombie
                            && world instanceof class_3218 serverWorld) {
                        RecruitMobGoal.onZombieUnload(zombie, serverWorld);
                    }
                } catch (Exception ignored) {}
            });
        }
    }

    /**
     * Applies per-zombie random attribute modifiers: speed, size (scale),
     * health, and attack damage. Uses difficulty-scaled baselines and
     * gaussian-distributed variation within user-defined percentage ranges.
     * Results are clamped so zombies never become trivial.
     */
    private static void applyRandomAttributes(class_1642 zombie) {
        ModConfig cfg = ModConfig.get();
        if (!cfg.attributeVariation) return;
        if (zombie instanceof class_1641) return;

        // Seed a local RNG from the zombie's own random source.
        Random rand = new Random(zombie.method_59922().method_43055());

        // Difficulty scaling: base multiplier from config times a difficulty
        // factor so harder worlds get proportionally tougher zombies.
        double difficultyFactor = 1.0;
        if (zombie.method_37908() instanceof class_3218 serverWorld) {
            class_1267 diff = serverWorld.method_8407();
            // Only these two difficulties change the factor; every other difficulty keeps 1.0.
            // Size and attack are never scaled by difficulty.
            if (diff == class_1267.field_5805) difficultyFactor = 0.80;
            else if (diff == class_1267.field_5807) difficultyFactor = 1.25;
        }

        // Base multipliers modified by difficulty.
        double baseSpeed   = cfg.baseSpeedMultiplier * difficultyFactor;
        double baseSize    = cfg.baseSizeMultiplier;
        double baseHealth  = cfg.baseHealthMultiplier * difficultyFactor;
        double baseAttack  = cfg.baseAttackMultiplier;

        // Generate a shared size scalar that drives speed/health/damage (correlation).
        double sizeMod = gaussAround(rand, baseSize, cfg.sizeVariationPercent / 100.0);
        // The shared size is kept within 0.6–2.0 before speed, health and damage are derived from
        // it.
        sizeMod = class_3532.method_15350(sizeMod, 0.6, 2.0);

        // ── Derive correlated stats, clamp so debuffs stay minimal ─────────
        // Larger zombies move slower.
        double sizeDev = (sizeMod - baseSize) / baseSize;
        double speedMod  = baseSpeed * (1.0 - 0.5 * sizeDev);
        speedMod = class_3532.method_15350(speedMod, 0.65, 2.0);
        // Health and damage from the same sizeMod, not independent.
        double healthMod = baseHealth * (1.0 + cfg.sizeHealthScale * sizeDev);
        healthMod = class_3532.method_15350(healthMod, 0.3, 3.0);
        double damageMod = baseAttack * (1.0 + sizeDev * cfg.sizeDamageScale);
        damageMod = class_3532.method_15350(damageMod, 0.8, 1.8);

        // Apply modifiers — attribute values are (final_mult - 1.0).
        addAttributeModifier(zombie, class_5134.field_23719, speedMod - 1.0, "random_speed");
        addAttributeModifier(zombie, class_5134.field_47760, sizeMod - 1.0, "random_scale");
        addAttributeModifier(zombie, class_5134.field_23716, healthMod - 1.0, "random_health");
        addAttributeModifier(zombie, class_5134.field_23721, damageMod - 1.0, "random_damage");

        // Match current health to the new max health.
        zombie.method_6033(zombie.method_6063());
    }

    /** Gaussian centered on {@code base} with the given fractional amplitude.
     *  nextGaussian() is clamped to ±2.5σ to keep results in a sane range. */
    private static double gaussAround(Random rand, double base, double amplitude) {
        double g = rand.nextGaussian();
        // Clamping the draw keeps sizeMod within base ± 2.5 × amplitude before the 0.6–2.0 clamp.
        // E.g. base 1.0 with 20% variation gives 0.5–1.5, which is then raised to 0.6–1.5.
        g = class_3532.method_15350(g, -2.5, 2.5);
        return base + g * amplitude;
    }

    /** Adds or replaces one attribute modifier with the given id path. */
    private static void addAttributeModifier(class_1642 zombie, class_6880<class_1320> attribute, double amount, String name) {
        class_1324 instance = zombie.method_5996(attribute);
        if (instance == null) return;
        class_2960 modifierId = class_2960.method_60655(MOD_ID, name);
        // The old modifier with this id is removed first, so calling this again replaces the
        // modifier instead of stacking a second one.
        instance.method_6200(modifierId);
        instance.method_26835(new class_1322(
                modifierId,
                amount,
                class_1322.class_1323.field_6330
        ));
    }


    /** Picks a random item from the configured materials x types. */
    private static class_1792 pickRandomTool(ModConfig cfg) {
        if (!cfg.equipRandomTool) {
            // Random tools off: either nothing or stone pick.
            return cfg.equipStonePick ? class_1802.field_8387 : null;
        }
        class_5819 rand = class_5819.method_43047();
        // A roll above randomToolChance gives no tool and, unlike the empty-list case, does not
        // fall back to the stone pick.
        if (rand.method_43057() > cfg.randomToolChance) return null; // no tool this time
        if (cfg.toolMaterials.isEmpty() || cfg.toolTypes.isEmpty()) {
            return cfg.equipStonePick ? class_1802.field_8387 : null;
        }
        // Material and type are drawn independently, so any pairing can come up.
        String mat  = cfg.toolMaterials.get(rand.method_43048(cfg.toolMaterials.size()));
        String type = cfg.toolTypes.get(rand.method_43048(cfg.toolTypes.size()));
        // Builds ids such as "iron" + "_" + "pickaxe". A combination that is not registered
        // returns class_1802.field_8162 and takes the stone-pick fallback.
        class_1792 item = class_7923.field_41178.method_10223(class_2960.method_60655("minecraft", mat + "_" + type));
        return item == class_1802.field_8162 ? (cfg.equipStonePick ? class_1802.field_8387 : null) : item;
    }

    /**
     * Adds one random enchantment (level 1–3) from the configured pool, or a
     * default pool when none is configured. Tries up to 5 ids.
     */
    private static void applyRandomToolEnchant(ModConfig cfg, class_1799 stack, class_5819 rand, class_5455 registryManager) {
        List<String> list = cfg.toolEnchantList;
        if (list == null || list.isEmpty()) {
            // Default pool.
            list = Arrays.asList("efficiency", "fortune", "silk_touch", "unbreaking", "mending");
        }
        class_2378<class_1887> reg = registryManager.method_30530(class_7924.field_41265);
        // There are up to 5 draws with replacement, so a pool that mixes known and unknown ids can
        // still leave the tool unenchanted.
        for (int attempt = 0; attempt < 5; attempt++) {
            String id = list.get(rand.method_43048(list.size()));
            Optional<class_6880.class_6883<class_1887>> entry =
                    reg.method_55841(class_2960.method_12829(id));
            if (entry.isEmpty()) continue; // skip unknown/unregistered ids
            // The level is always 1–3, whatever enchantment was drawn.
            int level = 1 + rand.method_43048(3); // 1..3
            class_1890.method_57531(stack, builder -> builder.method_57550(entry.get(), level));
            return;
        }
        // No known id found: tool stays unenchanted.
    }

}
