// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Equipment slot. */
public enum class_1304 { field_6173, field_6171, field_6166, field_6172, field_6174, field_6169 }
