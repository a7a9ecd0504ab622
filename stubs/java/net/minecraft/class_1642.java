// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Zombie: the vanilla melee goal and player and merchant target goals. */
public class class_1642 extends class_1308 {
  public class_1642(class_1299<? extends class_1642> type, class_1937 world) { super(type, world); }

  @Override
  protected void method_5959() {
    field_6201.method_6277(2, new MeleeAttackGoal(this, 1.0));
    field_6185.method_6277(2, new class_1400<>(this, class_1657.class, true));
    field_6185.method_6277(3, new class_1400<>(this, class_3988.class, false));
  }

  @Override
  public class_1315 method_5943(class_5425 world, class_1266 difficulty, class_3730 reason, class_1315 data) {
    return super.method_5943(world, difficulty, reason, data);
  }

  public void method_7217(boolean baby) { setBaby(baby); }

  public static boolean method_29936(class_5819 random) { return random.method_43057() < 0.05f; }
}
