// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_7924 {
  private class_7924() {}
  private static final class_2960 ROOT = class_2960.method_60656("root");
  public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>(ROOT, class_2960.method_60656("block"));
  public static final class_5321<class_2378<class_1792>> ITEM = new class_5321<>(ROOT, class_2960.method_60656("item"));
  public static final class_5321<class_2378<class_1887>> field_41265 = new class_5321<>(ROOT, class_2960.method_60656("enchantment"));
  public static final class_5321<class_1937> OVERWORLD = new class_5321<>(class_2960.method_60656("dimension"), class_2960.method_60656("overworld"));
}
