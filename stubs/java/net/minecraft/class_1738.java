// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Armor piece for one slot. */
public class class_1738 extends class_1792 {
  private final class_1304 slot;

  public class_1738(class_1304 slot) { this.slot = slot; }

  public class_1304 method_7685() { return slot; }
}
