/*
 * Checks that a freshly spawned zombie carries the mod's AI after boot. All seven of the mod's
 * goal classes must be in its goal selector, and ValreLixTargetGoal must be in its target
 * selector. Exactly one active-target goal may remain, and its target class must not be
 * class_1657.
 */
package com.valrelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.ai.AttackAnimalGoal;
import com.valrelix.ai.BreakBlockGoal;
import com.valrelix.ai.CarryingGoal;
import com.valrelix.ai.EatMeatGoal;
import com.valrelix.ai.LootPickupGoal;
import com.valrelix.ai.MineTowardsTargetGoal;
import com.valrelix.ai.RecruitMobGoal;
import com.valrelix.ai.ValreLixTargetGoal;
import com.valrelix.mixin.ActiveTargetGoalAccessor;

import java.util.List;

import net.minecraft.class_1299;
import net.minecraft.class_1352;
import net.minecraft.class_1400;
import net.minecraft.class_1642;
import net.minecraft.class_1657;

import org.junit.jupiter.api.Test;

class ModStartTest extends HostTestSupport {
    @Test
    void spawnedZombieCarriesTheModsGoals() {
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        // Compares by class with containsAll, so vanilla goals and goal order do not matter; the
        // message lists the actual classes on failure.
        List<Class<?>> goalTypes = goals(zombie, false).stream().<Class<?>>map(Object::getClass).toList();
        assertTrue(goalTypes.containsAll(List.of(MineTowardsTargetGoal.class, RecruitMobGoal.class, CarryingGoal.class,
                LootPickupGoal.class, BreakBlockGoal.class, AttackAnimalGoal.class, EatMeatGoal.class)), goalTypes.toString());
        List<class_1352> targets = goals(zombie, true);
        assertTrue(targets.stream().anyMatch(g -> g instanceof ValreLixTargetGoal));
        // The accessor exposes the target class that each active-target goal hunts.
        assertFalse(targets.stream().anyMatch(g -> g instanceof class_1400<?> atg
                && ((ActiveTargetGoalAccessor) atg).valrelix$getTargetClass() == class_1657.class));
        // Together with the check above, exactly one active-target goal is kept, and it aims at
        // something other than class_1657.
        assertEquals(1, targets.stream().filter(g -> g instanceof class_1400<?>).count());
    }
}
