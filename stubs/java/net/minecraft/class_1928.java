// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** Game rules (boolean ones, true unless set). */
public class class_1928 {
  public static final class_4313 field_19388 = new class_4313();
  private final Map<class_4313, Boolean> values = new HashMap<>();

  public boolean method_8355(class_4313 rule) { return values.getOrDefault(rule, true); }
  public void set(class_4313 rule, boolean value) { values.put(rule, value); }

  /** Rule key. */
  public static final class class_4313 {}
}
