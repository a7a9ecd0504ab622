// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Server player. */
public class class_3222 extends class_1657 {
  public class_3222(class_1299<? extends class_3222> type, class_1937 world) { super(type, world); }
}
