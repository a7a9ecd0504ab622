// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

/** The world's registries (here: enchantments). */
public class class_5455 {
  private final Map<class_5321<?>, class_2378<?>> registries = new HashMap<>();

  public <E> class_2378<E> add(class_5321<class_2378<E>> key, class_2378<E> registry) {
    registries.put(key, registry);
    return registry;
  }

  @SuppressWarnings("unchecked")
  public <E> class_2378<E> method_30530(class_5321<? extends class_2378<? extends E>> key) {
    return (class_2378<E>) registries.get(key);
  }
}
