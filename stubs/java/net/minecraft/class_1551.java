// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Drowned. */
public class class_1551 extends class_1642 {
  public class_1551(class_1299<? extends class_1551> type, class_1937 world) { super(type, world); }
}
