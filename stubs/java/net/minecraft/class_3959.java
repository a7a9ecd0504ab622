// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** What a raycast walks: from start to end, stopped by blocks with collision. */
public class class_3959 {
  final class_243 start;
  final class_243 end;

  public class_3959(class_243 start, class_243 end, class_3960 shape, class_242 fluids, class_1297 entity) {
    this.start = start;
    this.end = end;
  }

  public enum class_3960 { field_17558 }

  public enum class_242 { field_1348 }
}
