// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

public final class class_2960 {
  private final String namespace;
  private final String path;

  private class_2960(String namespace, String path) { this.namespace = namespace; this.path = path; }

  public static class_2960 method_60655(String namespace, String path) {
    class_2960 id = method_12829(namespace + ":" + path);
    if (id == null) throw new IllegalArgumentException("bad id " + namespace + ":" + path);
    return id;
  }

  public static class_2960 method_60656(String path) { return method_60655("minecraft", path); }

  /** Parses "ns:path" or "path" (minecraft namespace); null when a character is not allowed. */
  public static class_2960 method_12829(String text) {
    int colon = text.indexOf(':');
    String ns = colon < 0 ? "minecraft" : text.substring(0, colon);
    String path = colon < 0 ? text : text.substring(colon + 1);
    if (ns.isEmpty() || path.isEmpty() || !ns.matches("[a-z0-9_.-]+") || !path.matches("[a-z0-9_./-]+")) return null;
    return new class_2960(ns, path);
  }

  @Override public String toString() { return namespace + ":" + path; }
  @Override public boolean equals(Object o) { return o instanceof class_2960 id && id.toString().equals(toString()); }
  @Override public int hashCode() { return toString().hashCode(); }
}
