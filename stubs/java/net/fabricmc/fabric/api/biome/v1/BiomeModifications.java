// Stand-in for Fabric API's biome modifications: kept in phase order and applied by the host to
// each biome of a world it makes.
package net.fabricmc.fabric.api.biome.v1;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Consumer;
import java.util.function.Predicate;

import net.minecraft.class_1937;
import net.minecraft.class_1959;
import net.minecraft.class_2960;
import net.minecraft.class_5321;

public final class BiomeModifications {
  private record Modification(ModificationPhase phase, Predicate<BiomeSelectionContext> selector,
      Consumer<BiomeModificationContext> modifier) {}

  private static final List<Modification> MODIFICATIONS = new ArrayList<>();

  private BiomeModifications() {}

  public static BiomeModification create(class_2960 id) { return new BiomeModification(); }

  public static void clear() { MODIFICATIONS.clear(); }

  /** Applies every modification whose selector takes a biome of the given dimension. */
  public static void apply(class_1959 biome, class_5321<class_1937> dimension) {
    BiomeModificationContext.SpawnSettingsContext spawns = new BiomeModificationContext.SpawnSettingsContext() {
      @Override public void addSpawn(net.minecraft.class_1311 group, net.minecraft.class_5483.class_1964 entry) {
        biome.spawnSettings.get(group).add(entry);
      }

      @Override public boolean removeSpawnsOfEntityType(net.minecraft.class_1299<?> type) {
        boolean removed = false;
        for (var list : biome.spawnSettings.spawners.values()) removed |= list.removeIf(e -> e.type() == type);
        return removed;
      }
    };
    MODIFICATIONS.stream().sorted(Comparator.comparing(Modification::phase))
        .filter(m -> m.selector().test(dimension::equals))
        .forEach(m -> m.modifier().accept(() -> spawns));
  }

  /** A named modification to which steps are added. */
  public static final class BiomeModification {
    public BiomeModification add(ModificationPhase phase, Predicate<BiomeSelectionContext> selector,
        Consumer<BiomeModificationContext> modifier) {
      MODIFICATIONS.add(new Modification(phase, selector, modifier));
      return this;
    }
  }
}
