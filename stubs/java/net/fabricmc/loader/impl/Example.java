// The example scene (README's start command): the stand-in host starts the mod and ticks a short
// scene, then prints what the mod made the zombies do.
package net.fabricmc.loader.impl;

import net.minecraft.class_1297;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_2338;
import net.minecraft.class_2246;
import net.minecraft.class_3218;
import net.minecraft.class_3222;

public final class Example {
  private Example() {}

  public static void main(String[] args) {
    // As if the settings file said so: a zombie of plain size for a repeatable scene.
    com.valrelix.config.ModConfig.get().attributeVariation = false;
    Host.boot();
    class_3218 world = Host.newWorld();
    class_3222 player = world.spawn(net.minecraft.class_1299.PLAYER, 6.5, 0, 0.5);
    for (int y = 0; y < 2; y++) world.setBlock(new class_2338(3, y, 0), class_2246.field_10340);
    class_1642 zombie = world.spawn(net.minecraft.class_1299.field_6051, 0.5, 0, 0.5);
    System.out.println("zombie offhand on load: " + zombie.method_6118(class_1304.field_6171));
    zombie.method_5673(class_1304.field_6171, new net.minecraft.class_1799(net.minecraft.class_1802.field_8387));
    zombie.method_5980(player);
    for (int t = 0; t < 400; t++) {
      world.tick();
      if (t % 20 == 0) {
        System.out.printf("t=%d zombie at %.2f %.2f target=%s wall=[%s, %s]%n", t, zombie.method_23317(), zombie.method_23318(),
            zombie.method_5968() == null ? "none" : zombie.method_5968().method_5864(),
            world.method_8320(new class_2338(3, 0, 0)).method_26204(), world.method_8320(new class_2338(3, 1, 0)).method_26204());
      }
    }
    System.out.println("player health: " + player.method_6032());
  }
}
