package com.valrelix.mixin;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;
import com.valrelix.debug.CMEFlags;

import net.minecraft.class_3204;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Debug instrumentation for {@link net.minecraft.class_3204}.
 * <p>
 * Sets {@link com.valrelix.debug.CMEFlags#setUpdateTraversal(boolean)} for
 * the entire duration of {@code update()}.
 * <p>
 * Also intercepts {@code handleChunkEnter/Leave} and ticket mutation methods
 * ({@code addTicketWithLevel}, {@code removeTicketWithLevel},
 * {@code setChunkForced}) to log a full stack trace when they are called
 * from inside {@code update()}.
 * <p>
 * Logging only happens when {@code ModConfig.debugLogging == true}.
 */
@Mixin(class_3204.class)
public abstract class ChunkTicketManagerDebugMixin {

  /**
   * The flag spans the whole update call, and zbb$check reads it to tell whether a mutation
   * happens inside update.
   */
  @Inject(method = "update", at = @At("HEAD"))
  private void zbb$updateStart(CallbackInfoReturnable<Boolean> cir) {
    CMEFlags.setUpdateTraversal(true);
  }

  /**
   * This hook is skipped if update throws, leaving the flag true, so later mutations would be
   * logged as if they were inside update.
   */
  @Inject(method = "update", at = @At("RETURN"))
  private void zbb$updateEnd(CallbackInfoReturnable<Boolean> cir) {
    CMEFlags.setUpdateTraversal(false);
    // Also reset the forEach flag.
    CMEFlags.setForEachCallback(false);
  }

  // ── ChunkHolder callbacks ───────────────────────────────────────────────────

  @Inject(method = "handleChunkEnter", at = @At("HEAD"))
  private void zbb$catchChunkEnter(CallbackInfo ci) {
    zbb$check("handleChunkEnter");
  }

  @Inject(method = "handleChunkLeave", at = @At("HEAD"))
  private void zbb$catchChunkLeave(CallbackInfo ci) {
    zbb$check("handleChunkLeave");
  }

  // ── Ticket mutations ──────────────────────────────────────────────────────

  @Inject(method = "addTicketWithLevel", at = @At("HEAD"))
  private void zbb$catchAddTicket(CallbackInfo ci) {
    zbb$check("addTicketWithLevel");
  }

  @Inject(method = "removeTicketWithLevel", at = @At("HEAD"))
  private void zbb$catchRemoveTicket(CallbackInfo ci) {
    zbb$check("removeTicketWithLevel");
  }

  @Inject(method = "setChunkForced", at = @At("HEAD"))
  private void zbb$catchSetForced(CallbackInfo ci) {
    zbb$check("setChunkForced");
  }

  /**
   * Logs only when inside update with debug logging on. The flags are tracked whatever the config
   * says.
   */
  private static void zbb$check(String entryName) {
    if (CMEFlags.inUpdateTraversal() && ModConfig.get().debugLogging) {
      ValreLixMod.LOGGER.error("[ZBB-CME] ******************************************************");
      ValreLixMod.LOGGER.error("[ZBB-CME] *** {} called DURING ChunkTicketManager.update()! ***", entryName);
      ValreLixMod.LOGGER.error("[ZBB-CME] Full call stack:");
      // The trace is printed to standard error by printStackTrace, apart from the LOGGER lines
      // around it.
      new Exception("[ZBB-CME] caller stack").printStackTrace();
      ValreLixMod.LOGGER.error("[ZBB-CME] ******************************************************");
    }
  }
}
