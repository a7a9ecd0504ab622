// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Local difficulty at a spot: here the world's difficulty. */
public record class_1266(class_1267 difficulty) {}
