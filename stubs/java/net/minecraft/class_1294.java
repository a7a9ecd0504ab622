// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_1294 {
  private class_1294() {}
  public static final class_6880<class_1291> HASTE = new class_6880.class_6883<>(null, new class_1291());
  public static final class_6880<class_1291> field_5901 = new class_6880.class_6883<>(null, new class_1291());
}
