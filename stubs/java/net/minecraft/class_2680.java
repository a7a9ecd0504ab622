// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Block state: one per block here. */
public class class_2680 {
  private final class_2248 block;

  class_2680(class_2248 block) { this.block = block; }

  public class_2248 method_26204() { return block; }
  public float method_26214(class_1937 world, class_2338 pos) { return block.hardness; }
  public boolean method_26215() { return block == class_2246.field_10124; }
  public boolean method_26164(class_6862<class_2248> tag) { return block.tags.contains(tag); }
  public boolean method_29291() { return block.requiresTool; }
  public boolean method_31709() { return block.blockEntity; }
  public class_2498 method_26231() { return block.sounds(); }
  public boolean method_26234(class_1937 world, class_2338 pos) { return block.collision; }
  public boolean hasCollision() { return block.collision; }
  public class_6880<class_2248> method_41520() { return class_7923.field_41175.entryOf(block); }
  String toolKind() { return block.toolKind; }
  int toolTier() { return block.toolTier; }
}
