package com.valrelix.ai;

/**
 * ValreLixTargetGoal treats mobs that do not implement this as never fleeing.
 */
public interface ZombieFleeAccess {
  void valrelix$startFlee(net.minecraft.class_1297 threat, int durationTicks);
  boolean valrelix$isFleeing();
}
