// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Biome: its precipitation and spawn settings. */
public class class_1959 {
  private final class_1963 precipitation;
  public final class_5483 spawnSettings = new class_5483();

  public class_1959(class_1963 precipitation) { this.precipitation = precipitation; }

  public class_1963 method_48162(class_2338 pos) { return precipitation; }

  public enum class_1963 { field_9384, field_9382, field_9383 }
}
