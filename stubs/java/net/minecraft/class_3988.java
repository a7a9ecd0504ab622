// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Merchant (a villager here). */
public class class_3988 extends class_1308 {
  public class_3988(class_1299<? extends class_3988> type, class_1937 world) { super(type, world); }
}
