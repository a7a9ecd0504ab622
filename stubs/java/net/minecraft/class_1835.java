// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Trident. */
public class class_1835 extends class_1792 {}
