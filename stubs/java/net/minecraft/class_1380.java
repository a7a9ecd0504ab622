// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.EnumSet;

/** Bow attack goal: shoots the target (2 damage) once every attack interval while in range. */
public class class_1380<T extends class_1308> extends class_1352 {
  private final T actor;
  private int attackInterval;
  private final float range;
  private int cooldown;

  public class_1380(T actor, int attackInterval, float range) {
    this.actor = actor;
    this.attackInterval = attackInterval;
    this.range = range;
    method_6265(EnumSet.of(class_4134.field_18406));
  }

  public void method_6305(int attackInterval) { this.attackInterval = attackInterval; }
  public int attackInterval() { return attackInterval; }

  @Override
  public boolean method_6264() {
    class_1309 target = actor.method_5968();
    return target != null && target.method_5805() && actor.method_5858(target) <= range * range;
  }

  @Override
  public void method_6268() {
    class_1309 target = actor.method_5968();
    if (target == null || --cooldown > 0) return;
    if (actor.method_37908().canSee(actor, target)) target.damage(new class_1282("arrow", actor), 2.0f);
    cooldown = attackInterval;
  }
}
