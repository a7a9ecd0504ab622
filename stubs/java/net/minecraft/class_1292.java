// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_1292 {
  private class_1292() {}

  public static boolean method_5576(class_1309 entity) { return entity.method_6059(class_1294.HASTE); }

  public static int method_5575(class_1309 entity) {
    return method_5576(entity) ? entity.method_6112(class_1294.HASTE).method_5578() : 0;
  }
}
