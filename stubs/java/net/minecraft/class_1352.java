// Stand-in for Minecraft 1.21 (intermediary names), the host this mod runs in; plain, not the game.
package net.minecraft;

import java.util.EnumSet;

/** Goal. */
public abstract class class_1352 {
  private EnumSet<class_4134> controls = EnumSet.noneOf(class_4134.class);

  public abstract boolean method_6264();
  public boolean method_6266() { return method_6264(); }
  public boolean method_6267() { return true; }
  public void method_6269() {}
  public void method_6270() {}
  public boolean method_38846() { return false; }
  public void method_6268() {}
  public void method_6265(EnumSet<class_4134> controls) { this.controls = EnumSet.copyOf(controls); }
  public EnumSet<class_4134> method_6271() { return controls; }

  /** Control a goal holds: MOVE, LOOK, JUMP, TARGET. */
  public enum class_4134 { field_18405, field_18406, field_18407, field_18408 }
}
