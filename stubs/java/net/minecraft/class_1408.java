// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/**
 * Navigation: a straight line toward a point or an entity at speed x movement speed, stepping up
 * one block; idle when arrived or blocked.
 */
public class class_1408 {
  private final class_1308 mob;
  private class_1297 targetEntity;
  private class_243 destination;
  private double speed;

  public class_1408(class_1308 mob) { this.mob = mob; }

  public boolean method_6335(class_1297 entity, double speed) {
    targetEntity = entity;
    destination = null;
    this.speed = speed;
    return true;
  }

  public boolean method_6337(double x, double y, double z, double speed) {
    destination = new class_243(x, y, z);
    targetEntity = null;
    this.speed = speed;
    return true;
  }

  public void method_6340() {
    targetEntity = null;
    destination = null;
  }

  public boolean method_6357() { return targetEntity == null && destination == null; }

  /** A straight-line path toward the entity that ends before the first blocked step. */
  public class_11 method_6349(class_1297 entity, int distance) {
    class_243 goal = entity.method_19538();
    double px = mob.method_23317(), py = mob.method_23318(), pz = mob.method_23321();
    class_1937 world = mob.method_37908();
    for (int i = 0; i < 128; i++) {
      double dx = goal.field_1352 - px, dz = goal.field_1350 - pz, len = Math.sqrt(dx * dx + dz * dz);
      if (len < 0.5) break;
      double nx = px + dx / len * 0.5, nz = pz + dz / len * 0.5;
      if (!world.collides(mob.boxAt(nx, py, nz))) {
        px = nx;
        pz = nz;
      } else if (!world.collides(mob.boxAt(px, py + 1, pz)) && !world.collides(mob.boxAt(nx, py + 1, nz))) {
        px = nx;
        py += 1;
        pz = nz;
      } else {
        break;
      }
    }
    return new class_11((float) new class_243(px, py, pz).method_1022(goal));
  }

  void tick() {
    if (targetEntity != null && !targetEntity.method_5805()) method_6340();
    if (method_6357()) return;
    class_243 goal = targetEntity != null ? targetEntity.method_19538() : destination;
    double dx = goal.field_1352 - mob.method_23317(), dz = goal.field_1350 - mob.method_23321();
    double dist = Math.sqrt(dx * dx + dz * dz);
    if (dist < 0.5) {
      method_6340();
      return;
    }
    double step = Math.min(dist, speed * mob.method_5996(class_5134.field_23719).getValue());
    mob.setYaw((float) Math.toDegrees(Math.atan2(-dx, dz)));
    if (!mob.walk(dx / dist * step, dz / dist * step)) method_6340();
  }
}
