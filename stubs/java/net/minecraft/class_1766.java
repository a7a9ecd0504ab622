// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Mining tool: its kind (pickaxe, axe, shovel, hoe), tier and speed. */
public class class_1766 extends class_1792 {
  private final String kind;
  private final int tier;
  private final float speed;

  public class_1766(String kind, int tier, float speed) {
    this.kind = kind;
    this.tier = tier;
    this.speed = speed;
  }

  @Override public float getMiningSpeed(class_2680 state) { return kind.equals(state.toolKind()) ? speed : 1.0f; }

  @Override public boolean isCorrectForDrops(class_2680 state) { return kind.equals(state.toolKind()) && tier >= state.toolTier(); }
}
