// Stand-in for Fabric API's biome selectors.
package net.fabricmc.fabric.api.biome.v1;

import java.util.function.Predicate;

import net.minecraft.class_7924;

public final class BiomeSelectors {
  private BiomeSelectors() {}

  public static Predicate<BiomeSelectionContext> foundInOverworld() {
    return context -> context.canGenerateIn(class_7924.OVERWORLD);
  }
}
