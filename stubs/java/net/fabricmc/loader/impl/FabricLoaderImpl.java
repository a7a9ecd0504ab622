// Stand-in for Fabric Loader: reads every fabric.mod.json on the class path for mod ids, mixin
// configs and main entrypoints.
package net.fabricmc.loader.impl;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public final class FabricLoaderImpl implements FabricLoader {
  public static final FabricLoaderImpl INSTANCE = new FabricLoaderImpl();

  private final Set<String> modIds = new HashSet<>();
  private final List<String> mixinConfigs = new ArrayList<>();
  private final List<String> mainEntrypoints = new ArrayList<>();

  private FabricLoaderImpl() {
    try {
      for (URL url : Collections.list(ClassLoader.getSystemClassLoader().getResources("fabric.mod.json"))) {
        try (Reader in = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
          JsonObject mod = JsonParser.parseReader(in).getAsJsonObject();
          modIds.add(mod.get("id").getAsString());
          // Entries must be plain strings here, though Fabric Loader also accepts objects in this
          // list.
          if (mod.has("mixins")) for (JsonElement m : mod.getAsJsonArray("mixins")) mixinConfigs.add(m.getAsString());
          JsonObject entrypoints = mod.getAsJsonObject("entrypoints");
          if (entrypoints != null && entrypoints.has("main")) {
            for (JsonElement e : entrypoints.getAsJsonArray("main")) mainEntrypoints.add(e.getAsString());
          }
        }
      }
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  /**
   * Only ids read from fabric.mod.json files count here; Fabric Loader also reports built-in mods
   * such as minecraft and java as loaded.
   */
  @Override public boolean isModLoaded(String id) { return modIds.contains(id); }

  @Override public Path getConfigDir() { return Path.of("config").toAbsolutePath(); }

  List<String> mixinConfigs() { return mixinConfigs; }

  List<String> mainEntrypoints() { return mainEntrypoints; }
}
