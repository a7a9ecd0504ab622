/*
 * Makes zombies near a creeper flee when it starts to fuse, either through a rising fuse speed or
 * through ignition, and only on the server.
 */
package com.valrelix.mixin;

import com.valrelix.ValreLixMod;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Unique;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(net.minecraft.class_1548.class)
public abstract class CreeperIgniteFleeMixin {

  /**
   * Per-creeper fuse speed from the previous call; starting at 0 makes the first positive value
   * count as a rising edge.
   */
  @Unique
  private int zbb$lastFuseSpeed = 0;

  @Inject(method = "setFuseSpeed", at = @At("HEAD"))
  private void zbb$fleeOnFuseSpeedRisingEdge(int fuseSpeed, CallbackInfo ci) {
    // Only the step from zero or below to positive triggers, e.g. 0 then 1 flees, while 1 then 1
    // does not, so repeated calls during one fuse stay quiet.
    if (fuseSpeed > 0 && zbb$lastFuseSpeed <= 0) {
      net.minecraft.class_1548 self = (net.minecraft.class_1548)(Object)this;
      if (!self.method_37908().field_9236 && self.method_37908() instanceof net.minecraft.class_3218 server) {
        ValreLixMod.fleeZombiesNearCreeper(server, self);
      }
    }
    // Stored after the check so the next call compares against this one.
    zbb$lastFuseSpeed = fuseSpeed;
  }

  /**
   * Ignition triggers a flee on its own, independent of the fuse speed edge.
   */
  @Inject(method = "ignite", at = @At("RETURN"))
  private void zbb$fleeOnIgnite(CallbackInfo ci) {
    net.minecraft.class_1548 self = (net.minecraft.class_1548)(Object)this;
    if (!self.method_37908().field_9236 && self.method_37908() instanceof net.minecraft.class_3218 server) {
      ValreLixMod.fleeZombiesNearCreeper(server, self);
    }
  }
}
