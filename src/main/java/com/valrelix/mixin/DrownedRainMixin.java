package com.valrelix.mixin;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets naturally spawned plain zombies be replaced by a Drowned, with a
 * configurable chance, when they spawn under open sky while it is raining
 * in a biome with rain precipitation.
 * <p>
 * The replacement Drowned is positioned at the zombie, initialized as a
 * natural spawn and added to the world; the original zombie is discarded.
 */
@Mixin(net.minecraft.class_1642.class)
public abstract class DrownedRainMixin {

  /**
   * Runs after the zombie's own initialize has finished, so the conversion starts from a fully
   * set-up zombie.
   */
  @Inject(
      method = "initialize(Lnet/minecraft/world/ServerWorldAccess;Lnet/minecraft/world/LocalDifficulty;Lnet/minecraft/entity/SpawnReason;Lnet/minecraft/entity/EntityData;)Lnet/minecraft/entity/EntityData;",
      at = @At("RETURN"))
  private void zbb$spawnDrownedOnRain(net.minecraft.class_5425 world, net.minecraft.class_1266 difficulty,
      net.minecraft.class_3730 reason, net.minecraft.class_1315 data, CallbackInfoReturnable<net.minecraft.class_1315> cir) {
    // Only natural spawns, and only when the spawn module is enabled.
    if (reason != net.minecraft.class_3730.field_16459) return;
    if (!ModConfig.get().moduleSpawnBoost) return;
    // Only convert entities that aren't already Drowned/Husk (vanilla sub-classes).
    if ((Object) this instanceof net.minecraft.class_1551 || (Object) this instanceof net.minecraft.class_1641) return;

    ModConfig cfg = ModConfig.get();
    // A chance of zero or less skips the position checks and their logging.
    if (cfg.drownedRainChance <= 0.0) return;
    // Creating and adding the drowned needs the concrete server world.
    if (!(world instanceof net.minecraft.class_3218 server)) return;

    net.minecraft.class_1642 self = (net.minecraft.class_1642) (Object) this;
    net.minecraft.class_2338 pos = self.method_24515();

    // Must be raining, with open sky, in a biome where it rains at this position
    boolean raining = server.method_8419();
    boolean sky = server.method_8311(pos);
    boolean biomeOk = server.method_23753(pos).comp_349().method_48162(pos) == net.minecraft.class_1959.class_1963.field_9382;
    boolean pass = raining && sky && biomeOk;
    if (cfg.debugLogging) {
      ValreLixMod.LOGGER.info("[ZBB-DEBUG] DrownedRain check @{} reason={} dataNull={} raining={} sky={} biome={} -> {}",
          pos.method_23854(), reason, data == null, raining, sky, biomeOk, pass ? "PASS" : "skip");
    }

    if (!pass) return;

    // Example: 0.3 with a difficulty multiplier of 2.0 gives 0.6. A result of 1.2 would be clamped
    // to 1.0.
    double effectiveChance = cfg.drownedRainChance;
    if (cfg.difficultyScaling) {
      effectiveChance *= ValreLixMod.getDifficultyMultiplier(server);
    }
    effectiveChance = Math.max(0.0, Math.min(1.0, effectiveChance));

    float roll = self.method_59922().method_43057();
    if (cfg.debugLogging) {
      ValreLixMod.LOGGER.info("[ZBB-DEBUG] DrownedRain roll @{} chance={} roll={} -> {}",
          pos.method_23854(), effectiveChance, roll, roll < effectiveChance ? "CONVERT" : "no");
    }
    if (roll >= effectiveChance) return;

    net.minecraft.class_1551 drowned =
        (net.minecraft.class_1551) net.minecraft.class_1299.field_6123.method_5883(server);
    // If the entity cannot be created, the zombie is kept.
    if (drowned == null) return;

    // Copies the zombie's position and both rotation angles.
    drowned.method_5808(self.method_23317(), self.method_23318(), self.method_23321(),
                        self.method_36454(), self.method_36455());
    // Initialize the drowned as a natural spawn.
    drowned.method_5943(server, difficulty, net.minecraft.class_3730.field_16459, null);
    server.method_8649(drowned);
    // The zombie is discarded only after the drowned has been added.
    self.method_31472();

    if (cfg.debugLogging) {
      ValreLixMod.LOGGER.info("[ZBB-DEBUG] DrownedRain CONVERTED zombie @{} -> drowned", pos.method_23854());
    }
  }
}
