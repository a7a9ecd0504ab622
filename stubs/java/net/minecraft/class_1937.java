// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

/**
 * World: blocks in a map (unset = air), entities in a list, game rules, dimension, difficulty,
 * rain, one biome, its registries. Sounds, particles and crack progress do nothing.
 */
public abstract class class_1937 {
  /**
   * This is fixed false here, while Minecraft sets it true for client worlds.
   */
  public final boolean field_9236 = false;
  private final Map<class_2338, class_2248> blocks = new HashMap<>();
  private final Map<class_2338, class_2586> blockEntities = new HashMap<>();
  protected final List<class_1297> entities = new ArrayList<>();
  private final class_1928 gameRules = new class_1928();
  private final class_5455 registries = new class_5455();
  private final class_5321<class_1937> dimension;
  private final class_6880<class_1959> biome;
  private class_1267 difficulty = class_1267.field_5802;
  private boolean raining;

  protected class_1937(class_5321<class_1937> dimension, class_1959 biome) {
    this.dimension = dimension;
    this.biome = new class_6880.class_6883<>(null, biome);
  }

  public abstract boolean method_8393(int chunkX, int chunkZ);

  public abstract boolean method_8649(class_1297 entity);

  public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124).method_9564(); }

  public void setBlock(class_2338 pos, class_2248 block) {
    class_2338 key = pos.toImmutable();
    if (block == class_2246.field_10124) blocks.remove(key); else blocks.put(key, block);
    if (block.method_9564().method_31709()) blockEntities.put(key, new class_2586()); else blockEntities.remove(key);
  }

  public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

  public boolean collides(class_238 box) {
    for (int bx = (int) Math.floor(box.minX); bx < box.maxX; bx++)
      for (int by = (int) Math.floor(box.minY); by < box.maxY; by++)
        for (int bz = (int) Math.floor(box.minZ); bz < box.maxZ; bz++)
          if (method_8320(new class_2338(bx, by, bz)).hasCollision()) return true;
    return false;
  }

  public <T extends class_1297> List<T> method_8390(Class<T> type, class_238 box, Predicate<? super T> filter) {
    List<T> found = new ArrayList<>();
    for (class_1297 e : entities) {
      if (type.isInstance(e) && !e.method_31481() && e.method_5829().intersects(box) && filter.test(type.cast(e))) found.add(type.cast(e));
    }
    return found;
  }

  public class_1657 method_8604(double x, double y, double z, double maxDistance, Predicate<class_1297> filter) {
    class_1657 best = null;
    double bestDist = maxDistance < 0 ? Double.MAX_VALUE : maxDistance * maxDistance;
    for (class_1297 e : entities) {
      if (e instanceof class_1657 p && filter.test(p) && p.method_5649(x, y, z) < bestDist) {
        best = p;
        bestDist = p.method_5649(x, y, z);
      }
    }
    return best;
  }

  /** Walks the segment block by block; the first block with collision is the hit. */
  public class_3965 method_17742(class_3959 context) {
    class_243 s = context.start, e = context.end;
    double[] start = {s.field_1352, s.field_1351, s.field_1350};
    double[] delta = {e.field_1352 - s.field_1352, e.field_1351 - s.field_1351, e.field_1350 - s.field_1350};
    int[] cell = new int[3], step = new int[3];
    double[] tMax = new double[3], tDelta = new double[3];
    for (int a = 0; a < 3; a++) {
      cell[a] = (int) Math.floor(start[a]);
      step[a] = delta[a] > 0 ? 1 : -1;
      tDelta[a] = delta[a] == 0 ? Double.MAX_VALUE : Math.abs(1.0 / delta[a]);
      double edge = delta[a] > 0 ? cell[a] + 1 - start[a] : start[a] - cell[a];
      tMax[a] = delta[a] == 0 ? Double.MAX_VALUE : edge * tDelta[a];
    }
    double t = 0;
    while (t <= 1.0) {
      class_2338 pos = new class_2338(cell[0], cell[1], cell[2]);
      if (method_8320(pos).hasCollision()) {
        return new class_3965(new class_243(start[0] + delta[0] * t, start[1] + delta[1] * t, start[2] + delta[2] * t), pos, false);
      }
      int a = tMax[0] < tMax[1] ? (tMax[0] < tMax[2] ? 0 : 2) : (tMax[1] < tMax[2] ? 1 : 2);
      t = tMax[a];
      cell[a] += step[a];
      tMax[a] += tDelta[a];
    }
    return new class_3965(e, class_2338.method_49638(e), true);
  }

  public boolean canSee(class_1297 from, class_1297 to) {
    return method_17742(new class_3959(from.method_33571(), to.method_33571(), class_3959.class_3960.field_17558,
        class_3959.class_242.field_1348, from)).method_17783() == class_239.class_240.field_1333;
  }

  public boolean method_8651(class_2338 pos, boolean drop, class_1297 breaker) {
    class_2680 state = method_8320(pos);
    if (state.method_26215()) return false;
    if (drop && this instanceof class_3218 server) {
      for (class_1799 stack : class_2248.method_9562(state, server, pos, method_8321(pos))) {
        method_8649(new class_1542(this, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, stack));
      }
    }
    setBlock(pos, class_2246.field_10124);
    return true;
  }

  /** Crack progress is drawn by clients; nothing here shows it. */
  public void method_8517(int entityId, class_2338 pos, int progress) {}

  /**
   * This plays nothing, while Minecraft sends the sound to nearby players other than except.
   */
  public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {}

  public class_1928 method_8450() { return gameRules; }
  public class_5321<class_1937> method_27983() { return dimension; }
  public class_5455 method_30349() { return registries; }
  public class_1267 method_8407() { return difficulty; }
  public void setDifficulty(class_1267 difficulty) { this.difficulty = difficulty; }
  public boolean method_8419() { return raining; }
  public void setRaining(boolean raining) { this.raining = raining; }
  /**
   * Every position gives the one biome passed to the constructor, unlike Minecraft, where the
   * biome depends on the position.
   */
  public class_6880<class_1959> method_23753(class_2338 pos) { return biome; }

  /** No block with collision above the position. */
  public boolean method_8311(class_2338 pos) {
    for (Map.Entry<class_2338, class_2248> b : blocks.entrySet()) {
      class_2338 p = b.getKey();
      if (p.method_10263() == pos.method_10263() && p.method_10260() == pos.method_10260() && p.method_10264() > pos.method_10264()
          && b.getValue().method_9564().hasCollision()) return false;
    }
    return true;
  }
}
