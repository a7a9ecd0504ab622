// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;

/**
 * Server world: entities tick only in loaded chunks; a chunk is loaded while its ticket manager
 * holds a ticket for it. Spawning fires ENTITY_LOAD (at once in a loaded chunk, else when it
 * loads); unloading a chunk or removing an entity fires ENTITY_UNLOAD.
 */
public class class_3218 extends class_1937 implements class_5425 {
  private final class_3204 ticketManager = new class_3204(this);
  private final Set<Long> loadedChunks = new HashSet<>();
  private final Set<class_1297> loadedEntities = new HashSet<>();

  public class_3218(class_5321<class_1937> dimension, class_1959 biome) {
    super(dimension, biome);
    for (int cx = -2; cx <= 2; cx++)
      for (int cz = -2; cz <= 2; cz++) ticketManager.method_17290("start", class_3204.pos(cx, cz), 33);
    ticketManager.method_15892();
  }

  public class_3204 ticketManager() { return ticketManager; }

  static long chunkOf(class_1297 e) {
    return class_3204.pos((int) Math.floor(e.method_23317()) >> 4, (int) Math.floor(e.method_23321()) >> 4);
  }

  @Override public boolean method_8393(int chunkX, int chunkZ) { return loadedChunks.contains(class_3204.pos(chunkX, chunkZ)); }

  @Override
  public boolean method_8649(class_1297 entity) {
    if (entity.method_31481() || entities.contains(entity)) return false;
    entities.add(entity);
    if (loadedChunks.contains(chunkOf(entity))) load(entity);
    return true;
  }

  private void load(class_1297 entity) {
    if (loadedEntities.add(entity)) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, this);
  }

  void onRemoved(class_1297 entity) {
    entities.remove(entity);
    if (loadedEntities.remove(entity)) ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(entity, this);
  }

  void setChunkLoaded(long chunk, boolean loaded) {
    if (loaded ? !loadedChunks.add(chunk) : !loadedChunks.remove(chunk)) return;
    for (class_1297 e : new ArrayList<>(entities)) {
      if (chunkOf(e) != chunk) continue;
      if (loaded) load(e);
      else if (loadedEntities.remove(e)) ServerEntityEvents.ENTITY_UNLOAD.invoker().onUnload(e, this);
    }
  }

  public class_1297 method_14190(UUID uuid) {
    for (class_1297 e : entities) if (e.method_5667().equals(uuid)) return e;
    return null;
  }

  public List<class_3222> method_18456() {
    List<class_3222> players = new ArrayList<>();
    for (class_1297 e : entities) if (e instanceof class_3222 p) players.add(p);
    return players;
  }

  /** Creates an entity of the type at a spot and spawns it. */
  public <T extends class_1297> T spawn(class_1299<T> type, double x, double y, double z) {
    T entity = type.method_5883(this);
    entity.method_5808(x, y, z, 0.0f, 0.0f);
    method_8649(entity);
    return entity;
  }

  /** Particles are drawn by clients; nothing here shows them. */
  public void method_14199(class_2394 particle, double x, double y, double z, int count, double dx, double dy, double dz,
      double speed) {}

  /** One game tick: chunk tickets follow the players, tickets are applied, loaded entities age and tick. */
  public void tick() {
    for (class_3222 player : method_18456()) ticketManager.trackPlayer(player, chunkOf(player));
    ticketManager.method_15892();
    for (class_1297 e : new ArrayList<>(entities)) {
      if (e.method_31481() || !loadedEntities.contains(e)) continue;
      e.field_6012++; // the age counts before the entity ticks, as the game's world does
      e.method_5773();
    }
  }

  public void tick(int ticks) {
    for (int i = 0; i < ticks; i++) tick();
  }
}
