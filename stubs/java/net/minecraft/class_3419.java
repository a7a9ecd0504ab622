// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Sound category. */
public enum class_3419 { field_15245, field_15248, field_15256 }
