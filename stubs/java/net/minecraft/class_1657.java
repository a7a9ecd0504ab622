// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

/** Player: creative and spectator modes. */
public abstract class class_1657 extends class_1309 {
  private boolean creative;
  private boolean spectator;

  protected class_1657(class_1299<? extends class_1657> type, class_1937 world) { super(type, world); }

  public boolean method_7337() { return creative; }
  @Override public boolean method_7325() { return spectator; }
  public void setCreative(boolean creative) { this.creative = creative; }
  public void setSpectator(boolean spectator) { this.spectator = spectator; }
}
