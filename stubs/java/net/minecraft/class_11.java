// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Path: how far the end of a straight walk is from the target. */
public class class_11 {
  private final float distanceLeft;

  public class_11(float distanceLeft) { this.distanceLeft = distanceLeft; }

  public float method_21656() { return distanceLeft; }
}
