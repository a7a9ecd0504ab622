/*
 * Runs a goal that finds the nearest block whose id is in the configured torch list, then walks
 * toward it and breaks it once close. method_6264 checks the config flags, the cooldown, a 60-tick
 * scan throttle and a random roll, and stores the found position in targetTorch. method_6266 keeps
 * the goal alive while that block is still listed. method_6268 moves or breaks, then sets
 * cooldownUntil. method_6270 clears the target.
 */
package com.valrelix.ai;

import com.valrelix.config.ModConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1642;
import net.minecraft.class_2338;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;

/**
 * Zombie without a target looks for a nearby config-listed torch within range,
 * walks to it and knocks it over.
 */
public class BreakTorchGoal extends class_1352 {

    private final class_1642 zombie;
    /**
     * Null means there is nothing to act on. It is cleared after a break and in method_6270.
     */
    private class_2338 targetTorch = null;
    /**
     * Both tick marks are compared against zombie.field_6012.
     */
    private int nextScanTick = 0;
    private int cooldownUntil = 0;

    public BreakTorchGoal(class_1642 zombie) {
        this.zombie = zombie;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enabled || !cfg.torchBreakingEnabled || !zombie.method_5805() || zombie.method_31483() != null) return false;
        if (zombie.method_5968() != null) return false;
        if (zombie.field_6012 < cooldownUntil) return false;
        if (zombie.field_6012 < nextScanTick) return false;
        // The throttle advances before the chance roll, so a failed roll still waits 60 ticks
        // before the next scan.
        nextScanTick = zombie.field_6012 + 60; // scan at most every 3 seconds

        // The random value must fall below torchBreakChance for the scan to run.
        if (zombie.method_59922().method_43057() >= cfg.torchBreakChance) return false;
        targetTorch = findTorch(cfg.torchBreakingRange, cfg.torchList);
        return targetTorch != null;
    }

    // ---------- target finding ----------

    private class_2338 findTorch(double range, List<String> torchList) {
        if (torchList == null || torchList.isEmpty()) return null;
        // The box spans 2r+1 blocks on x and z and 6 on y (-2 to +3), so r = 5 checks 11 x 6 x 11
        // blocks.
        int r = class_3532.method_15384(range);
        class_2338 center = zombie.method_24515();
        class_2338 nearest = null;
        double nearestDist = Double.MAX_VALUE;
        for (int dx = -r; dx <= r; dx++) {
            for (int dy = -2; dy <= 3; dy++) {
                for (int dz = -r; dz <= r; dz++) {
                    class_2338 pos = center.method_10069(dx, dy, dz);
                    class_2680 state = zombie.method_37908().method_8320(pos);
                    if (state.method_26215() || !isListedTorch(state, torchList)) continue;
                    // Distance is measured to the block centre, and strict less-than keeps the
                    // first of equally near blocks.
                    double d = zombie.method_5649(pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5);
                    if (d < nearestDist) {
                        nearestDist = d;
                        nearest = pos;
                    }
                }
            }
        }
        return nearest;
    }

    private static boolean isListedTorch(class_2680 state, List<String> torchList) {
        class_2960 bid = state.method_41520().method_40230().map(k -> k.method_29177()).orElse(null);
        // With no key there is no id to compare, so nothing matches.
        if (bid == null) return false;
        for (String entry : torchList) {
            if (entry == null) continue;
            String e = entry.trim();
            if (e.isEmpty()) continue;
            // Bare entries get the minecraft namespace, so "torch" and "minecraft:torch" both
            // match. The match is exact and case-sensitive.
            if (!e.contains(":")) e = "minecraft:" + e;
            if (e.equals(bid.toString())) return true;
        }
        return false;
    }

    // ---------- run loop ----------

    @Override
    public boolean method_6266() {
        if (!zombie.method_5805() || zombie.method_5968() != null || zombie.method_31483() != null) return false;
        // The config is reread on each call, so the goal ends once the block is gone or is removed
        // from the list.
        return targetTorch != null && isListedTorch(zombie.method_37908().method_8320(targetTorch), ModConfig.get().torchList);
    }

    @Override
    public void method_6270() {
        targetTorch = null;
    }

    @Override
    public void method_6268() {
        if (targetTorch == null) return;
        double distSq = zombie.method_5649(
                targetTorch.method_10263() + 0.5, targetTorch.method_10264() + 0.5, targetTorch.method_10260() + 0.5);
        // Within 1.5 blocks of the centre (squared 2.25) the torch is broken. Otherwise the path
        // toward the centre is issued again on every call.
        if (distSq < 1.5 * 1.5) {
            // Swing the main arm, then break the torch with drops.
            zombie.method_6104(class_1268.field_5808);
            zombie.method_37908().method_8651(targetTorch, true, zombie);
            zombie.method_37908().method_8396(null, targetTorch, class_3417.field_15215,
                    class_3419.field_15245, 1.0f, 1.0f);
            // A negative configured cooldown is clamped to 0, which leaves only the scan throttle.
            cooldownUntil = zombie.field_6012 + Math.max(0, ModConfig.get().torchBreakCooldown);
            // A null target makes method_6266 return false, which ends the run.
            targetTorch = null;
        } else {
            zombie.method_5942().method_6337(targetTorch.method_10263() + 0.5, targetTorch.method_10264() + 0.5, targetTorch.method_10260() + 0.5, 1.0);
        }
    }
}
