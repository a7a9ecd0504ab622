/*
 * Handles a class_1642 that is neither class_1551 nor class_1641 and is initialized with spawn
 * reason field_16459 while spawn boost is on. It rolls against a group chance and, on success,
 * tries to spawn 2 or 3 more class_1642 around it in the class_3218 world. Candidate spots are
 * random columns within 3 blocks on each horizontal axis. Each column is scanned top-down over 7
 * heights for a block passing method_26215 that sits on one failing it and passing method_26234. A
 * spot is rejected if any player is within 24 blocks. The hook runs at the head of initialize,
 * before the host's own setup.
 */
package com.valrelix.mixin;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1315;
import net.minecraft.class_1551;
import net.minecraft.class_1641;
import net.minecraft.class_1642;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5425;
import net.minecraft.class_5819;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(class_1642.class)
public abstract class ZombieHordeMixin {

    @Inject(method = "initialize(Lnet/minecraft/world/ServerWorldAccess;Lnet/minecraft/world/LocalDifficulty;Lnet/minecraft/entity/SpawnReason;Lnet/minecraft/entity/EntityData;)Lnet/minecraft/entity/EntityData;",
        at = @At("HEAD"))
    private void zbb$spawnHorde(class_5425 world, class_1266 difficulty,
                                 class_3730 reason, class_1315 entityData,
                                 CallbackInfoReturnable<class_1315> cir) {
        if (reason != class_3730.field_16459) return;
        if (!ModConfig.get().moduleSpawnBoost) return;
        class_1642 self = (class_1642)(Object)this;
        if (self instanceof class_1551) return;
        if (self instanceof class_1641) return;

        ModConfig cfg = ModConfig.get();
        // A zero or negative base chance returns before any random draw is made.
        if (cfg.zombieGroupChance <= 0.0) return;
        if (!(world instanceof class_3218 sw)) return;

        // The group forms when the method_43057 draw falls below the clamped chance.
        if (self.method_59922().method_43057() >= effectiveGroupChance(cfg, sw)) return;

        // groupSize counts companions only: 2 plus a draw of 0 or 1.
        int groupSize = 2 + self.method_59922().method_43048(2); // host + 2..3 companions

        class_2338 center = self.method_24515();
        class_2338.class_2339 pos = new class_2338.class_2339();
        class_5819 rnd = self.method_59922();
        int placed = 0;
        // Only 8 column attempts are made and failed columns are not retried, so fewer than
        // groupSize companions can appear.
        for (int t = 0; t < 8 && placed < groupSize; t++) {
            int dx = rnd.method_43048(7) - 3, dz = rnd.method_43048(7) - 3;
            // dx and dz each run from -3 to 3, and the host's own column is skipped.
            if (dx == 0 && dz == 0) continue;
            // Takes the first fitting height from 3 above down to 3 below, and each break ends
            // only this column's scan.
            for (int dy = 3; dy >= -3; dy--) {
                pos.method_10103(center.method_10263() + dx, center.method_10264() + dy, center.method_10260() + dz);
                class_2680 at = sw.method_8320(pos);
                if (!at.method_26215()) continue;
                class_2680 below = sw.method_8320(pos.method_10074());
                if (below.method_26215() || !below.method_26234(sw, pos.method_10074())) continue;
                boolean nearPlayer = false;
                for (class_3222 p : sw.method_18456())
                    if (p.method_24515().method_10262(pos) < 24 * 24) { nearPlayer = true; break; }
                if (nearPlayer) continue;

                class_1642 buddy = class_1299.field_6051.method_5883(sw);
                // A null from method_5883 abandons this column only, and the outer loop moves on.
                if (buddy == null) break;
                // Each companion gets its own method_29936 result, independent of the host.
                buddy.method_7217(class_1642.method_29936(buddy.method_59922()));
                // Adding 0.5 centres the companion on the block, and the yaw is random from 0 up
                // to 360.
                buddy.method_5808(pos.method_10263() + 0.5, pos.method_10264(), pos.method_10260() + 0.5,
                    rnd.method_43057() * 360.0f, 0.0f);
                sw.method_8649(buddy);
                placed++;
                break;
            }
        }
    }

    /**
     * For example, base 0.2 times a multiplier of 1.5 gives 0.3, while a product of 6.0 clamps to
     * 1.0, making every eligible spawn form a group.
     */
    private static double effectiveGroupChance(ModConfig cfg, class_3218 sw) {
        double chance = cfg.zombieGroupChance;
        if (cfg.difficultyScaling) chance *= ValreLixMod.getDifficultyMultiplier(sw);
        return Math.max(0.0, Math.min(1.0, chance));
    }
}
