// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_1893 {
  private class_1893() {}
  public static final class_5321<class_1887> field_9131 = class_5321.of(class_7924.field_41265, class_2960.method_60656("efficiency"));
}
