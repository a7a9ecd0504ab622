// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_3417 {
  private class_3417() {}
  public static final class_3414 field_15197 = new class_3414();
  public static final class_3414 field_15215 = new class_3414();
  public static final class_3414 field_20614 = new class_3414();
}
