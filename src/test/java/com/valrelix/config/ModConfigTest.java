/*
 * Loads ModConfig from JSON files in a JUnit temporary folder and checks three cases. A missing
 * file, even under a folder that does not exist yet, is written with the defaults. Keys in the
 * file override defaults while absent keys keep them. Unrecognised enum strings fall back to fixed
 * values.
 */
package com.valrelix.config;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class ModConfigTest {
    @TempDir
    Path dir;

    @Test
    void missingFileIsWrittenWithTheDefaults() throws Exception {
        Path file = dir.resolve("config/smartzombie.json");
        ModConfig config = ModConfig.load(file);
        assertTrue(Files.readString(file).contains("\"zombieSpawnWeight\": 150"));
        assertEquals(150, config.zombieSpawnWeight);
        assertTrue(config.dimensionWhitelist.contains("minecraft:overworld"));
    }

    @Test
    void valuesInTheFileAreReadAndMissingKeysKeepDefaults() throws Exception {
        Path file = dir.resolve("smartzombie.json");
        // The lowercase "whitelist" must still give WHITELIST, and reachDistance, which is absent
        // here, must keep 4.5.
        Files.writeString(file, "{\"zombieSpawnWeight\": 7, \"blockListMode\": \"whitelist\"}");
        ModConfig config = ModConfig.load(file);
        assertEquals(7, config.zombieSpawnWeight);
        assertEquals(ModConfig.BlockListMode.WHITELIST, config.getBlockListModeEnum());
        assertEquals(4.5, config.reachDistance);
    }

    @Test
    void unknownEnumStringsFallBack() throws Exception {
        Path file = dir.resolve("smartzombie.json");
        // Neither string names a known constant: the tool requirement must fall back to
        // CORRECT_TOOL_FOR_REQUIRED and the list mode to BLACKLIST.
        Files.writeString(file, "{\"toolRequirement\": \"SHOVELS_ONLY\", \"blockListMode\": \"GREYLIST\"}");
        ModConfig config = ModConfig.load(file);
        assertEquals(ModConfig.ToolRequirement.CORRECT_TOOL_FOR_REQUIRED, config.getToolRequirementEnum());
        assertEquals(ModConfig.BlockListMode.BLACKLIST, config.getBlockListModeEnum());
    }
}
