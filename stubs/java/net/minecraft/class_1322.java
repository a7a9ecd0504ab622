// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Attribute modifier. */
public record class_1322(class_2960 id, double amount, class_1323 operation) {
  public enum class_1323 { field_6328, field_6330, field_6331 }
}
