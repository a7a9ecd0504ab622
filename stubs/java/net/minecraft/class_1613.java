// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Skeleton. */
public class class_1613 extends class_1547 {
  public class_1613(class_1299<? extends class_1613> type, class_1937 world) { super(type, world); }
}
