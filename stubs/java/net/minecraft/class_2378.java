// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/** Registry: values by id, with a default value for unknown ids when one is named. */
public class class_2378<T> {
  private final class_5321<? extends class_2378<T>> key;
  private final class_2960 defaultId;
  private final Map<class_2960, class_6880.class_6883<T>> entries = new LinkedHashMap<>();
  private final Map<T, class_6880.class_6883<T>> byValue = new LinkedHashMap<>();

  public class_2378(class_5321<? extends class_2378<T>> key, class_2960 defaultId) {
    this.key = key;
    this.defaultId = defaultId;
  }

  public <V extends T> V register(String path, V value) {
    class_2960 id = class_2960.method_60656(path);
    class_6880.class_6883<T> entry = new class_6880.class_6883<>(class_5321.of(key, id), value);
    entries.put(id, entry);
    byValue.put(value, entry);
    return value;
  }

  public class_6880.class_6883<T> entryOf(T value) { return byValue.get(value); }

  public T method_10223(class_2960 id) {
    class_6880.class_6883<T> entry = entries.containsKey(id) ? entries.get(id) : entries.get(defaultId);
    return entry == null ? null : entry.comp_349();
  }

  public Optional<class_6880.class_6883<T>> method_55841(class_2960 id) { return Optional.ofNullable(entries.get(id)); }

  public Optional<class_6880.class_6883<T>> method_40264(class_5321<T> valueKey) { return method_55841(valueKey.method_29177()); }
}
