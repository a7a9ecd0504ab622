// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/** Spawn settings: spawn entries per group. */
public class class_5483 {
  public final Map<class_1311, List<class_1964>> spawners = new EnumMap<>(class_1311.class);

  public List<class_1964> get(class_1311 group) { return spawners.computeIfAbsent(group, g -> new ArrayList<>()); }

  /** Spawn entry. */
  public record class_1964(class_1299<?> type, int weight, int minGroupSize, int maxGroupSize) {}
}
