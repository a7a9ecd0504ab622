/*
 * Adds behaviour to class_1308 instances that are class_1642, and most hooks also skip class_1641.
 * At construction it may add the mod's goals to field_6201. At the head of every tick it runs
 * three separate checks: leave a boat or minecart, move away from a flee source recorded by
 * valrelix$startFlee, and re-path toward the target after standing in one block too long. Flee
 * state is set and read through ZombieFleeAccess. The flee and stuck-detector state lives in
 * @Unique fields, so each entity keeps its own.
 */
package com.valrelix.mixin;

import com.valrelix.ai.AttackAnimalGoal;
import com.valrelix.ai.BreakBlockGoal;
import com.valrelix.ai.CarryingGoal;
import com.valrelix.ai.EatMeatGoal;
import com.valrelix.ai.LootPickupGoal;
import com.valrelix.ai.MineTowardsTargetGoal;
import com.valrelix.ai.RecruitMobGoal;
import com.valrelix.ai.ZombieFleeAccess;
import com.valrelix.config.ModConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1355;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1641;
import net.minecraft.class_1642;
import net.minecraft.class_1688;
import net.minecraft.class_1690;
import net.minecraft.class_2338;
import net.minecraft.class_243;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1308.class)
public abstract class ZombieEntityMixin implements ZombieFleeAccess {

    @Shadow @Final protected class_1355 field_6201;

    @Inject(method = "<init>", at = @At("RETURN"))
    private void valrelix$addMineGoal(CallbackInfo ci) {
        class_1308 self = (class_1308)(Object)this;
        if (!(self instanceof class_1642)) return;
        // Skips when there is no world yet or its field_9236 flag is set. The config flags below
        // are read only here at construction, so changing them later leaves existing mobs' goals
        // as they are.
        if (self.method_37908() == null || self.method_37908().field_9236) return;
        if (!ModConfig.get().enabled) return;
        if (!ModConfig.get().moduleZombieAI) return;

        boolean recruit = ModConfig.get().moduleRecruit;
        // CarryingGoal(0), MineTowardsTarget(2), Recruit(3), LootPickup(4),
        // BreakBlocks(5), AttackAnimals(6), EatMeat(7)
        if (ModConfig.get().miningEnabled) {
            // With miningEnabled off, nothing is placed at priority 2.
            field_6201.method_6277(2, new MineTowardsTargetGoal(self));
        }
        if (recruit) {
            field_6201.method_6277(3, new RecruitMobGoal((class_1642) self));
            // CarryingGoal takes priority 0 but is tied to moduleRecruit, so carrying is only
            // added together with recruiting.
            field_6201.method_6277(0, new CarryingGoal((class_1642) self));
        }
        // These four goals are added whenever the AI module is on, whatever the mining and recruit
        // flags say.
        field_6201.method_6277(4, new LootPickupGoal((class_1642) self));
        field_6201.method_6277(5, new BreakBlockGoal((class_1642) self));
        field_6201.method_6277(6, new AttackAnimalGoal((class_1642) self));
        field_6201.method_6277(7, new EatMeatGoal((class_1642) self));
    }

    @Inject(method = "getControllingPassenger", at = @At("HEAD"), cancellable = true)
    private void valrelix$fixControllingPassenger(CallbackInfoReturnable<class_1309> cir) {
        class_1308 self = (class_1308)(Object)this;
        if (!(self instanceof class_1642) || !ModConfig.get().moduleRecruit) return;
        class_1297 passenger = self.method_31483();
        if (passenger instanceof class_1613 || passenger instanceof class_1548) {
            cir.setReturnValue(null);
        }
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void valrelix$dismountBoatMinecart(CallbackInfo ci) {
        class_1308 self = (class_1308)(Object)this;
        if (!ModConfig.get().moduleVehicleFix) return;
        if (!(self instanceof class_1642) || self instanceof class_1641) return;
        class_1297 vehicle = self.method_5854();
        if (vehicle instanceof class_1690 || vehicle instanceof class_1688) {
            // This runs every tick, so a mob placed in a boat or minecart by any path is
            // dismounted on its next tick; ZombieVehicleMixin separately refuses the mounting
            // itself.
            self.method_5848();
        }
    }

    // ── Delayed flee from a source entity ──
    @Unique
    private int       zbb$fleeUntilTick = -1;
    @Unique
    private class_1297 zbb$fleeFrom     = null;

    @Override
    public void valrelix$startFlee(class_1297 from, int ticks) {
        class_1308 self = (class_1308)(Object)this;
        if (!(self instanceof class_1642) || from == null || !self.method_5805()) return;
        // For example, field_6012 = 100 and ticks = 0 gives an end tick of 101, so a zero or
        // negative duration still flees for at least one tick.
        zbb$fleeUntilTick = self.field_6012 + Math.max(1, ticks);
        zbb$fleeFrom = from;
        // Any current target is cleared when flight starts.
        if (self.method_5968() != null) {
            self.method_5980(null);
        }
    }

    @Override
    public boolean valrelix$isFleeing() {
        class_1308 self = (class_1308)(Object)this;
        // Does not check whether the source is still alive; the tick hook below clears the state
        // once the source is removed or dead.
        return self.method_5805() && self.field_6012 < zbb$fleeUntilTick && zbb$fleeFrom != null;
    }

    @Inject(method = "tick", at = @At("HEAD"))
    private void valrelix$fleeFromCreeper(CallbackInfo ci) {
        class_1308 self = (class_1308)(Object)this;
        // The state is reset, not kept, for ineligible or dead mobs, so a stale source cannot
        // linger.
        if (!(self instanceof class_1642) || self instanceof class_1641 || !self.method_5805()) {
            zbb$fleeUntilTick = -1;
            zbb$fleeFrom = null;
            return;
        }
        // The -1 end tick used for reset state makes the age comparison true for any non-negative
        // age, so reset state always exits here.
        if (self.field_6012 >= zbb$fleeUntilTick || zbb$fleeFrom == null
                || zbb$fleeFrom.method_31481() || !zbb$fleeFrom.method_5805()) {
            zbb$fleeUntilTick = -1;
            zbb$fleeFrom = null;
            return;
        }

        class_243 from = zbb$fleeFrom.method_19538();
        double dx = self.method_23317() - from.field_1352;
        double dz = self.method_23321() - from.field_1350;
        double len = Math.sqrt(dx * dx + dz * dz);
        // Distance is horizontal only, and at 9 blocks or more the flight ends early.
        if (len >= 9.0) {
            zbb$fleeUntilTick = -1;
            zbb$fleeFrom = null;
            return;
        }
        if (len < 0.1) {
            // Too close to get a direction: flee along the current facing
            float yaw = self.method_36454();
            // For example, yaw 0 gives the direction (0, -1) and yaw 90 gives (1, 0).
            dx = Math.sin(Math.toRadians(yaw));
            dz = -Math.cos(Math.toRadians(yaw));
        } else {
            dx /= len;
            dz /= len;
        }
        // Run straight away for the distance needed.
        double needRun = Math.max(1.0, 9.0 - len);
        class_2338 dest = self.method_24515().method_10069((int)(dx * needRun), 0, (int)(dz * needRun));
        // A new destination is issued every tick, so it follows the source as both move; 1.25 is
        // the speed argument.
        self.method_5942().method_6337(dest.method_10263(), dest.method_10264(), dest.method_10260(), 1.25D);
    }

    // Stuck detector: re-path toward the target after 40 ticks in the same block
    @Unique
    private class_2338 zbb$stuckCheckPos = null;
    @Unique
    private int      zbb$stuckTicks    = 0;

    @Inject(method = "tick", at = @At("HEAD"))
    private void valrelix$unstuckLargeZombie(CallbackInfo ci) {
        class_1308 self = (class_1308)(Object)this;
        if (!(self instanceof class_1642) || self instanceof class_1641 || !self.method_5805()) {
            zbb$stuckCheckPos = null;
            zbb$stuckTicks    = 0;
            return;
        }
        class_1309 target = self.method_5968();
        // Counting only happens while a live target exists and method_5858 to it exceeds 9.0;
        // otherwise the counter resets.
        if (target == null || !target.method_5805() || self.method_5858(target) <= 9.0) {
            zbb$stuckCheckPos = null;
            zbb$stuckTicks    = 0;
            return;
        }
        class_2338 pos = self.method_24515();
        if (pos.equals(zbb$stuckCheckPos)) {
            zbb$stuckTicks++;
            // Entering a new block sets the count to 0, so re-pathing fires on the 42nd
            // consecutive tick in the same block, and then the count restarts.
            if (zbb$stuckTicks > 40) {
                // The current navigation is reset with method_6340 before method_6335 plans toward
                // the target again.
                self.method_5942().method_6340();
                self.method_5942().method_6335(target, 1.0D);
                zbb$stuckTicks = 0;
            }
        } else {
            zbb$stuckCheckPos = pos;
            zbb$stuckTicks    = 0;
        }
    }
}
