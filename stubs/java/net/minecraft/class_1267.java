// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Difficulty. */
public enum class_1267 { field_5801, field_5805, field_5802, field_5807 }
