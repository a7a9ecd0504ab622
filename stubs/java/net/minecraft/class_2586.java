// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Block entity: a chest's contents holder; here only its presence. */
public class class_2586 {}
