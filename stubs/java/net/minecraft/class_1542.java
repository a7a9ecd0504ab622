// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Item entity: a stack on the ground with a pickup delay. */
public class class_1542 extends class_1297 {
  private class_1799 stack = class_1799.field_8037;
  private int pickupDelay;

  public class_1542(class_1299<? extends class_1542> type, class_1937 world) { super(type, world); }

  public class_1542(class_1937 world, double x, double y, double z, class_1799 stack) {
    this(class_1299.ITEM, world);
    method_5808(x, y, z, 0.0f, 0.0f);
    this.stack = stack;
    this.pickupDelay = 10;
  }

  public class_1799 method_6983() { return stack; }
  public boolean method_6977() { return pickupDelay > 0; }

  @Override
  public void method_5773() {
    if (pickupDelay > 0) pickupDelay--;
    super.method_5773();
    if (stack.method_7960()) method_31472();
  }
}
