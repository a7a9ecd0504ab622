// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/**
 * Items: tools {@code <material>_<type>} (wooden, stone, iron, golden, diamond, netherite x
 * pickaxe, axe, shovel, hoe), swords, trident, iron armor, meats; block items come with blocks.
 */
public final class class_1802 {
  private class_1802() {}

  static void init() {}

  private static final String[] MATERIALS = {"wooden", "stone", "iron", "golden", "diamond", "netherite"};
  private static final int[] TIERS = {0, 1, 2, 0, 3, 4};
  private static final float[] SPEEDS = {2.0f, 4.0f, 6.0f, 12.0f, 8.0f, 9.0f};

  public static final class_1792 field_8162 = class_7923.field_41178.register("air", new class_1792());

  static {
    for (int i = 0; i < MATERIALS.length; i++) {
      for (String type : new String[] {"pickaxe", "axe", "shovel", "hoe"}) {
        class_7923.field_41178.register(MATERIALS[i] + "_" + type, new class_1766(type, TIERS[i], SPEEDS[i]));
      }
      class_7923.field_41178.register(MATERIALS[i] + "_sword", new class_1829());
    }
    class_7923.field_41178.register("trident", new class_1835());
    class_7923.field_41178.register("iron_helmet", new class_1738(class_1304.field_6169));
    class_7923.field_41178.register("iron_chestplate", new class_1738(class_1304.field_6174));
    class_7923.field_41178.register("iron_leggings", new class_1738(class_1304.field_6172));
    class_7923.field_41178.register("iron_boots", new class_1738(class_1304.field_6166));
    String[] meats = {"beef", "porkchop", "chicken", "mutton", "rabbit", "cooked_beef", "rotten_flesh"};
    int[] nutrition = {3, 3, 2, 2, 3, 8, 4};
    for (int i = 0; i < meats.length; i++) {
      class_7923.field_41178.register(meats[i], new class_1792(new class_4174(nutrition[i])));
    }
  }

  public static final class_1792 field_8387 = class_7923.field_41178.method_10223(class_2960.method_60656("stone_pickaxe"));
}
