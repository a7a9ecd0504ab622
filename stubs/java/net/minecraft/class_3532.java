// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_3532 {
  private class_3532() {}
  public static double method_15350(double v, double min, double max) { return v < min ? min : Math.min(v, max); }
  public static int method_15384(double v) { return (int) Math.ceil(v); }
  public static int method_15386(float v) { return (int) Math.ceil(v); }
}
