// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Hand. */
public enum class_1268 { field_5808, field_5810 }
