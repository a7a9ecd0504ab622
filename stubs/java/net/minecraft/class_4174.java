// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Food component: nutrition. */
public record class_4174(int comp_2491) {}
