/*
 * Runs a goal that makes the zombie look for a block whose id is in the configured torch or crop
 * list, walk to its centre and call method_8651 on it, play a sound, then wait a configured
 * cooldown. The start check scans a thin box around the zombie at most once per 60 ticks and, on
 * success, arms a 100-tick deadline. The continue check re-reads the block state each tick, so the
 * goal ends once the block no longer matches either list. targetBlock, giveUpAt and cooldownUntil
 * are shared across these methods.
 */
package com.valrelix.ai;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1642;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

public class BreakBlockGoal extends class_1352 {
    private final class_1642 zombie;
    private class_2338 targetBlock = null;
    private int nextScanTick = 0;
    private int cooldownUntil = 0;

    /**
     * giveUpAt is the tick by which the block must be reached. It is set only when a scan finds a
     * target, and passing it imposes a GIVE_UP_TICKS cooldown.
     */
    private int giveUpAt = 0;
    private static final int GIVE_UP_TICKS = 100;

    public BreakBlockGoal(class_1642 zombie) {
        this.zombie = zombie;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enabled) return false;
        if (!cfg.torchBreakingEnabled && !cfg.cropBreakingEnabled) return false;
        if (!zombie.method_5805() || zombie.method_31483() != null) return false;
        if (zombie.method_5968() != null) return false;
        if (zombie.field_6012 < cooldownUntil) return false;

        if (zombie.field_6012 < nextScanTick) return false;
        nextScanTick = zombie.field_6012 + 60;

        targetBlock = findTarget(cfg);
        if (targetBlock != null) giveUpAt = zombie.field_6012 + GIVE_UP_TICKS;
        return targetBlock != null;
    }

    private class_2338 findTarget(ModConfig cfg) {
        double range = cfg.torchBreakingRange;

        // Each kind gets its own random roll, so in one scan either kind, both or neither may be
        // sought. A null or empty list turns that kind off.
        boolean wantTorch = cfg.torchBreakingEnabled && cfg.torchList != null && !cfg.torchList.isEmpty()
                && zombie.method_59922().method_43057() < cfg.torchBreakChance;
        boolean wantCrop = cfg.cropBreakingEnabled && cfg.cropList != null && !cfg.cropList.isEmpty()
                && zombie.method_59922().method_43057() < cfg.cropBreakChance;
        if (!wantTorch && !wantCrop) return null;

        int r = class_3532.method_15384(range);
        class_2338 center = zombie.method_24515();
        class_2338 nearestTorch = null, nearestCrop = null;
        double torchDist = Double.MAX_VALUE, cropDist = Double.MAX_VALUE;

        // Covers (2r+1)×3×(2r+1) positions, only one layer above and below the zombie's block. For
        // example, r = 8 checks 17·3·17 = 867 positions. Unloaded positions and states reporting
        // method_26215 are skipped.
        for (int dx = -r; dx <= r; dx++)
            for (int dy = -1; dy <= 1; dy++)
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    if (!ValreLixMod.isLoaded(zombie.method_37908(), pos)) continue;
                    class_2680 state = zombie.method_37908().method_8320(pos);
                    if (state.method_26215()) continue;

                    // Because of the else-if, a block listed in both lists only ever counts as a
                    // torch.
                    if (wantTorch && isListed(state, cfg.torchList)) {
                        double d = zombie.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                        if (d < torchDist) { torchDist = d; nearestTorch = pos; }
                    } else if (wantCrop && isListed(state, cfg.cropList)) {
                        double d = zombie.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                        if (d < cropDist) { cropDist = d; nearestCrop = pos; }
                    }
                }

        // When both kinds are found, the nearer one wins, and a tie goes to the torch.
        if (nearestTorch != null && nearestCrop != null) {
            return torchDist <= cropDist ? nearestTorch : nearestCrop;
        }
        return nearestTorch != null ? nearestTorch : nearestCrop;
    }

    private static boolean isListed(class_2680 state, List<String> list) {
        // The block's id comes from its registry key and is matched as a string. Entries are
        // trimmed, nulls and blanks are ignored, and an entry with no colon gets the minecraft:
        // namespace, so "torch" is compared as "minecraft:torch".
        class_2960 id = state.method_41520().method_40230().map(key -> key.method_29177()).orElse(null);
        if (id == null) return false;
        for (String entry : list) {
            if (entry == null) continue;
            String e = entry.trim();
            if (e.isEmpty()) continue;
            if (!e.contains(":")) e = "minecraft:" + e;
            if (e.equals(id.toString())) return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        // Unlike the start check, this skips the enabled flags and random rolls, so turning a flag
        // off mid-approach does not end the current goal as long as the block still matches a
        // list.
        if (!zombie.method_5805() || zombie.method_5968() != null || zombie.method_31483() != null) return false;
        if (targetBlock == null) return false;
        ModConfig cfg = ModConfig.get();
        if (!ValreLixMod.isLoaded(zombie.method_37908(), targetBlock)) return false;
        class_2680 state = zombie.method_37908().method_8320(targetBlock);
        boolean isTorch = cfg.torchList != null && isListed(state, cfg.torchList);
        boolean isCrop = cfg.cropList != null && isListed(state, cfg.cropList);
        return isTorch || isCrop;
    }

    @Override
    public void method_6270() {
        targetBlock = null;
    }

    @Override
    public void method_6268() {
        if (targetBlock == null) return;

        // If the deadline passes before the block is reached, the goal drops it and backs off for
        // another 100 ticks.
        if (zombie.field_6012 >= giveUpAt) {
            this.cooldownUntil = zombie.field_6012 + GIVE_UP_TICKS;
            targetBlock = null;
            return;
        }

        // 2.25 is squared, so the action fires within 1.5 blocks of the block centre.
        if (zombie.method_5649(
                targetBlock.method_10263() + 0.5, targetBlock.method_10264() + 0.5, targetBlock.method_10260() + 0.5) < 2.25D) {
            zombie.method_6104(class_1268.field_5808);
            class_1937 world = zombie.method_37908();
            // The load and state check runs again because the block may have changed since the
            // continue check; method_8651 runs only when the block differs from
            // class_2246.field_10124, while the sound below plays either way.
            if (ValreLixMod.isLoaded(world, targetBlock)
                    && world.method_8320(targetBlock).method_26204() != class_2246.field_10124) {
                world.method_8651(targetBlock, true, zombie);
            }
            zombie.method_37908().method_8396(
                    null,
                    targetBlock,
                    class_3417.field_15215,
                    class_3419.field_15245,
                    1.0f, 1.0f
            );
            // The cooldown reuses torchBreakCooldown for both kinds, and a negative value is
            // clamped to zero.
            this.cooldownUntil = zombie.field_6012 + Math.max(0, ModConfig.get().torchBreakCooldown);
            targetBlock = null;
        } else {
            // Until the block is within reach, navigation is re-aimed at the block centre on every
            // tick at speed 1.0.
            zombie.method_5942().method_6337(
                    targetBlock.method_10263() + 0.5, targetBlock.method_10264() + 0.5, targetBlock.method_10260() + 0.5, 1.0D
            );
        }
    }
}
