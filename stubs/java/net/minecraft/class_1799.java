// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** Item stack with its count and enchantments. */
public class class_1799 {
  public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

  private final class_1792 item;
  private int count;
  final Map<class_6880<class_1887>, Integer> enchantments = new LinkedHashMap<>();

  public class_1799(class_1792 item) { this(item, 1); }

  public class_1799(class_1792 item, int count) {
    this.item = item;
    this.count = count;
  }

  public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }
  public class_1792 method_7909() { return method_7960() ? class_1802.field_8162 : item; }
  public int method_7947() { return method_7960() ? 0 : count; }
  public void method_7939(int count) { this.count = count; }
  public void method_7934(int amount) { count -= amount; }

  public class_1799 method_7972() {
    if (method_7960()) return field_8037;
    class_1799 copy = new class_1799(item, count);
    copy.enchantments.putAll(enchantments);
    return copy;
  }

  public float method_7924(class_2680 state) { return method_7909().getMiningSpeed(state); }
  public boolean method_7951(class_2680 state) { return method_7909().isCorrectForDrops(state); }
  public class_6880<class_1792> method_41409() { return class_7923.field_41178.entryOf(method_7909()); }
  /**
   * Only the FOOD component is answered and any other type gives null, unlike Minecraft, where
   * items carry many default components.
   */
  public <T> T method_57824(class_9331<T> type) { return method_7909().component(type); }

  @Override public String toString() { return count + " " + method_7909(); }
}
