// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.Optional;

/** Registry entry. */
public interface class_6880<T> {
  T comp_349();

  Optional<class_5321<T>> method_40230();

  /** An entry that a registry holds under its key. */
  final class class_6883<T> implements class_6880<T> {
    private final class_5321<T> key;
    private final T value;

    public class_6883(class_5321<T> key, T value) { this.key = key; this.value = value; }

    @Override public T comp_349() { return value; }
    @Override public Optional<class_5321<T>> method_40230() { return Optional.ofNullable(key); }
  }
}
