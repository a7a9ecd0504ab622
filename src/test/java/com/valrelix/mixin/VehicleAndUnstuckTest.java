/*
 * Checks vehicle refusal and unstuck re-pathing for field_6051 zombies. With moduleVehicleFix on,
 * a zombie may not mount a boat or minecart, even when forced, while a skeleton and a husk still
 * may. Turning the module on again dismounts a zombie that rides. A zombie kept in one block
 * starts a path after a fixed number of ticks, unless its target is close.
 */
package com.valrelix.mixin;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.valrelix.HostTestSupport;

import net.minecraft.class_1299;
import net.minecraft.class_1613;
import net.minecraft.class_1641;
import net.minecraft.class_1642;
import net.minecraft.class_1688;
import net.minecraft.class_1690;
import net.minecraft.class_3222;

import org.junit.jupiter.api.Test;

/** ZombieVehicleMixin and the tick injections of ZombieEntityMixin (vehicles, unstuck). */
class VehicleAndUnstuckTest extends HostTestSupport {
    @Test
    void zombiesStayOutOfBoatsAndMinecartsOthersMayRide() {
        class_1690 boat = world.spawn(class_1299.BOAT, 2.5, 0, 0.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        // The second argument forces the mount, and the zombie must still be refused.
        assertFalse(zombie.method_5873(boat, true));
        assertNull(zombie.method_5854());

        class_1613 skeleton = world.spawn(class_1299.SKELETON, 2.5, 0, 2.5);
        assertTrue(skeleton.method_5804(boat));
        class_1641 husk = world.spawn(class_1299.HUSK, 0.5, 0, 3.5);
        class_1688 cart = world.spawn(class_1299.MINECART, 0.5, 0, 3.5);
        assertTrue(husk.method_5804(cart));
        world.tick();
        assertSame(cart, husk.method_5854());

        config.moduleVehicleFix = false;
        class_1688 other = world.spawn(class_1299.MINECART, 4.5, 0, 4.5);
        assertTrue(zombie.method_5804(other));
        world.tick();
        assertSame(other, zombie.method_5854());
        config.moduleVehicleFix = true;
        world.tick();
        // One tick after the module is turned back on, the zombie must be off the minecart, so the
        // check runs on ticks and not only when mounting.
        assertNull(zombie.method_5854());
    }

    @Test
    void zombieStuckInOneBlockRepathsEvery41Ticks() {
        class_3222 player = world.spawn(class_1299.PLAYER, 6.5, 0, 0.5);
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);
        // Without AI nothing else moves it or starts its navigation, so a started path is the unstuck one.
        zombie.method_5977(true);
        zombie.method_5980(player);
        world.tick(41);
        assertTrue(zombie.method_5942().method_6357());
        world.tick();
        // method_6357 is still true after 41 ticks and false one tick later, which puts the
        // unstuck path on the 42nd tick in the same block.
        assertFalse(zombie.method_5942().method_6357());

        // Thirty ticks, a move of one block to x 1.5, then thirty more: the block change must
        // restart the count, so no path starts.
        zombie.method_5942().method_6340();
        world.tick(30);
        zombie.method_5808(1.5, 0, 0.5, 0, 0);
        world.tick(30);
        assertTrue(zombie.method_5942().method_6357());
        player.method_5808(3.5, 0, 0.5, 0, 0);
        world.tick(60);
        // The player now stands 2 blocks from the zombie at x 1.5, and 60 more ticks in place must
        // still start no path.
        assertTrue(zombie.method_5942().method_6357());
    }
}
