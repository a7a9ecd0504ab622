// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_5134 {
  private class_5134() {}
  public static final class_6880<class_1320> field_23716 = attribute(20.0);
  public static final class_6880<class_1320> field_23717 = attribute(32.0);
  public static final class_6880<class_1320> field_23719 = attribute(0.23);
  public static final class_6880<class_1320> field_23721 = attribute(3.0);
  public static final class_6880<class_1320> field_47760 = attribute(1.0);

  private static class_6880<class_1320> attribute(double defaultValue) {
    return new class_6880.class_6883<>(null, new class_1320(defaultValue));
  }
}
