// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Particle effect (nothing is drawn). */
public interface class_2394 {}
