// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.Comparator;
import java.util.EnumSet;
import java.util.function.Predicate;

/**
 * Active target goal: the nearest valid, visible entity of its class within the follow range
 * (one try in reciprocalChance ticks) becomes the mob's target.
 */
public class class_1400<T extends class_1309> extends class_1352 {
  protected final class_1308 mob;
  protected final Class<T> field_6643;
  private final int reciprocalChance;
  private final boolean checkVisibility;
  private final Predicate<class_1309> predicate;
  private class_1309 candidate;

  public class_1400(class_1308 mob, Class<T> targetClass, boolean checkVisibility) {
    this(mob, targetClass, 10, checkVisibility, false, null);
  }

  /**
   * checkCanNavigate is ignored in this stub, unlike Minecraft, where true also requires a path to
   * the target.
   */
  public class_1400(class_1308 mob, Class<T> targetClass, int reciprocalChance, boolean checkVisibility,
      boolean checkCanNavigate, Predicate<class_1309> predicate) {
    this.mob = mob;
    this.field_6643 = targetClass;
    this.reciprocalChance = reciprocalChance;
    this.checkVisibility = checkVisibility;
    this.predicate = predicate;
    method_6265(EnumSet.of(class_4134.field_18408));
  }

  private double range() { return mob.method_5996(class_5134.field_23717).getValue(); }

  private boolean valid(class_1309 e) {
    return e != mob && e.method_5805() && !e.method_7325() && !(e instanceof class_1657 p && p.method_7337())
        && mob.method_5858(e) <= range() * range();
  }

  @Override
  public boolean method_6264() {
    if (reciprocalChance > 0 && mob.method_59922().method_43048(reciprocalChance) != 0) return false;
    candidate = mob.method_37908().method_8390(field_6643, mob.method_5829().method_1014(range()),
            e -> valid(e) && (predicate == null || predicate.test(e)) && (!checkVisibility || mob.method_37908().canSee(mob, e)))
        .stream().min(Comparator.comparingDouble(mob::method_5858)).orElse(null);
    return candidate != null;
  }

  @Override public void method_6269() { mob.method_5980(candidate); }

  /**
   * There is no visibility timeout here, while Minecraft drops a target kept out of sight too long
   * when visibility is checked.
   */
  @Override
  public boolean method_6266() {
    class_1309 target = mob.method_5968();
    return target != null && valid(target);
  }

  @Override public void method_6270() { mob.method_5980(null); }
}
