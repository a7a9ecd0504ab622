// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Entity: position, box, eye height, rotation, velocity with gravity and block collision, riding.
 */
public abstract class class_1297 {
  private static int nextId;

  protected final class_1299<?> type;
  protected final class_1937 world;
  private final int id = ++nextId;
  private final UUID uuid = UUID.randomUUID();
  private final class_5819 random = class_5819.method_43047();
  protected double x;
  protected double y;
  protected double z;
  private float yaw;
  private float pitch;
  private class_243 velocity = new class_243(0, 0, 0);
  private boolean removed;
  public int field_6012;
  private class_1297 vehicle;
  private final List<class_1297> passengers = new ArrayList<>();

  protected class_1297(class_1299<?> type, class_1937 world) {
    this.type = type;
    this.world = world;
  }

  public class_1937 method_37908() { return world; }
  public class_1299<?> method_5864() { return type; }
  public int method_5628() { return id; }
  public UUID method_5667() { return uuid; }
  public class_5819 method_59922() { return random; }

  public double method_23317() { return x; }
  public double method_23318() { return y; }
  public double method_23321() { return z; }
  public class_243 method_19538() { return new class_243(x, y, z); }
  public class_2338 method_24515() { return class_2338.method_49638(method_19538()); }
  public float method_36454() { return yaw; }
  public float method_36455() { return pitch; }
  public void setYaw(float yaw) { this.yaw = yaw; }

  protected float scale() { return 1.0f; }
  public float method_17681() { return type.width * scale(); }
  public float method_17682() { return type.height * scale(); }
  public double method_23320() { return y + type.eyeHeight * scale(); }
  public class_243 method_33571() { return new class_243(x, method_23320(), z); }

  public class_238 method_5829() { return boxAt(x, y, z); }

  class_238 boxAt(double px, double py, double pz) {
    double half = method_17681() / 2.0;
    return new class_238(px - half, py, pz - half, px + half, py + method_17682(), pz + half);
  }

  public void method_5808(double x, double y, double z, float yaw, float pitch) {
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  public double method_5649(double px, double py, double pz) {
    double dx = x - px, dy = y - py, dz = z - pz;
    return dx * dx + dy * dy + dz * dz;
  }

  public double method_5858(class_1297 other) { return method_5649(other.x, other.y, other.z); }
  public double method_5707(class_243 v) { return method_5649(v.field_1352, v.field_1351, v.field_1350); }

  public class_243 method_5828(float tickDelta) {
    double yawRad = Math.toRadians(yaw), pitchRad = Math.toRadians(pitch);
    // tickDelta is ignored in this stub; Minecraft interpolates yaw and pitch between the last and
    // current tick.
    return new class_243(-Math.sin(yawRad) * Math.cos(pitchRad), -Math.sin(pitchRad), Math.cos(yawRad) * Math.cos(pitchRad));
  }

  public class_243 velocity() { return velocity; }
  public void method_18800(double vx, double vy, double vz) { velocity = new class_243(vx, vy, vz); }

  public boolean method_5805() { return !removed; }
  public boolean method_31481() { return removed; }
  public boolean method_7325() { return false; }

  public void method_31472() {
    if (removed) return;
    removed = true;
    method_5848();
    for (class_1297 p : new ArrayList<>(passengers)) p.method_5848();
    if (world instanceof class_3218 server) server.onRemoved(this);
  }

  public class_1297 method_5854() { return vehicle; }
  public List<class_1297> method_5685() { return passengers; }
  public class_1297 method_31483() { return passengers.isEmpty() ? null : passengers.get(0); }

  public boolean method_5804(class_1297 vehicle) { return method_5873(vehicle, false); }

  /**
   * force is ignored in this stub, and no rider or vehicle checks are made beyond these three.
   */
  public boolean method_5873(class_1297 vehicle, boolean force) {
    if (vehicle == this || vehicle == this.vehicle || vehicle.removed) return false;
    method_5848();
    this.vehicle = vehicle;
    vehicle.passengers.add(this);
    return true;
  }

  public void method_5848() {
    if (vehicle == null) return;
    vehicle.passengers.remove(this);
    vehicle = null;
  }

  /**
   * On-ground is worked out here from a box 0.01 below the feet, whereas Minecraft keeps a flag
   * set by the last move.
   */
  public boolean method_24828() { return world.collides(boxAt(x, y - 0.01, z)); }

  /** Moves by (dx, 0, dz), stepping up one block when the way is blocked; false when blocked. */
  public boolean walk(double dx, double dz) {
    if (!world.collides(boxAt(x + dx, y, z + dz))) {
      x += dx;
      z += dz;
      return true;
    }
    if (method_24828() && !world.collides(boxAt(x, y + 1, z)) && !world.collides(boxAt(x + dx, y + 1, z + dz))) {
      x += dx;
      y += 1;
      z += dz;
      return true;
    }
    return false;
  }

  public void method_5773() {
    if (vehicle != null) {
      x = vehicle.x;
      y = vehicle.y + vehicle.method_17682();
      z = vehicle.z;
      return;
    }
    boolean ground = method_24828();
    double vx = velocity.field_1352, vy = ground && velocity.field_1351 <= 0 ? 0 : velocity.field_1351 - 0.08, vz = velocity.field_1350;
    if (!world.collides(boxAt(x + vx, y, z))) x += vx; else vx = 0;
    if (!world.collides(boxAt(x, y, z + vz))) z += vz; else vz = 0;
    if (!world.collides(boxAt(x, y + vy, z))) {
      y += vy;
    } else {
      if (vy < 0) y = Math.ceil(y + vy);
      vy = 0;
    }
    double drag = method_24828() ? 0.546 : 0.91;
    velocity = new class_243(vx * drag, vy * 0.98, vz * drag);
  }
}
