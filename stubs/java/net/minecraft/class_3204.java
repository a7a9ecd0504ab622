// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Chunk ticket manager: tickets per chunk (spawn chunks, players near them, forced chunks).
 * {@link #method_15892} applies pending changes through the propagator's level and each changed
 * chunk holder, which loads or unloads its chunk.
 */
public class class_3204 {
  static final int LOADED = 33;
  static final int UNLOADED = 46;
  private static final int VIEW_RADIUS = 2;

  private final class_3218 world;
  private final Map<Long, List<String>> tickets = new HashMap<>();
  private final Set<Long> pending = new LinkedHashSet<>();
  private final Map<class_3222, Long> playerChunks = new HashMap<>();
  private final Map<Long, class_3193> holders = new HashMap<>();
  private final class_3205 propagator = new class_3205();

  public class_3204(class_3218 world) { this.world = world; }

  public static long pos(int x, int z) { return (x & 0xFFFFFFFFL) | ((z & 0xFFFFFFFFL) << 32); }

  void trackPlayer(class_3222 player, long chunk) {
    Long old = playerChunks.get(player);
    if (old != null && old == chunk) return;
    if (old != null) method_14051(old, player);
    method_14048(chunk, player);
    playerChunks.put(player, chunk);
  }

  public void method_14048(long chunk, class_3222 player) { aroundChunk(chunk, true); }

  public void method_14051(long chunk, class_3222 player) { aroundChunk(chunk, false); }

  private void aroundChunk(long chunk, boolean add) {
    int cx = (int) chunk, cz = (int) (chunk >> 32);
    for (int dx = -VIEW_RADIUS; dx <= VIEW_RADIUS; dx++)
      for (int dz = -VIEW_RADIUS; dz <= VIEW_RADIUS; dz++) {
        if (add) method_17290("player", pos(cx + dx, cz + dz), LOADED);
        else method_17291("player", pos(cx + dx, cz + dz), LOADED);
      }
  }

  public void method_17290(String type, long chunk, int level) {
    tickets.computeIfAbsent(chunk, c -> new ArrayList<>()).add(type);
    pending.add(chunk);
  }

  public void method_17291(String type, long chunk, int level) {
    List<String> list = tickets.get(chunk);
    if (list != null && list.remove(type)) pending.add(chunk);
  }

  public void method_14041(long chunk, boolean forced) {
    if (forced) method_17290("forced", chunk, LOADED); else method_17291("forced", chunk, LOADED);
  }

  /** Applies the pending ticket changes; true when any chunk changed. */
  public boolean method_15892() {
    List<Long> changed = new ArrayList<>(pending);
    pending.clear();
    for (long chunk : changed) {
      List<String> list = tickets.get(chunk);
      propagator.method_15478(chunk, list == null || list.isEmpty() ? UNLOADED : LOADED);
    }
    for (long chunk : changed) holders.computeIfAbsent(chunk, c -> new class_3193(world, c)).method_14007(propagator.level(chunk));
    return !changed.isEmpty();
  }

  /** Ticket distance level per chunk. */
  public static class class_3205 {
    private final Map<Long, Integer> levels = new HashMap<>();

    public void method_15478(long chunk, int level) { levels.put(chunk, level); }

    int level(long chunk) { return levels.getOrDefault(chunk, UNLOADED); }
  }
}
