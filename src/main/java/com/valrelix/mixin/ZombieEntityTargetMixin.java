/*
 * After class_1642 goal setup, this rewrites the target selector obtained through
 * MobEntityAccessor, but only when enhanceDetection is on and the world is present with field_9236
 * unset. Every class_1400 aimed at class_1657 is removed and ValreLixTargetGoal is added at
 * priority 0. The class_3988 goal is rebuilt at priority 2 with a predicate that declines while
 * the current target is a class_1657. Lastly, the follow-range attribute gets a random base value
 * within the configured bounds.
 */
package com.valrelix.mixin;

import com.valrelix.ai.ValreLixTargetGoal;
import com.valrelix.config.ModConfig;

import java.util.ArrayList;

import net.minecraft.class_1308;
import net.minecraft.class_1324;
import net.minecraft.class_1355;
import net.minecraft.class_1400;
import net.minecraft.class_1642;
import net.minecraft.class_1657;
import net.minecraft.class_3988;
import net.minecraft.class_4135;
import net.minecraft.class_5134;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_1642.class)
public abstract class ZombieEntityTargetMixin {

    @Inject(method = "initGoals", at = @At("RETURN"))
    private void valrelix$enhanceTargeting(CallbackInfo ci) {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enhanceDetection) return;
        class_1308 self = (class_1308)(Object)this;
        if (self.method_37908() == null || self.method_37908().field_9236) return;

        class_1355 targetSelector = ((MobEntityAccessor) self).valrelix$getTargetSelector();

        // Remove player ActiveTargetGoal
        for (class_4135 prioritizedGoal : new ArrayList<>(targetSelector.method_35115())) {
            if (prioritizedGoal.method_19058() instanceof class_1400<?> atg) {
                // Every class_1400 aimed at class_1657 is dropped. ValreLixTargetGoal at
                // priority 0 takes over that role.
                if (((ActiveTargetGoalAccessor) atg).valrelix$getTargetClass() == class_1657.class) {
                    targetSelector.method_6280(prioritizedGoal.method_19058());
                }
            }
        }

        // Add custom ValreLixTargetGoal
        targetSelector.method_6277(0, new ValreLixTargetGoal(self));

        // Replace the merchant target goal with one that yields to a player target
        for (class_4135 pg : new ArrayList<>(targetSelector.method_35115())) {
            if (pg.method_19058() instanceof class_1400<?> atg) {
                if (((ActiveTargetGoalAccessor) atg).valrelix$getTargetClass() == class_3988.class) {
                    targetSelector.method_6280(pg.method_19058());
                }
            }
        }
        // This is added even if no class_3988 goal existed before. The predicate is checked on
        // each target search, so merchants are ignored whenever a class_1657 is the target.
        targetSelector.method_6277(2, new class_1400<>(
            self, class_3988.class, 10, true, false,
            (target) -> !(self.method_5968() instanceof class_1657)));

        // Randomize follow range within the configured bounds
        class_1324 followRangeAttr = self.method_5996(class_5134.field_23717);
        if (followRangeAttr != null) {
            // For example, min 16 and max 40 with a draw of 0.5 gives 28; if max is below min, the
            // range runs downward from min.
            double range = cfg.followRangeMin
                + self.method_59922().method_43058() * (cfg.followRangeMax - cfg.followRangeMin);
            followRangeAttr.method_6192(range);
        }
    }
}
