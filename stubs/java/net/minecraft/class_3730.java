// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Spawn reason. */
public enum class_3730 { field_16459 }
