// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_7923 {
  private class_7923() {}
  public static final class_2378<class_2248> field_41175 = new class_2378<>(class_7924.field_41254, class_2960.method_60656("air"));
  public static final class_2378<class_1792> field_41178 = new class_2378<>(class_7924.ITEM, class_2960.method_60656("air"));

  static {
    // Fill both registries whichever class is touched first.
    class_2246.init();
    class_1802.init();
  }
}
