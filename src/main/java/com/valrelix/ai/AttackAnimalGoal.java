/*
 * Runs a goal for the zombie field that picks the nearest entity from a query box and then, on
 * each tick, either steers navigation toward it or, once close, swings and calls method_6121 on
 * it. Config flags, a random roll and a 60-tick scan throttle must all pass first. The start
 * check, continue check and tick method share the target field and two tick stamps, and
 * method_6270 clears the target. The box radius reuses cfg.torchBreakingRange and the cooldown
 * reuses cfg.torchBreakCooldown.
 */
package com.valrelix.ai;

import com.valrelix.config.ModConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1429;
import net.minecraft.class_1642;
import net.minecraft.class_238;
import net.minecraft.class_3532;

public class AttackAnimalGoal extends class_1352 {
    private final class_1642 zombie;
    private class_1429 target = null;
    private int nextScanTick = 0;
    private int cooldownUntil = 0;

    public AttackAnimalGoal(class_1642 zombie) {
        this.zombie = zombie;
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enabled || !cfg.animalAttackEnabled) return false;
        if (!zombie.method_5805() || zombie.method_31483() != null) return false;
        if (zombie.method_5968() != null) return false;
        if (zombie.field_6012 < cooldownUntil) return false;

        // Scans are throttled to one per 60 ticks, and the stamp advances before the random roll,
        // so a failed roll also waits 60 ticks.
        if (zombie.field_6012 < nextScanTick) return false;
        nextScanTick = zombie.field_6012 + 60;

        if (zombie.method_59922().method_43057() >= cfg.animalAttackChance) return false;

        target = findAnimal(cfg.torchBreakingRange);
        return target != null;
    }

    private class_1429 findAnimal(double range) {
        // The range becomes an int through method_15384, and the box grows by that many blocks on
        // every side of the zombie's block position.
        int r = class_3532.method_15384(range);
        class_238 box = new class_238(zombie.method_24515()).method_1014(r);
        List<class_1429> animals = zombie.method_37908().method_8390(class_1429.class, box,
                candidate -> candidate.method_5805() && !candidate.method_6109());
        if (animals.isEmpty()) return null;

        class_1429 closest = null;
        double closestDist = Double.MAX_VALUE;
        for (class_1429 animal : animals) {
            // Squared distances rank candidates the same as real distances, and because the
            // comparison is strict a tie keeps the earlier list entry.
            double d = zombie.method_5858(animal);
            if (d < closestDist) {
                closestDist = d;
                closest = animal;
            }
        }
        return closest;
    }

    @Override
    public boolean method_6266() {
        return zombie.method_5805() && zombie.method_5968() == null
                && target != null && target.method_5805();
    }

    @Override
    public void method_6270() {
        target = null;
    }

    @Override
    public void method_6268() {
        if (target == null || !target.method_5805()) {
            target = null;
            return;
        }

        // 4.0 is a squared distance, so the reach is 2 blocks. After the hit the target is
        // dropped, so the next one needs a fresh scan.
        if (zombie.method_5858(target) < 4.0D) {
            zombie.method_6104(class_1268.field_5808);
            zombie.method_6121(target);
            // Math.max turns a negative config value into no cooldown.
            this.cooldownUntil = zombie.field_6012 + Math.max(0, ModConfig.get().torchBreakCooldown);
            target = null;
        } else {
            zombie.method_5942().method_6335(target, 1.0D);
        }
    }
}
