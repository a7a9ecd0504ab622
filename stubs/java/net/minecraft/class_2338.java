// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Block position. */
public class class_2338 {
  protected int x;
  protected int y;
  protected int z;

  public class_2338(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

  public static class_2338 method_49638(class_243 v) {
    return new class_2338((int) Math.floor(v.field_1352), (int) Math.floor(v.field_1351), (int) Math.floor(v.field_1350));
  }

  public int method_10263() { return x; }
  public int method_10264() { return y; }
  public int method_10260() { return z; }
  public class_2338 method_10069(int dx, int dy, int dz) { return new class_2338(x + dx, y + dy, z + dz); }
  public class_2338 method_10074() { return new class_2338(x, y - 1, z); }
  public double method_10262(class_2338 o) {
    double dx = x - o.x, dy = y - o.y, dz = z - o.z;
    return dx * dx + dy * dy + dz * dz;
  }
  public String method_23854() { return x + ", " + y + ", " + z; }
  /**
   * This stub always builds a new position here. In the game, an immutable position returns
   * itself, and only the mutable subclass makes a copy.
   */
  public class_2338 toImmutable() { return new class_2338(x, y, z); }

  @Override public boolean equals(Object o) { return o instanceof class_2338 p && p.x == x && p.y == y && p.z == z; }
  @Override public int hashCode() { return (y + z * 31) * 31 + x; }
  @Override public String toString() { return "BlockPos{" + method_23854() + "}"; }

  /** Mutable position. */
  public static class class_2339 extends class_2338 {
    public class_2339() { super(0, 0, 0); }

    public class_2339 method_10103(int x, int y, int z) { this.x = x; this.y = y; this.z = z; return this; }
  }
}
