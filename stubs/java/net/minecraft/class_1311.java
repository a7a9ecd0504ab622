// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Spawn group with its mob cap. */
public enum class_1311 {
  field_6302(70),
  field_6294(10);

  private final int field_6297;

  class_1311(int capacity) { this.field_6297 = capacity; }

  public int method_6134() { return field_6297; }
}
