// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Sound event (nothing is played). */
public class class_3414 {}
