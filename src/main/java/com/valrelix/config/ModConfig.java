/*
 * Holds every tunable setting of the mod as public fields with defaults and maps them to and from
 * JSON with Gson. get() loads the shared instance from the loader's config directory on its first
 * call and returns that same object afterwards, so an object placed in the static instance field
 * before then is what every caller reads. load() either parses an existing file or writes a
 * pretty-printed file of the defaults, and turns any I/O failure into an unchecked exception. The
 * two enum settings are kept as strings and converted on each read by a forgiving parser that
 * falls back to a fixed default.
 */
package com.valrelix.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Settings of the mod, read once from {@code config/smartzombie.json}. A missing file is written
 * with the defaults below; a key the file lacks keeps its default.
 */
public class ModConfig {
    /**
     * Only get() resolves this name, against the loader's config directory; load() accepts any
     * path.
     */
    private static final String FILE_NAME = "smartzombie.json";
    /**
     * Pretty printing keeps the written default file readable and easy to edit by hand.
     */
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Filled lazily by get() and null until then; nothing in this class sets it back to null.
     */
    private static ModConfig instance;

    /** How the zombie's offhand item decides which blocks it may mine. */
    public enum ToolRequirement {
        /** Any block, with or without a tool. */
        NONE,
        /** A mining tool must be held in the offhand. */
        ANY_TOOL,
        /** A fitting tool only for blocks that need one to drop. */
        CORRECT_TOOL_FOR_REQUIRED,
        /** A fitting tool for every block. */
        CORRECT_TOOL
    }

    /**
     * MiningTest shows BLACKLIST stopping listed blocks from being mined and WHITELIST allowing
     * only the listed ones.
     */
    public enum BlockListMode { BLACKLIST, WHITELIST }

    // Modules
    public boolean enabled = true;
    public boolean moduleZombieAI = true;
    public boolean moduleRecruit = true;
    public boolean moduleSpawnBoost = true;
    public boolean moduleVehicleFix = true;
    public boolean moduleLoadEquip = true;
    public boolean debugLogging = false;

    // Mining
    public boolean miningEnabled = true;
    public double reachDistance = 4.5;
    public float maxTargetDistance = 32.0f;
    public double timeToBreakMultiplier = 1.0;
    /**
     * Kept as a string so that a file with an unknown or oddly cased value still loads;
     * getToolRequirementEnum() converts it and falls back to CORRECT_TOOL_FOR_REQUIRED.
     */
    public String toolRequirement = ToolRequirement.CORRECT_TOOL_FOR_REQUIRED.name();
    public String blockListMode = BlockListMode.BLACKLIST.name();
    /**
     * Empty by default. MiningTest uses plain ids, namespaced ids, '#' tags and a '*natural' entry
     * here; blank and unknown entries match nothing.
     */
    public List<String> blockList = new ArrayList<>();
    public boolean blacklistTileEntities = true;
    /**
     * Each default list is copied into an ArrayList because List.of on its own is immutable, and a
     * mutable list can still be changed after construction.
     */
    public List<String> dimensionWhitelist = new ArrayList<>(List.of(
            "minecraft:overworld", "minecraft:the_nether", "minecraft:the_end"));

    // Equipment and attributes on load
    public boolean equipRandomTool = true;
    public boolean equipStonePick = true;
    /**
     * Probability from 0 to 1; tests set 1.0 to make the random tool certain.
     */
    public double randomToolChance = 0.5;
    public List<String> toolMaterials = new ArrayList<>(List.of("wooden", "stone", "iron", "golden", "diamond"));
    public List<String> toolTypes = new ArrayList<>(List.of("pickaxe", "axe", "shovel"));
    public double toolEnchantChance = 0.1;
    public List<String> toolEnchantList = new ArrayList<>();
    public boolean attributeVariation = true;
    public double baseSpeedMultiplier = 1.0;
    public double baseSizeMultiplier = 1.0;
    public double baseHealthMultiplier = 1.0;
    public double baseAttackMultiplier = 1.0;
    public double sizeVariationPercent = 15.0;
    public double sizeHealthScale = 0.5;
    public double sizeDamageScale = 0.3;

    // Spawning
    public int zombieSpawnWeight = 150;
    public double spawnCapMultiplier = 1.5;
    public double zombieGroupChance = 0.2;
    public double drownedRainChance = 0.3;
    public boolean difficultyScaling = true;

    // Targeting
    public boolean enhanceDetection = true;
    public double followRangeMin = 24.0;
    public double followRangeMax = 40.0;
    public double xrayChance = 0.1;
    public double xrayRange = 12.0;
    public double alertRange = 16.0;

    // Recruiting and carrying
    public boolean recruitEnabled = true;
    public double recruitRange = 12.0;
    public boolean recruitSkeleton = true;
    public boolean recruitCreeper = true;
    public int recruitCooldown = 200;
    /**
     * Factor applied to the carrier's movement speed. RecruitTest expects 0.23 × 0.7 while a
     * skeleton rides and 0.23 again once it is hurt off.
     */
    public double skeletonCarrySlowdown = 0.7;
    /**
     * RecruitTest sees 24 while the skeleton rides and 16 after it dismounts.
     */
    public double skeletonFollowRange = 24.0;
    /**
     * RecruitTest reads 15 from the skeleton's ranged goal while it rides and 20 afterwards.
     */
    public int skeletonAttackInterval = 15;
    public int creeperCarryTicks = 40;
    public int creeperIgniteThrowDelay = 10;
    public boolean creeperThrowCreativePlayers = false;
    public double creeperThrowDeviation = 1.0;
    public double creeperThrowRangeHorizontal = 12.0;
    /**
     * RecruitTest shows that a negative value blocks every throw, even when the horizontal range
     * is wide enough.
     */
    public double creeperThrowRangeVertical = 4.0;

    // Loot, torches and crops, animals, meat
    public boolean lootPickupEnabled = true;
    public double lootPickupRange = 8.0;
    public boolean torchBreakingEnabled = true;
    public boolean cropBreakingEnabled = true;
    public double torchBreakChance = 0.5;
    public double cropBreakChance = 0.3;
    public double torchBreakingRange = 8.0;
    public int torchBreakCooldown = 100;
    public List<String> torchList = new ArrayList<>(List.of("torch", "wall_torch", "soul_torch", "soul_wall_torch"));
    public List<String> cropList = new ArrayList<>(List.of("wheat", "carrots", "potatoes", "beetroots"));
    public boolean animalAttackEnabled = true;
    public double animalAttackChance = 0.3;
    public boolean meatEatingEnabled = true;
    /**
     * In IdleJobsTest, a zombie at 10 health that eats one beef ends at 11.5.
     */
    public double meatHealMultiplier = 0.5;
    public List<String> meatList = new ArrayList<>(List.of("beef", "porkchop", "chicken", "mutton", "rabbit"));

    /**
     * Lazy loading: the first call reads or creates the file, and later calls return the cached
     * object without touching the disk.
     */
    public static ModConfig get() {
        if (instance == null) {
            instance = load(FabricLoader.getInstance().getConfigDir().resolve(FILE_NAME));
        }
        return instance;
    }

    /** Reads the file, or writes it with the defaults when it is missing. */
    public static ModConfig load(Path file) {
        try {
            // Existing file: parsed as is and never rewritten, so keys added later are not written
            // into it.
            if (Files.exists(file)) {
                try (Reader in = Files.newBufferedReader(file)) {
                    ModConfig read = GSON.fromJson(in, ModConfig.class);
                    // Gson yields null for an empty file; defaults are returned in that case, and
                    // the empty file stays as it is.
                    return read != null ? read : new ModConfig();
                }
            }
            ModConfig defaults = new ModConfig();
            // Creates the config directory if it is missing; this does nothing when the directory
            // already exists.
            Files.createDirectories(file.getParent());
            try (Writer out = Files.newBufferedWriter(file)) {
                GSON.toJson(defaults, out);
            }
            return defaults;
        } catch (IOException e) {
            // Unchecked, so get() needs no throws clause; a failure here stops loading instead of
            // silently using defaults.
            throw new IllegalStateException("cannot read or write " + file, e);
        }
    }

    /**
     * Converted on every call, so a change to the string field takes effect on the next read.
     */
    public ToolRequirement getToolRequirementEnum() {
        return parse(ToolRequirement.class, toolRequirement, ToolRequirement.CORRECT_TOOL_FOR_REQUIRED);
    }

    public BlockListMode getBlockListModeEnum() {
        return parse(BlockListMode.class, blockListMode, BlockListMode.BLACKLIST);
    }

    /**
     * Null gives the fallback. Otherwise the value is trimmed and upper-cased with Locale.ROOT so
     * that the default locale cannot change the letters, e.g. " any_tool " → ANY_TOOL. A name with
     * no matching constant, such as "paper", makes valueOf throw, and the fallback is returned.
     */
    private static <E extends Enum<E>> E parse(Class<E> type, String value, E fallback) {
        if (value == null) return fallback;
        try {
            return Enum.valueOf(type, value.trim().toUpperCase(java.util.Locale.ROOT));
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
