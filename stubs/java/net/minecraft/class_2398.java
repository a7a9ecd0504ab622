// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_2398 {
  private class_2398() {}
  public static final class_2396<class_2392> field_11218 = new class_2396<>();
}
