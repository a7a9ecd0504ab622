/*
 * Exposes the goal's target class field to other code through a generated Mixin accessor.
 */
package com.valrelix.mixin;

import net.minecraft.class_1400;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(class_1400.class)
public interface ActiveTargetGoalAccessor {
  @org.spongepowered.asm.mixin.gen.Accessor("targetClass")
  Class<?> valrelix$getTargetClass();
}
