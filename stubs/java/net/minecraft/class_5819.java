// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.Random;

public class class_5819 {
  private final Random random;

  public class_5819(long seed) { this.random = new Random(seed); }

  public static class_5819 method_43047() { return new class_5819(new Random().nextLong()); }
  public int method_43048(int bound) { return random.nextInt(bound); }
  public float method_43057() { return random.nextFloat(); }
  public double method_43058() { return random.nextDouble(); }
  public long method_43055() { return random.nextLong(); }
}
