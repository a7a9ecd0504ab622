// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_9334 {
  private class_9334() {}
  public static final class_9331<class_4174> field_50075 = new class_9331<>();
}
