// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * Goal selector, ticked as the game's: stop goals that should not continue, start goals whose
 * controls are free or held by a goal that can give way, tick the running ones.
 */
public class class_1355 {
  private final Set<class_4135> goals = new LinkedHashSet<>();
  private final Map<class_1352.class_4134, class_4135> byControl = new EnumMap<>(class_1352.class_4134.class);

  public void method_6277(int priority, class_1352 goal) { goals.add(new class_4135(priority, goal)); }

  public void method_6280(class_1352 goal) {
    for (class_4135 pg : goals) if (pg.method_19058() == goal) pg.method_6270();
    goals.removeIf(pg -> pg.method_19058() == goal);
    byControl.values().removeIf(pg -> !pg.isRunning());
  }

  public Set<class_4135> method_35115() { return goals; }

  public void tick() {
    for (class_4135 pg : new ArrayList<>(goals)) {
      if (pg.isRunning() && !pg.method_6266()) pg.method_6270();
    }
    byControl.values().removeIf(pg -> !pg.isRunning());
    for (class_4135 pg : new ArrayList<>(goals)) {
      if (pg.isRunning() || !controlsFree(pg) || !pg.method_6264()) continue;
      for (class_1352.class_4134 control : pg.method_6271()) {
        class_4135 old = byControl.put(control, pg);
        if (old != null) old.method_6270();
      }
      pg.method_6269();
    }
    for (class_4135 pg : new ArrayList<>(goals)) {
      if (pg.isRunning()) pg.method_6268();
    }
  }

  private boolean controlsFree(class_4135 pg) {
    for (class_1352.class_4134 control : pg.method_6271()) {
      class_4135 holder = byControl.get(control);
      if (holder != null && holder.isRunning() && !holder.canBeReplacedBy(pg)) return false;
    }
    return true;
  }
}
