// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_3481 {
  private class_3481() {}
  public static final class_6862<class_2248> field_15475 = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("logs"));
  public static final class_6862<class_2248> field_15503 = class_6862.method_40092(class_7924.field_41254, class_2960.method_60656("leaves"));
}
