// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Item particle. */
public record class_2392(class_2396<class_2392> type, class_1799 stack) implements class_2394 {}
