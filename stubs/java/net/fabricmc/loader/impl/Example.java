// The example (README's start command): the stand-in host starts the mod as Fabric would, then
// ticks a few short scenes and prints what the mod made the zombies do.
package net.fabricmc.loader.impl;

import com.valrelix.config.ModConfig;

import net.minecraft.class_1266;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1429;
import net.minecraft.class_1542;
import net.minecraft.class_1548;
import net.minecraft.class_1613;
import net.minecraft.class_1642;
import net.minecraft.class_1690;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_238;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3730;
import net.minecraft.class_5134;
import net.minecraft.class_7923;

public final class Example {
  private Example() {}

  private static void say(String format, Object... args) { System.out.println("== " + String.format(format, args)); }

  public static void main(String[] args) {
    // As if the settings file said so: zombies of plain size, no x-ray and sure rolls, for a repeatable run.
    ModConfig config = ModConfig.get();
    config.attributeVariation = false;
    config.xrayChance = 0.0;
    config.torchBreakChance = 1.0;
    config.animalAttackChance = 1.0;
    config.zombieGroupChance = 1.0;
    config.drownedRainChance = 1.0;
    Host.boot();

    class_3218 world = Host.newWorld();
    class_3222 player = world.spawn(class_1299.PLAYER, 6.5, 0, 0.5);
    class_1642 miner = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
    say("zombie loaded with offhand %s", miner.method_6118(class_1304.field_6171));
    miner.method_5673(class_1304.field_6171, new class_1799(class_1802.field_8387));
    world.tick();
    say("mining: zombie targets %s; a stone wall goes up between them", miner.method_5968() == player ? "the player" : "nobody");
    world.setBlock(new class_2338(3, 0, 0), class_2246.field_10340);
    world.setBlock(new class_2338(3, 1, 0), class_2246.field_10340);
    world.tick(200);
    say("mining: wall blocks now %s / %s, %d item(s) dropped, zombie at x=%.1f by the player (player health %.0f)",
        world.method_8320(new class_2338(3, 1, 0)).method_26204(), world.method_8320(new class_2338(3, 0, 0)).method_26204(),
        world.method_8390(class_1542.class, new class_238(0, -2, -2, 8, 3, 2), e -> true).size(), miner.method_23317(), player.method_6032());

    class_3218 open = Host.newWorld();
    class_3222 walker = open.spawn(class_1299.PLAYER, 10.5, 0, 0.5);
    class_1642 hunter = open.spawn(class_1299.field_6051, 0.5, 0, 0.5);
    class_1613 skeleton = open.spawn(class_1299.SKELETON, 0.5, 0, -5.5);
    open.tick(60);
    say("targeting: zombie targets %s; recruiting: skeleton rides %s, zombie speed %.3f (base 0.23)",
        hunter.method_5968() == walker ? "the player" : "nobody", skeleton.method_5854() == hunter ? "the zombie" : "nothing",
        hunter.method_5996(class_5134.field_23719).method_6201());

    class_3218 field = Host.newWorld();
    field.spawn(class_1299.PLAYER, 8.5, 0, 0.5);
    class_1642 thrower = field.spawn(class_1299.field_6051, 0.5, 0, 0.5);
    class_1548 creeper = field.spawn(class_1299.CREEPER, 0.5, 0, 3.5);
    int rode = -1;
    for (int t = 0; t < 200 && (rode < 0 || creeper.method_5854() != null); t++) {
      field.tick();
      if (rode < 0 && creeper.method_5854() == thrower) rode = t;
    }
    field.tick(30);
    say("creeper: rode the zombie from tick %d, thrown with fuse speed %d; the zombie fled to %.1f blocks from it",
        rode, creeper.getFuseSpeed(), Math.hypot(creeper.method_23317() - thrower.method_23317(), creeper.method_23321() - thrower.method_23321()));

    class_3218 farm = Host.newWorld();
    farm.setBlock(new class_2338(4, 0, 0), class_2246.TORCH);
    class_1429 cow = farm.spawn(class_1299.COW, -3.5, 0, 0.5);
    cow.method_5977(true);
    farm.method_8649(new class_1542(farm, 0.5, 0, 3.5, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60656("iron_sword")))));
    farm.method_8649(new class_1542(farm, 0.5, 0, -3.5, new class_1799(class_7923.field_41178.method_10223(class_2960.method_60656("beef")))));
    class_1642 idle = farm.spawn(class_1299.field_6051, 0.5, 0, 0.5);
    idle.method_6033(10.0f);
    farm.tick(200);
    say("idle zombie: torch is %s, cow health %.0f/10, main hand %s, health %.1f after eating",
        farm.method_8320(new class_2338(4, 0, 0)).method_26204(), cow.method_6032(), idle.method_6047(), idle.method_6032());

    class_3218 rainy = Host.newWorld();
    rainy.setRaining(true);
    config.zombieGroupChance = 0.0;
    spawnNaturally(rainy, 0.5, 0.5);
    config.zombieGroupChance = 1.0;
    config.drownedRainChance = 0.0;
    spawnNaturally(rainy, 20.5, 20.5);
    say("spawning in rain: %s; with the drowned roll off a natural spawn brought %d zombies",
        rainy.method_8390(class_1642.class, new class_238(-2, -2, -2, 3, 3, 3), e -> true).get(0).method_5864(),
        rainy.method_8390(class_1642.class, new class_238(15, -2, 15, 26, 4, 26), e -> true).size());

    class_1690 boat = rainy.spawn(class_1299.BOAT, 40.5, 0, 40.5);
    say("a zombie told to board a boat: %s", rainy.spawn(class_1299.field_6051, 40.5, 0, 41.5).method_5804(boat) ? "boarded" : "refused");
  }

  /** As the natural spawner does: create, place, initialize, then spawn. */
  private static void spawnNaturally(class_3218 world, double x, double z) {
    class_1642 zombie = class_1299.field_6051.method_5883(world);
    zombie.method_5808(x, 0, z, 0, 0);
    zombie.method_5943(world, new class_1266(world.method_8407()), class_3730.field_16459, null);
    world.method_8649(zombie);
  }
}
