// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Block sound group (sounds are not played here). */
public class class_2498 {
  private static final class_3414 HIT = new class_3414();

  public class_3414 method_10596() { return HIT; }
  public float method_10597() { return 1.0f; }
  public float method_10599() { return 1.0f; }
}
