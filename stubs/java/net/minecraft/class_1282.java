// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Damage source. */
public record class_1282(String name, class_1297 attacker) {}
