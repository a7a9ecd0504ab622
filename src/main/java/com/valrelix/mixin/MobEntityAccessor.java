/*
 * Gives other code access to a mob's target and goal selectors through generated Mixin accessors.
 */
package com.valrelix.mixin;

import org.spongepowered.asm.mixin.Mixin;

@Mixin(net.minecraft.class_1308.class)
public interface MobEntityAccessor {
  @org.spongepowered.asm.mixin.gen.Accessor("targetSelector")
  net.minecraft.class_1355 valrelix$getTargetSelector();

  @org.spongepowered.asm.mixin.gen.Accessor("goalSelector")
  net.minecraft.class_1355 valrelix$getGoalSelector();
}
