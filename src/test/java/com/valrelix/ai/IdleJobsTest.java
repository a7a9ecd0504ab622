/*
 * Tests what an idle zombie does on its own: picking up usable loot, breaking listed torches and
 * crops, hitting adult animals, and eating meat when hurt. Helpers drop item entities into the
 * world and list those lying near the origin; each test changes config, spawns, ticks a fixed
 * number of times and then checks blocks, items and health.
 */
package com.valrelix.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.HostTestSupport;

import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;

import org.junit.jupiter.api.Test;

/** LootPickupGoal, BreakBlockGoal, AttackAnimalGoal and EatMeatGoal on an idle zombie. */
class IdleJobsTest extends HostTestSupport {
    /**
     * Spawns an item entity with the given stack at height 0 and adds it to the world.
     */
    private class_1542 drop(String id, int count, double x, double z) {
        class_1542 item = new class_1542(world, x, 0, z, new class_1799(item(id), count));
        world.method_8649(item);
        return item;
    }

    /**
     * Collects every item entity within 20 blocks horizontally and 5 vertically of the origin.
     */
    private List<class_1542> items() {
        return world.method_8390(class_1542.class, new class_238(-20, -5, -20, 20, 5, 20), e -> true);
    }

    @Test
    void zombiePicksUpASwordAndAHelmetButNotWhatItCannotUse() {
        // The sword, helmet and dirt lie 3, 3 and 2 blocks from the zombie in different
        // directions.
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        drop("iron_sword", 1, 3.5, 0.5);
        class_1542 helmet = drop("iron_helmet", 1, -2.5, 0.5);
        class_1542 dirt = drop("dirt", 1, 0.5, 2.5);
        world.tick(200);
        assertSame(item("iron_sword"), zombie.method_6118(class_1304.field_6173).method_7909());
        assertSame(item("iron_helmet"), zombie.method_6118(class_1304.field_6169).method_7909());
        // A picked-up helmet gets a drop chance of 1.0.
        assertEquals(1.0f, zombie.dropChance(class_1304.field_6169));
        assertTrue(helmet.method_31481());
        // Dirt is neither wearable nor wieldable, so it stays on the ground.
        assertFalse(dirt.method_31481());

        // A helmet it cannot wear lies nearer than a chestplate it can; it goes for the chestplate.
        double x = zombie.method_23317(), z = zombie.method_23321();
        // The head slot is already filled, so this nearer helmet is skipped in favour of the
        // chestplate 5 blocks away.
        class_1542 second = drop("iron_helmet", 1, x + 2, z);
        drop("iron_chestplate", 1, x - 5, z);
        world.tick(200);
        assertFalse(second.method_31481());
        assertSame(item("iron_chestplate"), zombie.method_6118(class_1304.field_6174).method_7909());
    }

    @Test
    void torchAndCropAreBrokenWithDrops() {
        config.torchBreakChance = 1.0;
        config.cropBreakChance = 1.0;
        // The blank entry matches nothing, and "torch" still matches the torch block.
        config.torchList = List.of(" ", "torch");
        world.setBlock(new class_2338(4, 0, 0), class_2246.TORCH);
        world.setBlock(new class_2338(-4, 0, 0), class_2246.WHEAT);
        world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        world.tick(400);
        assertTrue(world.method_8320(new class_2338(4, 0, 0)).method_26215());
        assertTrue(world.method_8320(new class_2338(-4, 0, 0)).method_26215());
        // Both blocks must drop their own item; sorting makes the check independent of which block
        // broke first.
        assertEquals(List.of("minecraft:torch", "minecraft:wheat"),
                items().stream().map(i -> i.method_6983().method_7909().toString()).sorted().toList());
    }

    @Test
    void aBlockInBothListsCountsAsATorch() {
        config.torchBreakChance = 1.0;
        // The crop chance is 0, so only the torch rule can break the wheat; this shows that the
        // torch list is checked first.
        config.cropBreakChance = 0.0;
        config.torchList = List.of("wheat");
        config.cropList = List.of("wheat");
        world.setBlock(new class_2338(3, 0, 0), class_2246.WHEAT);
        world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        world.tick(150);
        assertTrue(world.method_8320(new class_2338(3, 0, 0)).method_26215());
    }

    @Test
    void zombieHitsAnAdultAnimalOnceButNotABaby() {
        config.animalAttackChance = 1.0;
        class_1429 cow = world.spawn(class_1299.COW, 3.5, 0, 0.5);
        class_1429 calf = world.spawn(class_1299.COW, -3.5, 0, 0.5);
        cow.method_5977(true);
        calf.method_5977(true);
        calf.setBaby(true);
        world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        world.tick(60);
        // The adult goes from 10 to 7 (a single 3-point hit), and the calf keeps its 10.
        assertEquals(7.0f, cow.method_6032());
        assertEquals(10.0f, calf.method_6032());
    }

    @Test
    void hurtZombieEatsOneMeatHealsAndGetsItsHandBack() {
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        // The axe fills the hand that the meat will temporarily take.
        zombie.method_6122(class_1268.field_5808, new class_1799(item("iron_axe")));
        zombie.method_6033(10.0f);
        class_1542 beef = drop("beef", 2, 1.5, 0.5);
        world.tick(75);
        // Only one of the two beef is eaten, giving a 1.5 gain at the default meatHealMultiplier
        // of 0.5; the beef stays in hand until the eating ends.
        assertEquals(11.5f, zombie.method_6032());
        assertEquals(1, beef.method_6983().method_7947());
        assertSame(item("beef"), zombie.method_6047().method_7909());
        world.tick(45);
        // Some time after eating, the axe is back in the hand.
        assertSame(item("iron_axe"), zombie.method_6047().method_7909());
    }

    @Test
    void eatingRules() {
        class_1642 full = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        class_1542 beef = drop("beef", 1, 1.5, 0.5);
        world.tick(75);
        // At full health the zombie leaves the beef alone.
        assertFalse(beef.method_31481());
        assertEquals(20.0f, full.method_6032());

        // Any item on meatList counts as meat. The second zombie is spawned 10 blocks away from
        // the first scene.
        config.meatList = List.of("dirt");
        class_1642 hurt = world.spawn(class_1299.field_6051, 0.5, 0, 10.5);
        hurt.method_6033(10.0f);
        drop("dirt", 1, 1.5, 10.5);
        world.tick(75);
        assertEquals(12.0f, hurt.method_6032());
    }
}
