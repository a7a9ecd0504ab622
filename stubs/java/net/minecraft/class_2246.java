// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.Set;

/** The blocks the mod names, plus the few a scene needs, under their minecraft: ids. */
public final class class_2246 {
  private class_2246() {}

  static void init() {}

  private static class_2248 register(String id, class_2248 block) {
    class_7923.field_41175.register(id, block);
    // Every block but air also gets a plain item under its own id, so wall_torch, carrots and
    // potatoes become items here, although Minecraft has no items with those ids.
    if (!id.equals("air")) class_7923.field_41178.register(id, new class_1792());
    return block;
  }

  /** Needs a pickaxe of the given tier to drop. */
  private static class_2248 rock(String id, float hardness, int tier) {
    return register(id, new class_2248(hardness, "pickaxe", tier, true, true, false, Set.of()));
  }

  /** Drops with any tool; the given kind mines it faster. */
  private static class_2248 soft(String id, float hardness, String tool) {
    return register(id, new class_2248(hardness, tool, 0, false, true, false, Set.of()));
  }

  /** No collision, breaks at once (torches, crops). */
  private static class_2248 plant(String id) {
    return register(id, new class_2248(0.0f, null, 0, false, false, false, Set.of()));
  }

  public static final class_2248 field_10124 = register("air", new class_2248(0.0f, null, 0, false, false, false, Set.of()));
  public static final class_2248 field_10340 = rock("stone", 1.5f, 0);
  public static final class_2248 field_10566 = soft("dirt", 0.5f, "shovel");
  public static final class_2248 field_10219 = soft("grass_block", 0.6f, "shovel");
  public static final class_2248 field_10402 = soft("mycelium", 0.6f, "shovel");
  public static final class_2248 field_10520 = soft("podzol", 0.5f, "shovel");
  public static final class_2248 field_10253 = soft("coarse_dirt", 0.5f, "shovel");
  public static final class_2248 field_28685 = soft("rooted_dirt", 0.5f, "shovel");
  public static final class_2248 field_10194 = soft("dirt_path", 0.65f, "shovel");
  public static final class_2248 field_10362 = soft("farmland", 0.6f, "shovel");
  public static final class_2248 field_37576 = soft("mud", 0.5f, "shovel");
  public static final class_2248 field_10102 = soft("sand", 0.5f, "shovel");
  public static final class_2248 field_10534 = soft("red_sand", 0.5f, "shovel");
  public static final class_2248 field_10255 = soft("gravel", 0.6f, "shovel");
  public static final class_2248 field_10474 = rock("granite", 1.5f, 0);
  public static final class_2248 field_10508 = rock("diorite", 1.5f, 0);
  public static final class_2248 field_10115 = rock("andesite", 1.5f, 0);
  public static final class_2248 field_28888 = rock("deepslate", 3.0f, 0);
  public static final class_2248 field_27165 = rock("tuff", 1.5f, 0);
  public static final class_2248 field_27114 = rock("calcite", 0.75f, 0);
  public static final class_2248 field_28049 = rock("dripstone_block", 1.5f, 0);
  public static final class_2248 field_9979 = rock("sandstone", 0.8f, 0);
  public static final class_2248 field_10344 = rock("red_sandstone", 0.8f, 0);
  public static final class_2248 field_10460 = soft("clay", 0.6f, "shovel");
  public static final class_2248 field_28681 = soft("moss_block", 0.1f, "hoe");
  public static final class_2248 field_9989 = rock("mossy_cobblestone", 2.0f, 0);
  public static final class_2248 field_10359 = soft("sponge", 0.6f, "hoe");
  public static final class_2248 field_10343 = soft("cobweb", 4.0f, "sword");
  public static final class_2248 field_10240 = soft("red_mushroom_block", 0.2f, "axe");
  public static final class_2248 field_10580 = soft("brown_mushroom_block", 0.2f, "axe");
  public static final class_2248 field_10556 = soft("mushroom_stem", 0.2f, "axe");
  public static final class_2248 field_10491 = soft("snow_block", 0.2f, "shovel");
  /**
   * The snow layer is registered as a full block with collision, unlike Minecraft, where one layer
   * of snow has no collision and deeper layers have only partial shapes.
   */
  public static final class_2248 field_10477 = soft("snow", 0.1f, "shovel");
  public static final class_2248 field_10295 = soft("ice", 0.5f, "pickaxe");
  public static final class_2248 field_10225 = soft("packed_ice", 0.5f, "pickaxe");
  public static final class_2248 field_10114 = soft("soul_sand", 0.5f, "shovel");
  public static final class_2248 field_22090 = soft("soul_soil", 0.5f, "shovel");
  public static final class_2248 field_10092 = rock("magma_block", 0.5f, 0);
  public static final class_2248 field_10515 = rock("netherrack", 0.4f, 0);
  public static final class_2248 field_10471 = rock("end_stone", 3.0f, 0);
  public static final class_2248 field_22091 = rock("basalt", 1.25f, 0);
  public static final class_2248 field_23869 = rock("blackstone", 1.5f, 0);
  public static final class_2248 field_22120 = rock("crimson_nylium", 0.4f, 0);
  public static final class_2248 field_22113 = rock("warped_nylium", 0.4f, 0);
  public static final class_2248 field_10541 = soft("nether_wart_block", 1.0f, "hoe");
  public static final class_2248 field_22115 = soft("warped_wart_block", 1.0f, "hoe");
  public static final class_2248 BEDROCK = register("bedrock", new class_2248(-1.0f, null, 0, false, true, false, Set.of()));
  public static final class_2248 OBSIDIAN = rock("obsidian", 50.0f, 3);
  public static final class_2248 IRON_ORE = rock("iron_ore", 3.0f, 1);
  public static final class_2248 CHEST = register("chest", new class_2248(2.5f, "axe", 0, false, true, true, Set.of()));
  public static final class_2248 OAK_LOG = register("oak_log", new class_2248(2.0f, "axe", 0, false, true, false, Set.of(class_3481.field_15475)));
  public static final class_2248 OAK_LEAVES = register("oak_leaves", new class_2248(0.2f, "hoe", 0, false, true, false, Set.of(class_3481.field_15503)));
  public static final class_2248 TORCH = plant("torch");
  public static final class_2248 WALL_TORCH = plant("wall_torch");
  public static final class_2248 WHEAT = plant("wheat");
  public static final class_2248 CARROTS = plant("carrots");
  public static final class_2248 POTATOES = plant("potatoes");
}
