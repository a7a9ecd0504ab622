/*
 * Runs a goal while the zombie's passenger is a class_1547 or a class_1548. For a class_1547,
 * method_6269 saves and rewrites three values: the zombie's field_23719 attribute, the passenger's
 * field_23717 attribute and the interval of its class_1380 goal. The restore helpers put these
 * back when the passenger changes or the goal stops. For a class_1548, the tick method picks a
 * target, waits for a carry time or for method_7000, then dismounts it, launches it on a computed
 * arc and calls method_7005(1). Stopping also releases the passenger's id through
 * RecruitMobGoal.unlockId.
 */
package com.valrelix.ai;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;
import com.valrelix.mixin.MobEntityAccessor;

import java.util.EnumSet;
import java.util.UUID;

import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1380;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_243;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_4135;
import net.minecraft.class_5134;
import net.minecraft.class_5819;

public class CarryingGoal extends class_1352 {
    private final class_1642 zombie;
    private class_1547 carriedSkeleton;
    /**
     * -1 means nothing to restore. When a bow goal is found this is set to a fixed 20 rather than
     * read from the goal.
     */
    private int skeletonOriginalAttackInterval = -1;
    private class_1380<?> skeletonBowGoal;
    /**
     * Negative values mean nothing has been saved. method_6269 saves only while the value is
     * negative, so a second start cannot capture an already reduced base value.
     */
    private double originalSpeed = -1;
    private double originalFollowRange = -1;
    private UUID carriedUuid = null;
    /**
     * Both tick stamps are reset in method_6269, so carry and fuse timing start over with each run
     * of the goal.
     */
    private int carryStartTick = -1;
    private int ignitedAtTick = -1;

    /**
     * These are the per-tick gravity and horizontal drag factor that throwCreeper assumes when it
     * solves for launch velocity.
     */
    private static final double GRAVITY = 0.08;
    private static final double DRAG = 0.91;

    public CarryingGoal(class_1642 zombie) {
        this.zombie = zombie;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        var passenger = zombie.method_31483();
        if (!(passenger instanceof class_1547) && !(passenger instanceof class_1548)) return false;
        // The passenger's UUID is kept so that method_6270 can release it even after the passenger
        // has gone.
        carriedUuid = passenger.method_5667();
        return true;
    }

    @Override
    public boolean method_6267() {
        var passenger = zombie.method_31483();
        // This reports true only when the passenger is neither of the two carried kinds.
        return !(passenger instanceof class_1547) && !(passenger instanceof class_1548);
    }

    @Override
    public void method_6269() {
        carryStartTick = -1;
        ignitedAtTick = -1;
        var passenger = zombie.method_31483();
        if (passenger instanceof class_1547 skeleton) {
            carriedSkeleton = skeleton;
            if (originalSpeed < 0) {
                var speed = zombie.method_5996(class_5134.field_23719);
                if (speed != null) {
                    originalSpeed = speed.method_6201();
                    // The multiplier is clamped to [0.1, 1.0], so a config value of 0.5 halves the
                    // base speed and 0 still leaves 10%.
                    double multiplier = class_3532.method_15350(ModConfig.get().skeletonCarrySlowdown, 0.1, 1.0);
                    speed.method_6192(originalSpeed * multiplier);
                }
            }
            if (originalFollowRange < 0) {
                var range = skeleton.method_5996(class_5134.field_23717);
                if (range != null) {
                    originalFollowRange = range.method_6201();
                    // The passenger's field_23717 base value is forced to at least 1.0.
                    range.method_6192(Math.max(1.0, ModConfig.get().skeletonFollowRange));
                }
            }
            if (skeletonBowGoal == null) {
                skeletonBowGoal = findBowGoal(skeleton);
                if (skeletonBowGoal != null) {
                    // The interval to restore is assumed to be 20, and the new interval is at
                    // least 5 ticks.
                    skeletonOriginalAttackInterval = 20;
                    skeletonBowGoal.method_6305(Math.max(5, ModConfig.get().skeletonAttackInterval));
                }
            }
        }
    }

    @Override
    public void method_6270() {
        if (carriedUuid != null) {
            // The id is released before the restores and navigation stop, and it is released only
            // once because the field is nulled.
            RecruitMobGoal.unlockId(carriedUuid);
            carriedUuid = null;
        }
        zombie.method_5942().method_6340();
        restoreSpeed();
        restoreFollowRange();
        restoreAttackInterval();
    }

    @Override
    public void method_6268() {
        var passenger = zombie.method_31483();

        // When the passenger is no longer a carried kind, the values are restored at once. Each
        // restore resets its own sentinel, so repeating this on later ticks changes nothing.
        if (!(passenger instanceof class_1547) && !(passenger instanceof class_1548)) {
            restoreSpeed();
            restoreFollowRange();
            restoreAttackInterval();
            return;
        }

        // Only a class_1548 passenger gets per-tick throw logic; a class_1547 passenger needs
        // nothing beyond the values set in method_6269.
        if (!(passenger instanceof class_1547) && passenger instanceof class_1548 creeper) {
            // The carry clock starts on the first tick with a class_1548 passenger rather than in
            // method_6269.
            if (carryStartTick < 0) {
                carryStartTick = zombie.field_6012;
            }

            class_1309 target = zombie.method_5968();
            // With no live target, the nearest entity within 48 blocks that passes the filter is
            // adopted through method_5980. With creeperThrowCreativePlayers off, only class_1657
            // entities whose method_7337 and method_7325 are both false qualify.
            if (target == null || !target.method_5805()) {
                ModConfig cfg = ModConfig.get();
                double bx = zombie.method_23317();
                double by = zombie.method_23318();
                double bz = zombie.method_23321();
                if (cfg.creeperThrowCreativePlayers) {
                    target = zombie.method_37908().method_8604(bx, by, bz, 48.0,
                            e -> e != null && e.method_5805() && !e.method_7325());
                } else {
                    target = zombie.method_37908().method_8604(bx, by, bz, 48.0,
                            e -> e instanceof class_1657 p && p.method_5805() && !p.method_7337() && !p.method_7325());
                }
                if (target != null) {
                    zombie.method_5980(target);
                }
            }

            int carryTicks = Math.max(0, ModConfig.get().creeperCarryTicks);

            // Once method_7000 is true, its tick is recorded once and navigation stops. After
            // creeperIgniteThrowDelay more ticks, the passenger is thrown at the target, or along
            // the look vector if no live target exists.
            if (creeper.method_7000()) {
                if (ignitedAtTick < 0) {
                    ignitedAtTick = zombie.field_6012;
                    zombie.method_5942().method_6340();
                }
                if (zombie.field_6012 - ignitedAtTick >= Math.max(0, ModConfig.get().creeperIgniteThrowDelay)) {
                    if (target != null && target.method_5805()) {
                        throwCreeper(creeper, target);
                    } else {
                        throwCreeperFacing(creeper);
                    }
                }
            } else if (target != null && target.method_5805() && zombie.field_6012 - carryStartTick >= carryTicks) {
                if (isWithinThrowRange(target)) {
                    throwCreeper(creeper, target);
                }
            }
        }
    }

    private void throwCreeper(class_1548 creeper, class_1309 target) {
        ModConfig cfg = ModConfig.get();

        // The passenger is dismounted before its velocity is set, and nearby zombies are told to
        // flee.
        creeper.method_5848();
        fleeFromCreeper(creeper);

        class_5819 rand = zombie.method_59922();
        double dev = Math.max(0.0, cfg.creeperThrowDeviation);
        // The deviation is a uniform offset in [-dev, dev] on x and z. For example, with dev = 2
        // and a random 0.75 the offset is (1.5 − 1)·2 = +1.0.
        double tx = target.method_23317() + (dev > 0 ? (rand.method_43058() * 2 - 1) * dev : 0);
        double tz = target.method_23321() + (dev > 0 ? (rand.method_43058() * 2 - 1) * dev : 0);
        double ty = target.method_23318() + 0.5;

        class_243 from = zombie.method_33571();
        double dx = tx - from.field_1352;
        double dz = tz - from.field_1350;
        double dist = Math.sqrt(dx * dx + dz * dz);

        // The 0.1 floor keeps dx/dist and the vh formula finite when the target stands almost
        // directly below.
        if (dist < 0.1) dist = 0.1;

        double dy = ty - from.field_1351;
        // Flight time in ticks equals the horizontal distance clamped to 10..24, so a 6-block
        // throw takes 10 ticks and a 30-block throw takes 24.
        double flightTicks = class_3532.method_15350(dist, 10.0, 24.0);
        // Horizontal travel over n ticks with drag d is v(1−dⁿ)/(1−d), solved here for v. For dist
        // 10 and n = 10: 0.91¹⁰ ≈ 0.3894, so vh = 10·0.09/0.6106 ≈ 1.474.
        double vh = dist * (1.0 - DRAG) / (1.0 - Math.pow(DRAG, flightTicks));
        // This solves dy = vy·t − ½g·t² with no drag. With dy = 0 and t = 10 it gives
        // 0.5·0.08·100/10 = 0.4, and the 0.2 floor keeps every throw rising.
        double vy = (dy + 0.5 * GRAVITY * flightTicks * flightTicks) / flightTicks;

        if (vy < 0.2) vy = 0.2;

        creeper.method_18800(dx / dist * vh, vy, dz / dist * vh);
        // light the fuse
        creeper.method_7005(1);
    }

    private void throwCreeperFacing(class_1548 creeper) {
        // The fallback throw uses a fixed 0.42 scale on the look vector's x and z and a fixed 0.45
        // upward speed.
        class_243 look = zombie.method_5828(1.0F);
        creeper.method_5848();
        fleeFromCreeper(creeper);
        creeper.method_18800(look.field_1352 * 0.42, 0.45, look.field_1350 * 0.42);
        creeper.method_7005(1);
    }

    private void fleeFromCreeper(class_1548 creeper) {
        // The flee call runs only when the world is a class_3218.
        if (zombie.method_37908() instanceof class_3218 server) {
            ValreLixMod.fleeZombiesNearCreeper(server, creeper);
        }
    }

    private boolean isWithinThrowRange(class_1309 target) {
        var cfg = ModConfig.get();
        double dx = target.method_23317() - zombie.method_23317();
        double dz = target.method_23321() - zombie.method_23321();
        double dy = Math.abs(target.method_23318() - zombie.method_23318());
        // The horizontal check uses Euclidean distance, and the vertical check compares absolute
        // height difference with its own limit.
        return Math.sqrt(dx * dx + dz * dz) <= cfg.creeperThrowRangeHorizontal
                && dy <= cfg.creeperThrowRangeVertical;
    }

    private void restoreSpeed() {
        // The speed is restored only if one was saved, and the sentinel is then reset.
        if (originalSpeed > 0) {
            var speed = zombie.method_5996(class_5134.field_23719);
            if (speed != null) {
                speed.method_6192(originalSpeed);
            }
            originalSpeed = -1;
        }
    }

    private void restoreFollowRange() {
        if (originalFollowRange > 0 && carriedSkeleton != null) {
            var range = carriedSkeleton.method_5996(class_5134.field_23717);
            if (range != null) {
                range.method_6192(originalFollowRange);
            }
            originalFollowRange = -1;
        }
        // The carried reference is cleared even when there was nothing to restore.
        carriedSkeleton = null;
    }

    private class_1380<?> findBowGoal(class_1547 skeleton) {
        // The passenger's goal selector is read through the MobEntityAccessor mixin, and the first
        // wrapped goal that is a class_1380 is returned.
        for (class_4135 goal : ((MobEntityAccessor) skeleton).valrelix$getGoalSelector().method_35115()) {
            if (goal.method_19058() instanceof class_1380<?> bow) {
                return bow;
            }
        }
        return null;
    }

    private void restoreAttackInterval() {
        // The bow goal reference is dropped even when no interval was pending.
        if (skeletonBowGoal != null && skeletonOriginalAttackInterval > 0) {
            skeletonBowGoal.method_6305(skeletonOriginalAttackInterval);
            skeletonOriginalAttackInterval = -1;
        }
        skeletonBowGoal = null;
    }
}
