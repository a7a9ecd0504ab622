// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.function.Consumer;

public final class class_1890 {
  private class_1890() {}

  public static void method_57531(class_1799 stack, Consumer<class_9304.class_9305> change) {
    class_9304.class_9305 builder = new class_9304.class_9305(stack.enchantments);
    change.accept(builder);
    stack.enchantments.clear();
    stack.enchantments.putAll(builder.levels);
  }

  public static int method_8225(class_6880<class_1887> enchantment, class_1799 stack) {
    return stack.enchantments.getOrDefault(enchantment, 0);
  }
}
