// Stand-in for the parkour AI fused into this mod (outside code that cannot be had here): its
// start does nothing.
package net.barribob.parkour;

public final class MainKt {
  private MainKt() {}

  public static void init() {}
}
