// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Skeleton base: a bow goal and a player target goal. */
public abstract class class_1547 extends class_1308 {
  protected class_1547(class_1299<? extends class_1547> type, class_1937 world) { super(type, world); }

  @Override
  protected void method_5959() {
    field_6201.method_6277(4, new class_1380<>(this, 20, 15.0f));
    field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
  }
}
