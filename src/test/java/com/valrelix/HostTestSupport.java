/*
 * Base class for the mod's tests. Before each test it builds a default config and forces it into
 * ModConfig's private static instance, so every ModConfig.get() returns this object, then boots
 * the host and opens a new overworld. Tests change fields on config directly, and the mod sees
 * those changes through the shared object.
 */
package com.valrelix;

import com.valrelix.config.ModConfig;
import com.valrelix.mixin.MobEntityAccessor;

import java.lang.reflect.Field;
import java.util.List;

import net.fabricmc.loader.impl.Host;
import net.minecraft.class_1352;
import net.minecraft.class_1308;
import net.minecraft.class_1792;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_4135;
import net.minecraft.class_7923;

import org.junit.jupiter.api.BeforeEach;

/** Each test starts from default settings, a freshly booted host and a new overworld. */
public abstract class HostTestSupport {
    protected ModConfig config;
    protected class_3218 world;

    @BeforeEach
    void startHost() throws ReflectiveOperationException {
        config = new ModConfig();
        // Off so that random speed, size, health and damage do not disturb position and health
        // assertions; tests that need variation switch it on.
        config.attributeVariation = false;
        // Set by reflection because the field is private; this must come before Host.boot() so
        // start-up reads this config.
        Field instance = ModConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, config);
        Host.boot();
        world = Host.newWorld();
    }

    protected static class_1792 item(String id) {
        return class_7923.field_41178.method_10223(class_2960.method_60656(id));
    }

    /**
     * Through the accessor mixin, reads either the target selector or the goal selector and
     * unwraps each entry to its goal.
     */
    protected static List<class_1352> goals(class_1308 mob, boolean targetSelector) {
        MobEntityAccessor access = (MobEntityAccessor) mob;
        return (targetSelector ? access.valrelix$getTargetSelector() : access.valrelix$getGoalSelector())
                .method_35115().stream().map(class_4135::method_19058).toList();
    }
}
