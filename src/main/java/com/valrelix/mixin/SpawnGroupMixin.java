/*
 * Replaces the monster group's capacity with its base capacity times the configured multiplier;
 * other groups keep their normal value.
 */
package com.valrelix.mixin;

import com.valrelix.config.ModConfig;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Scales the monster mob cap by the configured multiplier so that there is
 * more room for new spawns.
 *
 * @see com.valrelix.config.ModConfig#moduleSpawnBoost
 */
@Mixin(net.minecraft.class_1311.class)
public abstract class SpawnGroupMixin {
  @Shadow @Final private int field_6297;

  /**
   * require = 0 lets loading continue if this injection finds no target method.
   */
  @Inject(method = "getCapacity", at = @At("HEAD"), cancellable = true, require = 0)
  private void valrelix$boostMonsterCap(CallbackInfoReturnable<Integer> cir) {
    if (!ModConfig.get().moduleSpawnBoost) return;
    double multiplier = ModConfig.get().spawnCapMultiplier;
    // Returning without a value lets the normal capacity method run.
    if (multiplier == 1.0) return;
    if ((Object) this == net.minecraft.class_1311.field_6302) {
      // Truncates toward zero and floors at 1, e.g. a base of 70 times 1.5 gives 105, while 70
      // times 0.01 gives 0.7, cast to 0, then raised to 1.
      cir.setReturnValue(Math.max(1, (int) (field_6297 * multiplier)));
    }
  }
}
