// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Look control: turns the mob toward a point. */
public class class_1333 {
  private final class_1308 mob;

  public class_1333(class_1308 mob) { this.mob = mob; }

  public void method_20248(double x, double y, double z) {
    mob.setYaw((float) Math.toDegrees(Math.atan2(-(x - mob.method_23317()), z - mob.method_23321())));
  }

  public void method_6226(class_1297 entity, float maxYaw, float maxPitch) {
    method_20248(entity.method_23317(), entity.method_23320(), entity.method_23321());
  }
}
