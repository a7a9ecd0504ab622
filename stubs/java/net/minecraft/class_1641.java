// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Zombie variant the mod leaves alone (husk). */
public class class_1641 extends class_1642 {
  public class_1641(class_1299<? extends class_1641> type, class_1937 world) { super(type, world); }
}
