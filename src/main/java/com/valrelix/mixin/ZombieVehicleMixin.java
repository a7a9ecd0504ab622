/*
 * When moduleVehicleFix is on, this stops a class_1642 other than class_1641 from starting to ride
 * a class_1690 or class_1688 by cancelling startRiding at its head with false. It targets
 * class_1297, so the check runs for every entity and returns early for all others. require = 0
 * lets the mixin apply without failing if the target method is not found.
 */
package com.valrelix.mixin;

import com.valrelix.config.ModConfig;

import net.minecraft.class_1297;
import net.minecraft.class_1641;
import net.minecraft.class_1642;
import net.minecraft.class_1688;
import net.minecraft.class_1690;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1297.class)
public abstract class ZombieVehicleMixin {

    @Inject(method = "startRiding(Lnet/minecraft/entity/Entity;Z)Z",
        at = @At("HEAD"), cancellable = true, require = 0)
    private void valrelix$blockBoatMinecartRiding(class_1297 vehicle, boolean force,
                                                        CallbackInfoReturnable<Boolean> cir) {
        class_1297 self = (class_1297)(Object)this;
        if (!ModConfig.get().moduleVehicleFix) return;
        if (!(self instanceof class_1642) || self instanceof class_1641) return;
        if (vehicle instanceof class_1690 || vehicle instanceof class_1688) {
            cir.setReturnValue(false);
        }
    }
}
