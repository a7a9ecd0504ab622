// Stand-in for the part of a Minecraft server that Fabric Loader starts: it calls each main
// entrypoint once, then makes worlds, applying the registered biome modifications.
package net.fabricmc.loader.impl;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.biome.v1.BiomeModifications;
import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.class_1299;
import net.minecraft.class_1311;
import net.minecraft.class_1887;
import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_5321;
import net.minecraft.class_5483;
import net.minecraft.class_7924;

public final class Host {
  private Host() {}

  /** Starts the server side: forgets earlier listeners, then runs every main entrypoint. */
  public static void boot() {
    ServerEntityEvents.ENTITY_LOAD.clear();
    ServerEntityEvents.ENTITY_UNLOAD.clear();
    ServerLivingEntityEvents.AFTER_DAMAGE.clear();
    ServerLivingEntityEvents.AFTER_DEATH.clear();
    BiomeModifications.clear();
    for (String name : FabricLoaderImpl.INSTANCE.mainEntrypoints()) {
      try {
        ((ModInitializer) Class.forName(name).getDeclaredConstructor().newInstance()).onInitialize();
      } catch (ReflectiveOperationException e) {
        throw new IllegalStateException("cannot start entrypoint " + name, e);
      }
    }
  }

  public static class_3218 newWorld() { return newWorld("overworld", class_1959.class_1963.field_9382); }

  /**
   * Makes a world of the given dimension with one biome of the given precipitation (vanilla
   * monster and creature spawns, then the biome modifications) and a stone floor under y = 0.
   */
  public static class_3218 newWorld(String dimension, class_1959.class_1963 precipitation) {
    class_1959 biome = new class_1959(precipitation);
    biome.spawnSettings.get(class_1311.field_6302).add(new class_5483.class_1964(class_1299.field_6051, 100, 4, 4));
    biome.spawnSettings.get(class_1311.field_6302).add(new class_5483.class_1964(class_1299.SKELETON, 100, 4, 4));
    biome.spawnSettings.get(class_1311.field_6302).add(new class_5483.class_1964(class_1299.CREEPER, 100, 4, 4));
    biome.spawnSettings.get(class_1311.field_6294).add(new class_5483.class_1964(class_1299.COW, 8, 4, 4));
    class_5321<class_1937> key = new class_5321<>(class_7924.OVERWORLD.registry(), class_2960.method_60656(dimension));
    BiomeModifications.apply(biome, key);
    class_3218 world = new class_3218(key, biome);
    class_2378<class_1887> enchantments = world.method_30349().add(class_7924.field_41265, new class_2378<>(class_7924.field_41265, null));
    for (String id : new String[] {"efficiency", "fortune", "silk_touch", "unbreaking", "mending"}) {
      enchantments.register(id, new class_1887());
    }
    for (int x = -32; x <= 32; x++)
      for (int z = -32; z <= 32; z++) world.setBlock(new class_2338(x, -1, z), class_2246.field_10340);
    return world;
  }
}
