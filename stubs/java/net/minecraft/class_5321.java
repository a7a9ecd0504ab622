// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Registry key: the registry's id and the value's id. */
public record class_5321<T>(class_2960 registry, class_2960 method_29177) {
  public static <T> class_5321<T> of(class_5321<? extends class_2378<T>> registry, class_2960 id) {
    return new class_5321<>(registry.method_29177(), id);
  }
}
