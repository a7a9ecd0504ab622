// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Entity attribute with its default value. */
public class class_1320 {
  final double defaultValue;

  public class_1320(double defaultValue) { this.defaultValue = defaultValue; }
}
