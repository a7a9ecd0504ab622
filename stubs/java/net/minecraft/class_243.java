// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Vector of three doubles. */
public class class_243 {
  public final double field_1352;
  public final double field_1351;
  public final double field_1350;

  public class_243(double x, double y, double z) { field_1352 = x; field_1351 = y; field_1350 = z; }

  public double method_1022(class_243 o) { return Math.sqrt(squaredDistanceTo(o)); }
  public double squaredDistanceTo(class_243 o) {
    double dx = o.field_1352 - field_1352, dy = o.field_1351 - field_1351, dz = o.field_1350 - field_1350;
    return dx * dx + dy * dy + dz * dz;
  }
  public class_243 method_1020(class_243 o) { return new class_243(field_1352 - o.field_1352, field_1351 - o.field_1351, field_1350 - o.field_1350); }
  public class_243 method_1019(class_243 o) { return method_1031(o.field_1352, o.field_1351, o.field_1350); }
  public class_243 method_1031(double x, double y, double z) { return new class_243(field_1352 + x, field_1351 + y, field_1350 + z); }
  public class_243 method_1021(double f) { return new class_243(field_1352 * f, field_1351 * f, field_1350 * f); }
  public class_243 method_1029() {
    double len = Math.sqrt(field_1352 * field_1352 + field_1351 * field_1351 + field_1350 * field_1350);
    return len < 1.0E-4 ? new class_243(0, 0, 0) : method_1021(1.0 / len);
  }
  @Override public String toString() { return "(" + field_1352 + ", " + field_1351 + ", " + field_1350 + ")"; }
}
