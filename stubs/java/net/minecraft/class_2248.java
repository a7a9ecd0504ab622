// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.List;
import java.util.Set;

/**
 * Block: hardness (-1 unbreakable), the tool kind and tier it needs, collision, block entity,
 * tags, and its own item as its drop.
 */
public class class_2248 {
  private static final class_2498 SOUNDS = new class_2498();

  final float hardness;
  final String toolKind;
  final int toolTier;
  final boolean requiresTool;
  final boolean collision;
  final boolean blockEntity;
  final Set<class_6862<class_2248>> tags;
  private final class_2680 state = new class_2680(this);

  public class_2248(float hardness, String toolKind, int toolTier, boolean requiresTool, boolean collision,
      boolean blockEntity, Set<class_6862<class_2248>> tags) {
    this.hardness = hardness;
    this.toolKind = toolKind;
    this.toolTier = toolTier;
    this.requiresTool = requiresTool;
    this.collision = collision;
    this.blockEntity = blockEntity;
    this.tags = tags;
  }

  public class_2680 method_9564() { return state; }

  class_2498 sounds() { return SOUNDS; }

  public static List<class_1799> method_9562(class_2680 state, class_3218 world, class_2338 pos, class_2586 blockEntity) {
    class_1792 item = class_7923.field_41178.method_10223(class_7923.field_41175.entryOf(state.method_26204()).method_40230().get().method_29177());
    return item == class_1802.field_8162 ? List.of() : List.of(new class_1799(item));
  }

  @Override public String toString() {
    return "Block{" + class_7923.field_41175.entryOf(this).method_40230().get().method_29177() + "}";
  }
}
