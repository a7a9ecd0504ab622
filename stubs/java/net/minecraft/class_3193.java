// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Chunk holder: loads or unloads its chunk as its level says. */
public class class_3193 {
  private final class_3218 world;
  private final long chunk;

  public class_3193(class_3218 world, long chunk) {
    this.world = world;
    this.chunk = chunk;
  }

  public void method_14007(int level) { world.setChunkLoaded(chunk, level <= class_3204.LOADED); }
}
