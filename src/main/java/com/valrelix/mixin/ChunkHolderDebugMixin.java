/*
 * Sets the shared callback flag in CMEFlags while updateFutures runs, so other debug hooks can
 * tell they are inside it.
 */
package com.valrelix.mixin;

import com.valrelix.debug.CMEFlags;

import net.minecraft.class_3193;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Debug instrumentation: marks the duration of {@code updateFutures} in
 * {@link com.valrelix.debug.CMEFlags} via
 * {@link com.valrelix.debug.CMEFlags#setForEachCallback}.
 */
@Mixin(class_3193.class)
public abstract class ChunkHolderDebugMixin {

  /**
   * HEAD runs before any of the method body.
   */
  @Inject(method = "updateFutures", at = @At("HEAD"))
  private void zbb$futuresStart(CallbackInfo ci) {
    CMEFlags.setForEachCallback(true);
  }

  @Inject(method = "updateFutures", at = @At("RETURN"))
  private void zbb$futuresEnd(CallbackInfo ci) {
    // A RETURN injection does not run when the method exits by exception;
    // ChunkTicketManagerDebugMixin also clears this flag when update returns.
    CMEFlags.setForEachCallback(false);
  }
}
