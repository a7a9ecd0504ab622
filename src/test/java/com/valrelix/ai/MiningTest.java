/*
 * Tests MineTowardsTargetGoal and ValreLixMod.isBreakable. wallScene lets a zombie lock onto a
 * player and then seals a two-block wall between them; ticksUntilUpperIsAir measures how long the
 * upper wall block survives, with Integer.MAX_VALUE meaning it never broke within 600 ticks. Each
 * variant uses its own new world, so walls and zombies from one scene do not disturb another. The
 * tests cover the griefing rule, the dimension whitelist, the tool requirement modes, break time,
 * and the block list entries and modes.
 */
package com.valrelix.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.HostTestSupport;
import com.valrelix.ValreLixMod;

import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1293;
import net.minecraft.class_1294;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_1928;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** MineTowardsTargetGoal: a zombie stalled at a wall mines toward the player behind it. */
class MiningTest extends HostTestSupport {
    /**
     * Both wall blocks stand in the column at x 3 between the zombie at x 0.5 and the player at x
     * 6.5.
     */
    private static final class_2338 UPPER = new class_2338(3, 1, 0);
    private static final class_2338 LOWER = new class_2338(3, 0, 0);

    /** A zombie with the given offhand finds a player 6 blocks off; then a two-high wall goes up between them. */
    private class_1642 wallScene(class_3218 world, class_2248 wall, String offhand) {
        class_3222 player = world.spawn(class_1299.PLAYER, 6.5, 0, 0.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        zombie.method_5673(class_1304.field_6171, offhand == null ? class_1799.field_8037 : new class_1799(item(offhand)));
        // A single tick lets the zombie take the player as its target before the wall appears.
        world.tick();
        assertSame(player, zombie.method_5968());
        world.setBlock(UPPER, wall);
        world.setBlock(LOWER, wall);
        return zombie;
    }

    /**
     * Polls once per tick for up to 600 ticks and returns the tick on which the upper block became
     * air; Integer.MAX_VALUE stands for never.
     */
    private int ticksUntilUpperIsAir(class_3218 world) {
        for (int t = 1; t <= 600; t++) {
            world.tick();
            if (world.method_8320(UPPER).method_26215()) return t;
        }
        return Integer.MAX_VALUE;
    }

    private List<class_1542> drops(class_3218 world) {
        // Only item entities around the wall are collected, from x 0 to 8.
        return world.method_8390(class_1542.class, new class_238(0, -2, -3, 8, 4, 3), e -> true);
    }

    @Test
    void zombieMinesThroughTheWallAndReachesThePlayer() {
        // Turns off the x-ray roll for this run.
        config.xrayChance = 0.0;
        class_1642 zombie = wallScene(world, class_2246.field_10340, "stone_pickaxe");
        world.tick(300);
        assertTrue(world.method_8320(UPPER).method_26215());
        assertEquals("minecraft:stone", drops(world).get(0).method_6983().method_7909().toString());
        // Beyond x 5, the zombie has passed through the wall at x 3.
        assertTrue(zombie.method_23317() > 5.0, "zombie at " + zombie.method_23317());
    }

    @Test
    void wallStandsWithoutGriefingDimensionOrTool() {
        // The game rule set to false here is the griefing case named in the test.
        world.method_8450().set(class_1928.field_19388, false);
        wallScene(world, class_2246.field_10340, "stone_pickaxe");
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(world));

        // A nether world with a whitelist naming only the overworld: mining must not happen there.
        class_3218 nether = Host.newWorld("the_nether", class_1959.class_1963.field_9384);
        config.dimensionWhitelist = List.of("minecraft:overworld");
        wallScene(nether, class_2246.field_10340, "stone_pickaxe");
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(nether));

        // ANY_TOOL with an empty offhand forbids mining.
        config.toolRequirement = "ANY_TOOL";
        class_3218 bare = Host.newWorld();
        wallScene(bare, class_2246.field_10340, null);
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(bare));
    }

    @Test
    void bedrockAndChestsAreNeverMined() {
        config.toolRequirement = "NONE";
        // Even with NONE and diamond tools, bedrock and chests must stay.
        wallScene(world, class_2246.BEDROCK, "diamond_pickaxe");
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(world));
        class_3218 other = Host.newWorld();
        wallScene(other, class_2246.CHEST, "diamond_axe");
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(other));
    }

    @Test
    void toolRequirementBranchesAndDrops() {
        // A shovel does not fit stone, which needs a tool to drop.
        wallScene(world, class_2246.field_10340, "iron_shovel");
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(world));

        class_3218 soft = Host.newWorld();
        // Dirt with bare hands is allowed under the default mode, because dirt needs no tool to
        // drop.
        wallScene(soft, class_2246.field_10566, null);
        assertTrue(ticksUntilUpperIsAir(soft) < 600);

        config.toolRequirement = "CORRECT_TOOL";
        class_3218 strict = Host.newWorld();
        // CORRECT_TOOL asks for a fitting tool on every block, including dirt.
        wallScene(strict, class_2246.field_10566, null);
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(strict));

        config.toolRequirement = "NONE";
        class_3218 bare = Host.newWorld();
        wallScene(bare, class_2246.field_10340, null);
        assertTrue(ticksUntilUpperIsAir(bare) < 600);
        // NONE lets a bare-handed zombie break stone, but the stone drops nothing without a tool.
        assertTrue(drops(bare).isEmpty());
    }

    @Test
    void breakTimeFollowsHardnessToolSpeedAndFatigue() {
        // The baseline is a stone pickaxe on stone; each variant changes only one factor: a weaker
        // tool, a harder block or the fatigue effect of the test name.
        wallScene(world, class_2246.field_10340, "stone_pickaxe");
        int stoneWithStonePick = ticksUntilUpperIsAir(world);

        class_3218 slowTool = Host.newWorld();
        wallScene(slowTool, class_2246.field_10340, "wooden_pickaxe");
        class_3218 harder = Host.newWorld();
        wallScene(harder, class_2246.IRON_ORE, "stone_pickaxe");
        class_3218 tired = Host.newWorld();
        wallScene(tired, class_2246.field_10340, "stone_pickaxe").addStatusEffect(new class_1293(class_1294.field_5901, 0));

        assertTrue(ticksUntilUpperIsAir(slowTool) > stoneWithStonePick);
        assertTrue(ticksUntilUpperIsAir(harder) > stoneWithStonePick);
        assertTrue(ticksUntilUpperIsAir(tired) > stoneWithStonePick);
    }

    @Test
    void blockListEntriesAndModes() {
        class_2338 pos = new class_2338(9, 0, 9);
        class_2248[] blocks = {class_2246.field_10340, class_2246.OBSIDIAN, class_2246.OAK_LOG, class_2246.field_10566};
        // Empty list: the natural filter (obsidian is too hard).
        assertEquals(List.of(true, false, true, true), breakable(blocks, pos));

        // A plain id, a '#' tag, a namespaced id, a blank entry and an unknown id; the last two
        // match nothing, so only dirt still passes.
        config.blockList = List.of("stone", "#logs", "minecraft:obsidian", " ", "no_such_block");
        assertEquals(List.of(false, false, false, true), breakable(blocks, pos));

        config.blockListMode = "WHITELIST";
        // Whitelist mode allows only the listed blocks and skips the hardness filter, so obsidian
        // passes and dirt fails.
        assertEquals(List.of(true, true, true, false), breakable(blocks, pos));

        // The '*natural' entry brings back the natural filter inside whitelist mode; with only
        // unknown or blank entries, nothing is breakable.
        config.blockList = List.of("*natural", "unknown_block", "");
        assertEquals(List.of(true, false, true, true), breakable(blocks, pos));
        config.blockList = List.of("unknown_block", "");
        assertEquals(List.of(false, false, false, false), breakable(blocks, pos));
    }

    /**
     * Places each block in turn at the same position and asks ValreLixMod.isBreakable about it.
     */
    private List<Boolean> breakable(class_2248[] blocks, class_2338 pos) {
        return java.util.Arrays.stream(blocks).map(b -> {
            world.setBlock(pos, b);
            return ValreLixMod.isBreakable(world.method_8320(pos), world, pos);
        }).toList();
    }

    @Test
    void whitelistMiningMinesOnlyListedBlocks() {
        config.blockListMode = "WHITELIST";
        config.blockList = List.of("dirt");
        wallScene(world, class_2246.field_10340, "stone_pickaxe");
        assertEquals(Integer.MAX_VALUE, ticksUntilUpperIsAir(world));
        // Stone is not in the whitelist, so the wall stays even with a fitting pickaxe.
        assertFalse(world.method_8320(UPPER).method_26215());
    }
}
