/*
 * Tests recruiting and carrying. A skeleton mounts a zombie, changing speed, follow range and
 * attack interval until it is hurt. A creeper is carried and then thrown at the player with its
 * fuse lit, and zombies flee a newly lit fuse. Claims on a mob are held by one zombie and released
 * when that zombie dies or gives up, throws are bounded by the two throw ranges, and with the
 * recruit module off no such goals exist.
 */
package com.valrelix.ai;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.HostTestSupport;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1282;
import net.minecraft.class_1299;
import net.minecraft.class_1380;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_5134;

import org.junit.jupiter.api.Test;

/** RecruitMobGoal, CarryingGoal, the damage/death handlers and fleeing from creepers. */
class RecruitTest extends HostTestSupport {
    /**
     * A plain damage source used to hurt mobs without involving any attacker.
     */
    private static final class_1282 HIT = new class_1282("test", null);

    /**
     * Returns the skeleton's first class_1380 goal, whose attack interval the tests read.
     */
    private static class_1380<?> bowGoal(class_1613 skeleton) {
        return (class_1380<?>) goals(skeleton, false).stream().filter(g -> g instanceof class_1380<?>).findFirst().get();
    }

    /** Stone walls three high around the block at (x, 0, z). */
    private void boxIn(int x, int z) {
        // Walls on all four sides at heights 0 to 2, leaving the centre block open.
        for (int y = 0; y < 3; y++)
            for (int[] d : new int[][] {{1, 0}, {-1, 0}, {0, 1}, {0, -1}}) world.setBlock(new class_2338(x + d[0], y, z + d[1]), class_2246.field_10340);
    }

    @Test
    void skeletonRidesSlowsTheZombieAndEverythingIsRestoredWhenItIsHurt() {
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        class_1613 skeleton = world.spawn(class_1299.SKELETON, 5.5, 0, 0.5);
        world.tick(60);
        assertSame(zombie, skeleton.method_5854());
        // Movement speed 0.23 × skeletonCarrySlowdown 0.7 while the skeleton rides.
        assertEquals(0.23 * 0.7, zombie.method_5996(class_5134.field_23719).method_6201(), 1e-9);
        assertEquals(24.0, skeleton.method_5996(class_5134.field_23717).method_6201());
        assertEquals(15, ((class_1380<?>) bowGoal(skeleton)).attackInterval());
        // The zombie's method_5642() must be null while it carries the skeleton.
        assertNull(zombie.method_5642());

        // Any hurt makes the skeleton dismount; speed, follow range (back to 16) and attack
        // interval (back to 20) return to their unmodified values.
        skeleton.damage(HIT, 1.0f);
        world.tick(2);
        assertNull(skeleton.method_5854());
        assertEquals(0.23, zombie.method_5996(class_5134.field_23719).method_6201(), 1e-9);
        assertEquals(16.0, skeleton.method_5996(class_5134.field_23717).method_6201());
        assertEquals(20, bowGoal(skeleton).attackInterval());
    }

    @Test
    void creeperIsCarriedThenThrownAtThePlayerWithItsFuseLitAndZombiesFlee() {
        world.spawn(class_1299.PLAYER, 8.5, 0, 0.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        class_1548 creeper = world.spawn(class_1299.CREEPER, 0.5, 0, 3.5);
        // The counter is shared by both loops: up to 60 ticks to get mounted, then up to 200 ticks
        // in all until the throw.
        int t = 0;
        while (creeper.method_5854() != zombie && t++ < 60) world.tick();
        assertSame(zombie, creeper.method_5854());
        while (creeper.method_5854() == zombie && t++ < 200) world.tick();
        assertNull(creeper.method_5854());
        assertEquals(1, creeper.getFuseSpeed());
        // The player is in the +x direction, so the throw must move the creeper forward in x and
        // also upward.
        assertTrue(creeper.velocity().field_1352 > 0 && creeper.velocity().field_1351 > 0, "velocity " + creeper.velocity());
        world.tick(35);
        // 35 ticks after the throw, the zombie is more than 7.5 blocks from the creeper, which
        // shows that it fled.
        assertTrue(Math.hypot(creeper.method_23317() - zombie.method_23317(), creeper.method_23321() - zombie.method_23321()) > 7.5);
    }

    @Test
    void zombiesFleeOnTheRisingEdgeOfTheFuse() {
        // Recruiting is off, so the creeper stays on the ground and only the fleeing is tested.
        config.recruitCreeper = false;
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        class_1548 creeper = world.spawn(class_1299.CREEPER, 2.5, 0, 0.5);
        creeper.method_5977(true);
        creeper.method_7005(1);
        world.tick(40);
        double fled = Math.abs(zombie.method_23317() - creeper.method_23317());
        // The zombie ends between 8 and 10 blocks from the creeper.
        assertTrue(fled > 8.0 && fled < 10.0, "fled to " + fled);

        zombie.method_5808(0.5, 0, 0.5, 0, 0);
        // Setting the fuse to 1 again while it is already 1 is not a rising edge, so the reset
        // zombie stays close.
        creeper.method_7005(1);
        world.tick(20);
        assertTrue(Math.abs(zombie.method_23317() - 0.5) < 1.0);
        // Going from -1 back to 1 is a new rising edge, and the zombie runs again.
        creeper.method_7005(-1);
        creeper.method_7005(1);
        world.tick(20);
        assertTrue(Math.abs(zombie.method_23317() - creeper.method_23317()) > 4.0);
    }

    @Test
    void claimsHoldWhileTheOwnerLivesAndDeathReleasesRiders() {
        class_1642 owner = world.spawn(class_1299.field_6051, 0.5, 0, 30.5);
        class_1613 skeleton = world.spawn(class_1299.SKELETON, 0.5, 0, 0.5);
        // The owner is 30 blocks away, but its claim still blocks the nearer zombie from
        // recruiting the skeleton.
        RecruitMobGoal.lock(skeleton, owner);
        class_1642 other = world.spawn(class_1299.field_6051, 3.5, 0, 0.5);
        world.tick(40);
        assertNull(skeleton.method_5854());

        // The owner's death releases the claim, so the other zombie takes the skeleton.
        owner.damage(HIT, 100.0f);
        world.tick(40);
        assertSame(other, skeleton.method_5854());
        other.damage(HIT, 100.0f);
        // Death dismounts the rider at once, with no tick needed.
        assertNull(skeleton.method_5854());
        assertTrue(!RecruitMobGoal.isLockedByOther(skeleton, owner));
    }

    @Test
    void aClaimFromTheFirstTickIsGivenUpAfter100Ticks() {
        // A stone wall at x 3, three high and 9 wide, keeps the zombie from reaching the skeleton
        // it claims.
        for (int z = -4; z <= 4; z++)
            for (int y = 0; y < 3; y++) world.setBlock(new class_2338(3, y, z), class_2246.field_10340);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        class_1613 skeleton = world.spawn(class_1299.SKELETON, 6.5, 0, 0.5);
        skeleton.method_5977(true);
        world.tick(101);
        assertTrue(RecruitMobGoal.isRecruiting(zombie));
        world.tick(10);
        // By tick 111 the claim is dropped; the zombie is no longer recruiting and the skeleton is
        // unlocked.
        assertTrue(!RecruitMobGoal.isRecruiting(zombie) && !RecruitMobGoal.isLockedByOther(skeleton, skeleton));
    }

    @Test
    void ignitedCreepersAreNotRecruited() {
        class_1548 creeper = world.spawn(class_1299.CREEPER, 3.5, 0, 0.5);
        // Lit before any zombie exists, so the creeper is never picked up.
        creeper.method_7004();
        world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        world.tick(40);
        assertNull(creeper.method_5854());
    }

    @Test
    void throwRangesBoundTheThrow() {
        boxIn(0, 0);
        world.spawn(class_1299.PLAYER, 8.5, 0, 0.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        class_1548 creeper = world.spawn(class_1299.CREEPER, 0.5, 0, 0.5);
        // Mounted by hand so that the throw conditions are tested without recruiting; the player
        // is 8 blocks away.
        creeper.method_5804(zombie);
        config.miningEnabled = false; // a zombie given a fast pickaxe on load would mine out of the box
        // A horizontal range of 5 cannot reach the player 8 blocks away, so no throw happens and
        // the fuse stays at -1.
        config.creeperThrowRangeHorizontal = 5.0;
        world.tick(80);
        assertEquals(-1, creeper.getFuseSpeed());
        config.creeperThrowRangeHorizontal = 12.0;
        // A negative vertical range blocks the throw even though the horizontal range reaches.
        config.creeperThrowRangeVertical = -1.0;
        world.tick(20);
        assertEquals(-1, creeper.getFuseSpeed());
        config.creeperThrowRangeVertical = 4.0;
        world.tick(20);
        // With both ranges back to their defaults, the creeper is thrown and its fuse is lit.
        assertEquals(1, creeper.getFuseSpeed());
    }

    @Test
    void moduleRecruitOffRegistersNothing() {
        config.moduleRecruit = false;
        // Booting again after the change means the recruit and carry goals are never registered.
        Host.boot();
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        assertTrue(goals(zombie, false).stream().noneMatch(g -> g instanceof RecruitMobGoal || g instanceof CarryingGoal));
        class_1548 creeper = world.spawn(class_1299.CREEPER, 0.5, 0, 0.5);
        creeper.method_5804(zombie);
        // Unlike the skeleton case, hurting the creeper does not dismount it when the module is
        // off.
        creeper.damage(HIT, 1.0f);
        assertSame(zombie, creeper.method_5854());
    }
}
