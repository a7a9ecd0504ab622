// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Item, with an optional FOOD component. */
public class class_1792 {
  private final class_4174 food;

  public class_1792() { this(null); }

  public class_1792(class_4174 food) { this.food = food; }

  public float getMiningSpeed(class_2680 state) { return 1.0f; }

  public boolean isCorrectForDrops(class_2680 state) { return false; }

  @SuppressWarnings("unchecked")
  <T> T component(class_9331<T> type) { return type == class_9334.field_50075 ? (T) food : null; }

  @Override public String toString() {
    class_6880.class_6883<class_1792> entry = class_7923.field_41178.entryOf(this);
    return entry == null ? "item" : entry.method_40230().get().method_29177().toString();
  }
}
