package com.valrelix.debug;

/**
 * Shared state flags used by the debug mixins to detect chunk-ticket
 * mutations made while {@code ChunkTicketManager.update()} or
 * {@code ChunkHolder.updateFutures()} is running.
 */
public final class CMEFlags {
  private CMEFlags() {}

  /**
   * These are plain statics with no synchronization, so set and read them on one thread.
   */
  private static boolean inUpdateTraversal = false;
  private static boolean inForEachCallback = false;

  public static void setUpdateTraversal(boolean v)  { inUpdateTraversal = v; }
  public static boolean inUpdateTraversal()          { return inUpdateTraversal; }

  public static void setForEachCallback(boolean v)  { inForEachCallback = v; }
  public static boolean inForEachCallback()          { return inForEachCallback; }
}
