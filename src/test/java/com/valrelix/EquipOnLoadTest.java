/*
 * Tests the work done at mod start and when a zombie is loaded: the start-up log line, the offhand
 * tool picked from the configured materials and types, its enchantment, and the four attribute
 * modifiers under the smartzombie namespace. Each test inherits a fresh config and world and
 * changes config fields before spawning, so the load handler reads the changed values.
 */
package com.valrelix;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1299;
import net.minecraft.class_1304;
import net.minecraft.class_1642;
import net.minecraft.class_1766;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_5134;
import net.minecraft.class_7924;

import org.junit.jupiter.api.Test;

/** Mod start and the ENTITY_LOAD job: tool, enchantment and attribute variation. */
class EquipOnLoadTest extends HostTestSupport {
    @Test
    void startLogsSettingsAndWarnsAboutRandomMobSizes() {
        // System.err is swapped to capture the start log and restored in finally, so later tests
        // print normally even if boot throws.
        PrintStream err = System.err;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        System.setErr(new PrintStream(log, true));
        try {
            // Boots again on the default config that the base class installed, so the log shows
            // the default enum names.
            Host.boot();
        } finally {
            System.setErr(err);
        }
        assertTrue(log.toString().contains("toolRequirement=CORRECT_TOOL_FOR_REQUIRED, listMode=BLACKLIST"));
        assertTrue(log.toString().contains("Detected 'Random Mob Sizes'"));
    }

    @Test
    void loadedZombieGetsAnEnchantedToolAndRandomAttributes() {
        // With both chances at 1.0, the random tool and its enchantment are certain. Attribute
        // variation is switched back on here because the base class turns it off.
        config.randomToolChance = 1.0;
        config.toolEnchantChance = 1.0;
        config.toolEnchantList = List.of("minecraft:efficiency");
        config.attributeVariation = true;
        class_1642 zombie = world.spawn(class_1299.field_6051, 0.5, 0, 0.5);

        class_1799 tool = zombie.method_6118(class_1304.field_6171);
        assertTrue(tool.method_7909() instanceof class_1766, tool.toString());
        class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
        // Reads the efficiency level from the world's enchantment registry; any level from 1 to 3
        // is accepted.
        int level = class_1890.method_8225(enchantments.method_55841(class_2960.method_60656("efficiency")).get(), tool);
        assertTrue(level >= 1 && level <= 3, "level " + level);
        // Each of the four attributes must carry its own modifier: smartzombie:random_speed,
        // random_scale, random_health or random_damage.
        for (var attribute : List.of(class_5134.field_23719, class_5134.field_47760, class_5134.field_23716, class_5134.field_23721)) {
            assertNotNull(zombie.method_5996(attribute).modifier(class_2960.method_60655("smartzombie",
                    attribute == class_5134.field_23719 ? "random_speed" : attribute == class_5134.field_47760 ? "random_scale"
                            : attribute == class_5134.field_23716 ? "random_health" : "random_damage")));
        }
        // After the health modifier is applied, current health must equal the new maximum.
        assertEquals(zombie.method_6063(), zombie.method_6032());
    }

    @Test
    void stonePickaxeFallbackAndBareToolRules() {
        // With random tools off, the zombie still gets a fixed offhand item.
        config.equipRandomTool = false;
        assertSame(class_1802.field_8387, world.spawn(class_1299.field_6051, 0, 0, 0).method_6118(class_1304.field_6171).method_7909());

        config.equipRandomTool = true;
        config.randomToolChance = 1.0;
        // No tool can be built from the material "paper", so the same fixed item is used as when
        // random tools are off.
        config.toolMaterials = List.of("paper");
        assertSame(class_1802.field_8387, world.spawn(class_1299.field_6051, 0, 0, 0).method_6118(class_1304.field_6171).method_7909());

        config.toolMaterials = List.of("iron");
        config.toolTypes = List.of("pickaxe");
        config.toolEnchantChance = 1.0;
        // The enchant chance is 1.0, but the only listed id names no enchantment, so the tool must
        // come out bare.
        config.toolEnchantList = List.of("sharpness_of_doom");
        class_1642 zombie = world.spawn(class_1299.field_6051, 0, 0, 0);
        assertSame(item("iron_pickaxe"), zombie.method_6118(class_1304.field_6171).method_7909());
        class_2378<class_1887> enchantments = world.method_30349().method_30530(class_7924.field_41265);
        for (String id : List.of("efficiency", "fortune", "silk_touch", "unbreaking", "mending")) {
            assertEquals(0, class_1890.method_8225(enchantments.method_55841(class_2960.method_60656(id)).get(),
                    zombie.method_6118(class_1304.field_6171)));
        }
        // No random_health modifier is present, because the base class left attributeVariation off
        // for this test.
        assertNull(zombie.method_5996(class_5134.field_23716).modifier(class_2960.method_60655("smartzombie", "random_health")));
    }
}
