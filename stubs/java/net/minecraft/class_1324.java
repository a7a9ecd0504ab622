// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Attribute instance: base value and modifiers; its value follows both. */
public class class_1324 {
  private double base;
  private final Map<class_2960, class_1322> modifiers = new LinkedHashMap<>();

  public class_1324(double base) { this.base = base; }

  public double method_6201() { return base; }
  public void method_6192(double value) { base = value; }
  public void method_6200(class_2960 id) { modifiers.remove(id); }
  public void method_26835(class_1322 modifier) { modifiers.put(modifier.id(), modifier); }
  public class_1322 modifier(class_2960 id) { return modifiers.get(id); }

  public double getValue() {
    double added = base;
    for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6328) added += m.amount();
    double value = added;
    for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6330) value += added * m.amount();
    for (class_1322 m : modifiers.values()) if (m.operation() == class_1322.class_1323.field_6331) value *= 1.0 + m.amount();
    return value;
  }
}
