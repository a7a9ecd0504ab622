// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Animal (a cow here). */
public class class_1429 extends class_1308 {
  public class_1429(class_1299<? extends class_1429> type, class_1937 world) { super(type, world); }
}
