// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.EnumMap;
import java.util.Map;

/**
 * Mob: goal and target selectors, target, navigation, look control. Its constructor runs
 * initGoals; its tick runs both selectors and walks, unless a controlling passenger drives it.
 */
public abstract class class_1308 extends class_1309 {
  protected final class_1355 field_6201 = new class_1355();
  protected final class_1355 field_6185 = new class_1355();
  private final class_1408 navigation = new class_1408(this);
  private final class_1333 lookControl = new class_1333(this);
  private final Map<class_1304, Float> dropChances = new EnumMap<>(class_1304.class);
  private class_1309 target;
  private boolean aiDisabled;

  protected class_1308(class_1299<? extends class_1308> type, class_1937 world) {
    super(type, world);
    method_5959();
  }

  protected void method_5959() {}

  public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) { return data; }

  public class_1309 method_5968() { return target; }
  public void method_5980(class_1309 target) { this.target = target; }
  public class_1408 method_5942() { return navigation; }
  public class_1333 method_5988() { return lookControl; }
  public void method_5946(class_1304 slot, float chance) { dropChances.put(slot, chance); }
  public float dropChance(class_1304 slot) { return dropChances.getOrDefault(slot, 0.085f); }
  public void method_19540(boolean attacking) {}
  public void method_5977(boolean disabled) { aiDisabled = disabled; }

  public class_1309 method_5642() { return method_31483() instanceof class_1308 rider ? rider : null; }

  @Override
  public void method_5773() {
    if (!aiDisabled && method_5805() && method_5642() == null) {
      field_6185.tick();
      field_6201.tick();
      if (method_5854() == null) navigation.tick();
    }
    super.method_5773();
  }
}
