// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Path: where a straight walk ends and how far that end is from the target. */
public class class_11 {
  private final class_243 end;
  private final float distanceLeft;

  public class_11(class_243 end, float distanceLeft) {
    this.end = end;
    this.distanceLeft = distanceLeft;
  }

  public class_243 end() { return end; }
  public float method_21656() { return distanceLeft; }
}
