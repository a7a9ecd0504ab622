/*
 * Builds small scenes in the host world and checks which entity each mob returns from method_5968
 * after a set number of ticks. The cases cover sight against stone walls, the x-ray chance and
 * range, and players in creative, spectator or at zero health. They also cover targets lost by
 * distance or death, the recruiting and fleeing states, villagers against players, and the
 * enhanceDetection switch. Config fields are changed just before the spawns or ticks they should
 * affect. xrayChance even changes between two spawns, so each zombie is expected to take the
 * chance when it is spawned.
 */
package com.valrelix.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.HostTestSupport;
import com.valrelix.mixin.ActiveTargetGoalAccessor;

import net.minecraft.class_1299;
import net.minecraft.class_1400;
import net.minecraft.class_1548;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_3222;
import net.minecraft.class_3988;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** ZombieEntityTargetMixin and ValreLixTargetGoal. */
class TargetingTest extends HostTestSupport {
    /**
     * Places stone at y 0 to 2 in row z for every x from fromX to toX inclusive, so wallAlongX(5,
     * -4, 14) fills 19 columns and 57 blocks.
     */
    private void wallAlongX(int z, int fromX, int toX) {
        for (int x = fromX; x <= toX; x++)
            for (int y = 0; y < 3; y++) world.setBlock(new class_2338(x, y, z), class_2246.field_10340);
    }

    @Test
    void zombieTargetsAVisiblePlayerAndAlertsAnAllyOutOfSight() {
        config.xrayChance = 0.0;
        class_3222 player = world.spawn(class_1299.PLAYER, 10.5, 0, 0.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        // The player and the first zombie share row z 0.5, and the wall at z 5 hides the ally at z
        // 9.5 from both of them.
        wallAlongX(5, -4, 14);
        class_1642 ally = world.spawn(class_1299.field_6051, 0.5, 0, 9.5);
        world.tick(3);
        assertSame(player, zombie.method_5968());
        world.tick(20);
        // The ally passes if it targets the player, or if it has moved from its spawn z of 9.5 to
        // below 9.0 within the 20 ticks.
        assertTrue(ally.method_5968() == player || ally.method_23321() < 9.0, "ally at z " + ally.method_23321());
    }

    @Test
    void creativeSpectatorAndDeadPlayersAreNeverTargets() {
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        // Each player stands 5 blocks from the zombie, so only its creative, spectator or
        // zero-health state can keep it untargeted for 40 ticks.
        world.spawn(class_1299.PLAYER, 5.5, 0, 0.5).setCreative(true);
        world.spawn(class_1299.PLAYER, -5.5, 0, 0.5).setSpectator(true);
        world.spawn(class_1299.PLAYER, 0.5, 0, 5.5).method_6033(0.0f);
        world.tick(40);
        assertNull(zombie.method_5968());
    }

    @Test
    void wallsNeedXrayWithinItsRange() {
        // The wall at z 3 spans x -4 to 4 and blocks both zombies' lines to the player 10 blocks
        // away.
        wallAlongX(3, -4, 4);
        world.spawn(class_1299.PLAYER, 0.5, 0, 10.5);
        config.xrayChance = 0.0;
        class_1642 plain = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        config.xrayChance = 1.0;
        class_1642 xray = world.spawn(class_1299.field_6051, 1.5, 0, 0.5);
        world.tick(5);
        assertNull(plain.method_5968());
        assertTrue(xray.method_5968() instanceof class_1657);
        // The running goal keeps its player out to the larger of follow range and x-ray range.
        config.xrayRange = 5.0;
        // The x-ray zombie at (1.5, 0.5) is about 10.05 blocks from the player at (0.5, 10.5),
        // which is twice the new x-ray range.
        world.tick(12);
        assertTrue(xray.method_5968() instanceof class_1657);
    }

    @Test
    void aPlayerSeenThenWalledOffIsKeptUntilDead() {
        config.xrayChance = 0.0;
        class_3222 near = world.spawn(class_1299.PLAYER, 0.5, 0, 8.5);
        class_3222 far = world.spawn(class_1299.PLAYER, 0.5, 0, -19.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        world.tick();
        assertSame(near, zombie.method_5968());
        // The wall goes up at z 5 only after near (8 blocks off, against 20 for far) has been
        // chosen, and far stays on the open side.
        wallAlongX(5, -4, 4);
        world.tick(15);
        assertSame(near, zombie.method_5968());
        near.method_6033(0.0f);
        world.tick(2);
        assertSame(far, zombie.method_5968());
    }

    @Test
    void targetIsDroppedBeyondRange() {
        class_3222 player = world.spawn(class_1299.PLAYER, 8.5, 0, 0.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        world.tick(3);
        assertSame(player, zombie.method_5968());
        // Moves the player from 8 to 60 blocks away in one step, and the target must be gone
        // within 3 ticks.
        player.method_5808(60.5, 0, 0.5, 0, 0);
        world.tick(3);
        assertNull(zombie.method_5968());
    }

    @Test
    void noTargetingWhileRecruitingOrFleeing() {
        class_1642 recruiter = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        world.spawn(class_1299.SKELETON, 0.5, 0, -8.5).method_5977(true);
        world.tick(2);
        world.spawn(class_1299.PLAYER, 8.5, 0, 0.5);
        world.tick(5);
        // The skeleton 9 blocks away got method_5977(true) two ticks before the player appears.
        // The recruiter must be recruiting and hold no target even with the player 8 blocks off.
        assertTrue(RecruitMobGoal.isRecruiting(recruiter));
        assertNull(recruiter.method_5968());

        // With recruitCreeper off, the creeper 2 blocks from the second zombie, with
        // method_5977(true) and method_7005(1), must leave that zombie without a target.
        config.recruitCreeper = false;
        class_1642 fleeing = world.spawn(class_1299.field_6051, 0.5, 0, 20.5);
        class_1548 creeper = world.spawn(class_1299.CREEPER, 2.5, 0, 20.5);
        creeper.method_5977(true);
        creeper.method_7005(1);
        world.tick(5);
        assertNull(fleeing.method_5968());
    }

    @Test
    void merchantIsTargetedOnlyWithoutAPlayerTarget() {
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        class_3988 villager = world.spawn(class_1299.VILLAGER, 4.5, 0, 0.5);
        villager.method_5977(true);
        world.tick(100);
        // With no player present for 100 ticks, the villager 4 blocks away is taken, and a player
        // spawned 4 blocks the other way must replace it within 12 ticks.
        assertSame(villager, zombie.method_5968());
        class_3222 player = world.spawn(class_1299.PLAYER, -4.5, 0, 0.5);
        world.tick(12);
        assertSame(player, zombie.method_5968());
    }

    @Test
    void enhanceDetectionOffKeepsTheVanillaGoals() {
        config.enhanceDetection = false;
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        // A class_1400 whose target class, read through the accessor mixin, is class_1657 must
        // remain, no ValreLixTargetGoal may be added, and the attribute base must stay at 35.0.
        assertTrue(goals(zombie, true).stream().anyMatch(g -> g instanceof class_1400<?> atg
                && ((ActiveTargetGoalAccessor) atg).valrelix$getTargetClass() == class_1657.class));
        assertTrue(goals(zombie, true).stream().noneMatch(g -> g instanceof ValreLixTargetGoal));
        assertEquals(35.0, zombie.method_5996(class_5134.field_23717).method_6201());
    }
}
