// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.EnumSet;

/**
 * The zombie's vanilla melee goal, kept minimal: starts at most once every 20 ticks while the
 * target lives, walks to it, continues while navigation is not idle, hits within reach.
 */
public class MeleeAttackGoal extends class_1352 {
  private final class_1308 mob;
  private final double speed;
  private int nextStart;
  private int nextAttack;

  public MeleeAttackGoal(class_1308 mob, double speed) {
    this.mob = mob;
    this.speed = speed;
    method_6265(EnumSet.of(class_4134.field_18405, class_4134.field_18406));
  }

  @Override
  public boolean method_6264() {
    class_1309 target = mob.method_5968();
    return target != null && target.method_5805() && mob.field_6012 >= nextStart;
  }

  @Override
  public boolean method_6266() {
    class_1309 target = mob.method_5968();
    return target != null && target.method_5805() && !mob.method_5942().method_6357();
  }

  @Override
  public void method_6269() {
    nextStart = mob.field_6012 + 20;
    mob.method_5942().method_6335(mob.method_5968(), speed);
  }

  @Override public void method_6270() { mob.method_5942().method_6340(); }

  @Override
  public void method_6268() {
    class_1309 target = mob.method_5968();
    if (target == null) return;
    mob.method_5988().method_6226(target, 30.0f, 30.0f);
    double reach = mob.method_17681() * 2.0 * mob.method_17681() * 2.0 + target.method_17681();
    if (mob.field_6012 >= nextAttack && mob.method_5858(target) <= reach) {
      mob.method_6121(target);
      nextAttack = mob.field_6012 + 20;
    }
  }
}
