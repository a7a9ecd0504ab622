package com.valrelix.mixin;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;
import com.valrelix.debug.CMEFlags;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Captures stack traces for {@code TicketDistanceLevelPropagator.setLevel}
 * invocations made during {@code ChunkTicketManager.update()}, when debug
 * logging is enabled. The last entry before a crash identifies the culprit.
 *
 * @see ChunkTicketManagerDebugMixin
 */
@Mixin(targets = "net.minecraft.server.world.ChunkTicketManager$TicketDistanceLevelPropagator")
public abstract class TicketDistanceLevelPropagatorDebugMixin {

  /**
   * The descriptor (JI)V selects the long, int overload. It logs only inside update with debug
   * logging on.
   */
  @Inject(method = "setLevel(JI)V", at = @At("HEAD"))
  private void zbb$catchSetLevel(CallbackInfo ci) {
    if (CMEFlags.inUpdateTraversal() && ModConfig.get().debugLogging) {
      ValreLixMod.LOGGER.error("[ZBB-CME] setLevel called during ChunkTicketManager.update() — if this is the LAST such log before the crash, it is the CME culprit:");
      new Exception("[ZBB-CME] setLevel stack").printStackTrace();
    }
  }
}
