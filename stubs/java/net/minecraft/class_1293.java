// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Status effect instance: effect and amplifier. */
public class class_1293 {
  final class_6880<class_1291> effect;
  private final int amplifier;

  public class_1293(class_6880<class_1291> effect, int amplifier) {
    this.effect = effect;
    this.amplifier = amplifier;
  }

  public int method_5578() { return amplifier; }
}
