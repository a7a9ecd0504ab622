// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Particle type. */
public class class_2396<T extends class_2394> {}
