// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

/** A stack's enchantments. */
public final class class_9304 {
  private class_9304() {}

  /** Builder over a copy of a stack's enchantments. */
  public static class class_9305 {
    final Map<class_6880<class_1887>, Integer> levels;

    class_9305(Map<class_6880<class_1887>, Integer> levels) { this.levels = new LinkedHashMap<>(levels); }

    public void method_57550(class_6880<class_1887> enchantment, int level) { levels.merge(enchantment, level, Math::max); }
  }
}
