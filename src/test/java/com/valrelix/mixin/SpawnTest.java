/*
 * Checks the mod's spawn changes on host worlds: the zombie entry in overworld monster lists, the
 * monster cap multiplier, extra zombies with a natural spawn, and natural zombies turned into
 * class_1551 in rain. naturalSpawn repeats the natural spawner's order (create, place, method_5943
 * with field_16459, then add), so hooks on that path run as in a real spawn. zombies counts
 * class_1642 instances within 64 blocks of the origin on each axis. Each test fixes
 * zombieGroupChance and drownedRainChance at 0 or 1 so the rolls cannot vary.
 */
package com.valrelix.mixin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.HostTestSupport;

import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1266;
import net.minecraft.class_1267;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1551;
import net.minecraft.class_1642;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3730;
import net.minecraft.class_5483;

import org.junit.jupiter.api.Test;

/** Spawn weight, monster cap, hordes and drowned in rain. */
class SpawnTest extends HostTestSupport {
    /** As the natural spawner does: create, place, initialize, then spawn. */
    private static void naturalSpawn(class_3218 world, class_1299<? extends class_1642> type, double x, double z) {
        class_1642 zombie = type.method_5883(world);
        zombie.method_5808(x, 0, z, 0, 0);
        zombie.method_5943(world, new class_1266(world.method_8407()), class_3730.field_16459, null);
        world.method_8649(zombie);
    }

    private static List<class_1642> zombies(class_3218 world) {
        // Anything spawned outside the box from -64 to 64 on each axis is not counted.
        return world.method_8390(class_1642.class, new class_238(-64, -64, -64, 64, 64, 64), z -> true);
    }

    @Test
    void overworldBiomesGetOneZombieEntryWithTheSetWeight() {
        // Filters the field_6302 list of the biome at the origin down to entries of type
        // field_6051; exactly one may remain, with weight 150 and minimum group 4.
        List<class_5483.class_1964> zombieEntries = world.method_23753(new class_2338(0, 0, 0)).comp_349().spawnSettings
                .get(class_1311.field_6302).stream().filter(e -> e.type() == class_1299.field_6051).toList();
        assertEquals(1, zombieEntries.size());
        assertEquals(150, zombieEntries.get(0).weight());
        assertEquals(4, zombieEntries.get(0).minGroupSize());

        // A nether world's first monster entry must keep weight 100, so the change must not reach
        // biomes of other dimensions.
        class_3218 nether = Host.newWorld("the_nether", class_1959.class_1963.field_9384);
        assertEquals(100, nether.method_23753(new class_2338(0, 0, 0)).comp_349().spawnSettings.get(class_1311.field_6302).get(0).weight());
    }

    @Test
    void monsterCapFollowsTheMultiplier() {
        assertEquals(105, class_1311.field_6302.method_6134());
        assertEquals(10, class_1311.field_6294.method_6134());
        config.spawnCapMultiplier = 0.001;
        // 105 × 0.001 = 0.105, yet the cap must be 1, not 0, while field_6294 keeps its 10
        // unchanged above.
        assertEquals(1, class_1311.field_6302.method_6134());
    }

    @Test
    void naturalZombieBringsAHordeUnlessAPlayerIsNear() {
        config.zombieGroupChance = 1.0;
        config.drownedRainChance = 0.0;
        naturalSpawn(world, class_1299.field_6051, 0.5, 0.5);
        int count = zombies(world).size();
        // The horde adds 2 or 3 zombies to the first, and all of them must stand within 5 blocks
        // of the spawn point.
        assertTrue(count >= 3 && count <= 4, "zombies " + count);
        for (class_1642 z : zombies(world)) assertTrue(z.method_19538().method_1022(new class_243(0.5, 0, 0.5)) < 5.0);

        class_3218 guarded = Host.newWorld();
        // The player at (10, 10) is about 13.4 blocks from the spawn at (0.5, 0.5), close enough
        // that no horde may come.
        guarded.spawn(class_1299.PLAYER, 10, 0, 10);
        naturalSpawn(guarded, class_1299.field_6051, 0.5, 0.5);
        assertEquals(1, zombies(guarded).size());
    }

    @Test
    void hordeRulesForSubtypesAndDifficulty() {
        config.zombieGroupChance = 1.0;
        config.drownedRainChance = 0.0;
        naturalSpawn(world, class_1299.field_6123, 0.5, 0.5);
        naturalSpawn(world, class_1299.HUSK, 0.5, 0.5);
        // Neither field_6123 nor HUSK may bring a horde, so the two spawns give exactly 2.
        assertEquals(2, zombies(world).size());

        class_3218 peaceful = Host.newWorld();
        peaceful.setDifficulty(class_1267.field_5801);
        naturalSpawn(peaceful, class_1299.field_6051, 0.5, 0.5);
        assertEquals(1, zombies(peaceful).size());
        config.difficultyScaling = false;
        naturalSpawn(peaceful, class_1299.field_6051, 0.5, 0.5);
        // With difficultyScaling off, the peaceful world must allow a horde: the earlier single
        // zombie plus at least 3 more.
        assertTrue(zombies(peaceful).size() >= 4);
    }

    @Test
    void rainUnderOpenSkyTurnsANaturalZombieIntoADrowned() {
        config.zombieGroupChance = 0.0;
        config.drownedRainChance = 1.0;
        world.setRaining(true);
        naturalSpawn(world, class_1299.field_6051, 0.5, 0.5);
        List<class_1642> all = zombies(world);
        assertEquals(1, all.size());
        assertTrue(all.get(0) instanceof class_1551);

        // Stone at (8, 5, 8) covers the spawn at (8.5, 8.5), so that zombie must stay a plain one.
        world.setBlock(new class_2338(8, 5, 8), class_2246.field_10340);
        naturalSpawn(world, class_1299.field_6051, 8.5, 8.5);
        assertEquals(1, zombies(world).stream().filter(z -> !(z instanceof class_1551)).count());

        // This world is made with the field_9384 biome category; even with rain set, no class_1551
        // may appear.
        class_3218 dry = Host.newWorld("overworld", class_1959.class_1963.field_9384);
        dry.setRaining(true);
        naturalSpawn(dry, class_1299.field_6051, 0.5, 0.5);
        assertTrue(zombies(dry).stream().noneMatch(z -> z instanceof class_1551));
    }
}
