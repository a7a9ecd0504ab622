// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.EnumMap;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.fabricmc.fabric.api.entity.event.v1.ServerLivingEntityEvents;

/** Living entity: attributes, health, damage and death, equipment, status effects. */
public abstract class class_1309 extends class_1297 {
  private static final List<class_6880<class_1320>> ATTRIBUTES = List.of(
      class_5134.field_23716, class_5134.field_23717, class_5134.field_23719, class_5134.field_23721, class_5134.field_47760);

  private final Map<class_6880<class_1320>, class_1324> attributes = new HashMap<>();
  private final Map<class_6880<class_1291>, class_1293> effects = new HashMap<>();
  private final Map<class_1304, class_1799> equipment = new EnumMap<>(class_1304.class);
  private float health;
  private boolean baby;
  private class_1268 activeHand;

  protected class_1309(class_1299<?> type, class_1937 world) {
    super(type, world);
    for (class_6880<class_1320> a : ATTRIBUTES) {
      attributes.put(a, new class_1324(type.attributeBases.getOrDefault(a, a.comp_349().defaultValue)));
    }
    health = method_6063();
  }

  @Override protected float scale() { return (float) attributes.get(class_5134.field_47760).getValue(); }

  public class_1324 method_5996(class_6880<class_1320> attribute) { return attributes.get(attribute); }

  public float method_6032() { return health; }
  public float method_6063() { return (float) attributes.get(class_5134.field_23716).getValue(); }
  public void method_6033(float value) { health = Math.max(0.0f, Math.min(value, method_6063())); }
  public void method_6025(float amount) { if (method_5805()) method_6033(health + amount); }

  @Override public boolean method_5805() { return super.method_5805() && health > 0.0f; }

  /** Takes damage; fires AFTER_DAMAGE, and AFTER_DEATH at 0 health, then the body is removed. */
  public boolean damage(class_1282 source, float amount) {
    // No damage cooldown or armor reduction applies in this stub, so each hit takes its full
    // amount, and a dead body is removed at once; Minecraft leaves it for 20 ticks of death
    // animation first.
    if (!method_5805()) return false;
    method_6033(health - amount);
    ServerLivingEntityEvents.AFTER_DAMAGE.invoker().afterDamage(this, source, amount, amount, false);
    if (health <= 0.0f) {
      ServerLivingEntityEvents.AFTER_DEATH.invoker().afterDeath(this, source);
      method_31472();
    }
    return true;
  }

  public boolean method_6121(class_1297 target) {
    return target instanceof class_1309 living
        && living.damage(new class_1282("mob", this), (float) attributes.get(class_5134.field_23721).getValue());
  }

  /**
   * A new effect replaces the old one outright here, while Minecraft keeps the stronger or longer
   * one.
   */
  public void addStatusEffect(class_1293 effect) { effects.put(effect.effect, effect); }
  public boolean method_6059(class_6880<class_1291> effect) { return effects.containsKey(effect); }
  public class_1293 method_6112(class_6880<class_1291> effect) { return effects.get(effect); }

  private static class_1304 slot(class_1268 hand) { return hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171; }
  public class_1799 method_6118(class_1304 slot) { return equipment.getOrDefault(slot, class_1799.field_8037); }
  public void method_5673(class_1304 slot, class_1799 stack) { equipment.put(slot, stack); }
  public class_1799 method_5998(class_1268 hand) { return method_6118(slot(hand)); }
  public void method_6122(class_1268 hand, class_1799 stack) { method_5673(slot(hand), stack); }
  public class_1799 method_6047() { return method_6118(class_1304.field_6173); }

  /**
   * Empty in this stub; Minecraft starts the hand swing here.
   */
  public void method_6104(class_1268 hand) {}
  public void method_6019(class_1268 hand) { activeHand = hand; }
  public void method_6021() { activeHand = null; }

  public boolean method_6109() { return baby; }
  public void setBaby(boolean baby) { this.baby = baby; }
}
