// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Entity type: creates its entities; size, eye height and attribute bases. */
public class class_1299<T extends class_1297> {
  /** Creates an entity of a type in a world. */
  public interface Factory<T extends class_1297> {
    T create(class_1299<T> type, class_1937 world);
  }

  /**
   * Only follow range is set for zombies, drowned and husks in this stub; in Minecraft they also
   * get movement speed 0.23, attack damage 3 and armor 2.
   */
  public static final class_1299<class_1642> field_6051 = new class_1299<>("Zombie", class_1642::new, 0.6f, 1.95f, 1.74f)
      .attribute(class_5134.field_23717, 35.0);
  public static final class_1299<class_1551> field_6123 = new class_1299<>("Drowned", class_1551::new, 0.6f, 1.95f, 1.74f)
      .attribute(class_5134.field_23717, 35.0);
  public static final class_1299<class_1641> HUSK = new class_1299<>("Husk", class_1641::new, 0.6f, 1.95f, 1.74f)
      .attribute(class_5134.field_23717, 35.0);
  public static final class_1299<class_1613> SKELETON = new class_1299<>("Skeleton", class_1613::new, 0.6f, 1.99f, 1.74f)
      .attribute(class_5134.field_23719, 0.25).attribute(class_5134.field_23717, 16.0);
  public static final class_1299<class_1548> CREEPER = new class_1299<>("Creeper", class_1548::new, 0.6f, 1.7f, 1.445f)
      .attribute(class_5134.field_23719, 0.25);
  public static final class_1299<class_1429> COW = new class_1299<>("Cow", class_1429::new, 0.9f, 1.4f, 1.3f)
      .attribute(class_5134.field_23716, 10.0).attribute(class_5134.field_23719, 0.2);
  public static final class_1299<class_3988> VILLAGER = new class_1299<>("Villager", class_3988::new, 0.6f, 1.95f, 1.62f)
      .attribute(class_5134.field_23719, 0.5);
  public static final class_1299<class_3222> PLAYER = new class_1299<>("Player", class_3222::new, 0.6f, 1.8f, 1.62f)
      .attribute(class_5134.field_23719, 0.1).attribute(class_5134.field_23721, 1.0);
  public static final class_1299<class_1542> ITEM = new class_1299<>("Item", class_1542::new, 0.25f, 0.25f, 0.2125f);
  public static final class_1299<class_1690> BOAT = new class_1299<>("Boat", class_1690::new, 1.375f, 0.5625f, 0.5f);
  public static final class_1299<class_1688> MINECART = new class_1299<>("Minecart", class_1688::new, 0.98f, 0.7f, 0.5f);

  private final String name;
  private final Factory<T> factory;
  final float width;
  final float height;
  final float eyeHeight;
  final Map<class_6880<class_1320>, Double> attributeBases = new HashMap<>();

  public class_1299(String name, Factory<T> factory, float width, float height, float eyeHeight) {
    this.name = name;
    this.factory = factory;
    this.width = width;
    this.height = height;
    this.eyeHeight = eyeHeight;
  }

  private class_1299<T> attribute(class_6880<class_1320> attribute, double base) {
    attributeBases.put(attribute, base);
    return this;
  }

  public T method_5883(class_1937 world) { return factory.create(this, world); }

  public class_2561 method_5897() { return new class_2561(name); }

  @Override public String toString() { return name; }
}
