// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Creeper: fuse speed and ignited state (no explosion here). */
public class class_1548 extends class_1308 {
  private int fuseSpeed = -1;
  private boolean ignited;

  public class_1548(class_1299<? extends class_1548> type, class_1937 world) { super(type, world); }

  public void method_7005(int fuseSpeed) { this.fuseSpeed = fuseSpeed; }
  public int getFuseSpeed() { return fuseSpeed; }
  public void method_7004() { ignited = true; }
  public boolean method_7000() { return ignited; }

  @Override
  public void method_5773() {
    if (ignited) method_7005(1);
    super.method_5773();
  }
}
