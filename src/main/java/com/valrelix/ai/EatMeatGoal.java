/*
 * Lets a wounded zombie find a configured meat item on the ground, walk to it and eat one from the
 * stack, healing by the food's nutrition times a configured multiplier. The boolean check scans at
 * most once every 60 ticks. It picks the closest matching item, within 2.5 blocks when the zombie
 * has a target and within the torch-breaking range otherwise. Each tick either walks toward the
 * item or, once close, eats it. Eating holds a one-item copy in the main hand for 40 ticks;
 * eatingTicks and restoreMainHand carry that state until the saved stack is put back.
 */
package com.valrelix.ai;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1268;
import net.minecraft.class_1352;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1799;
import net.minecraft.class_238;
import net.minecraft.class_2392;
import net.minecraft.class_2398;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_4174;
import net.minecraft.class_5819;
import net.minecraft.class_9334;

// Zombies eat dropped meat items to restore health.
public class EatMeatGoal extends class_1352 {
    private final class_1642 zombie;
    private class_1542 target = null;
    /**
     * Tick before which no new scan is made; each scan that gets past the earlier checks pushes it
     * 60 ticks ahead, so a scan at tick 100 blocks the next one until tick 160.
     */
    private int nextScanTick = 0;

    /**
     * Ticks left of the eating pose; while above zero the goal keeps running whatever happened to
     * the target.
     */
    private int eatingTicks = 0;
    /**
     * Main-hand stack displaced by eat, put back when the countdown ends or the goal stops early.
     */
    private class_1799 restoreMainHand = class_1799.field_8037;

    public EatMeatGoal(class_1642 zombie) {
        this.zombie = zombie;
        // An empty flag set, so this goal reserves none of the flags.
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enabled || !cfg.meatEatingEnabled) return false;
        if (!zombie.method_5805() || zombie.method_31483() != null) return false;
        // At full health the check returns before nextScanTick is touched, so a zombie that has
        // just been hurt can scan at once.
        if (zombie.method_6032() >= zombie.method_6063()) return false;
        if (zombie.field_6012 < nextScanTick) return false;
        nextScanTick = zombie.field_6012 + 60;

        if (zombie.method_5968() != null) {
            // While chasing a target, only eat meat lying right next to the zombie.
            target = findMeat(2.5, cfg.meatList);
            return target != null;
        } else {
            // Zombies without a target reuse the torch-breaking range as their search radius.
            target = findMeat(cfg.torchBreakingRange, cfg.meatList);
            return target != null;
        }
    }

    private class_1542 findMeat(double range, List<String> meatList) {
        if (meatList == null || meatList.isEmpty()) return null;
        // The range is rounded up to whole blocks, so 2.5 gives a box reaching 3 blocks from the
        // zombie's block position in each direction.
        int r = class_3532.method_15384(range);
        class_238 box = new class_238(zombie.method_24515()).method_1014(r);
        List<class_1542> items = zombie.method_37908().method_8390(class_1542.class, box,
                e -> e.method_5805() && !e.method_6977() && !e.method_6983().method_7960()
                        && isMeat(e.method_6983(), meatList));
        if (items.isEmpty()) return null;
        class_1542 closest = null;
        double closestDist = Double.MAX_VALUE;
        // Keeps the item at the smallest squared distance; on a tie the earlier one in list order
        // wins.
        for (class_1542 it : items) {
            double d = zombie.method_5858(it);
            if (d < closestDist) {
                closestDist = d;
                closest = it;
            }
        }
        return closest;
    }

    private static boolean isMeat(class_1799 stack, List<String> meatList) {
        // A stack with no registry key yields null and never counts as meat.
        class_2960 id = stack.method_41409().method_40230().map(k -> k.method_29177()).orElse(null);
        if (id == null) return false;
        for (String entry : meatList) {
            if (entry == null) continue;
            String e = entry.trim();
            if (e.isEmpty()) continue;
            // Entries without a namespace get the minecraft one, so "beef" matches
            // "minecraft:beef"; null and blank entries are skipped.
            if (!e.contains(":")) e = "minecraft:" + e;
            if (e.equals(id.toString())) return true;
        }
        return false;
    }

    @Override
    public boolean method_6266() {
        // An eating pose in progress keeps the goal alive even after the item entity is gone.
        if (eatingTicks > 0) return true;
        return zombie.method_5805() && target != null && target.method_5805()
                && !target.method_6983().method_7960();
    }

    @Override
    public void method_6270() {
        // Stopping mid-meal ends the pose and returns the saved main-hand stack, so the zombie
        // does not keep the meat in its hand.
        if (eatingTicks > 0) {
            eatingTicks = 0;
            zombie.method_6021();
            zombie.method_6122(class_1268.field_5808, restoreMainHand);
        }
        target = null;
    }

    @Override
    public void method_6268() {
        if (eatingTicks > 0) {
            eatingTicks--;
            // On the last countdown tick the eaten item leaves the hand and the saved stack
            // returns.
            if (eatingTicks == 0) {
                zombie.method_6021();
                zombie.method_6122(class_1268.field_5808, restoreMainHand);
            }
            return;
        }
        if (target == null || !target.method_5805()) {
            target = null;
            return;
        }
        // 2.25 is a squared distance, so the zombie eats once within 1.5 blocks and otherwise
        // walks toward the item at speed 1.0.
        if (zombie.method_5858(target) < 2.25) {
            eat(target);
            target = null;
        } else {
            zombie.method_5942().method_6335(target, 1.0);
        }
    }

    private void eat(class_1542 ie) {
        ModConfig cfg = ModConfig.get();
        class_1799 stack = ie.method_6983();
        if (cfg.debugLogging) {
            ValreLixMod.LOGGER.info("[ZBB-DEBUG] EatMeat @{} eats {} count={} (chase={})",
                    zombie.method_24515().method_23854(),
                    stack.method_7909(),
                    stack.method_7947(),
                    zombie.method_5968() != null);
        }
        // The one-item copy is what the zombie holds and what the particles show; the ground stack
        // loses one, or the entity is removed when it held the last item.
        class_1799 eaten = stack.method_7972();
        eaten.method_7939(1);
        if (stack.method_7947() > 1) stack.method_7934(1);
        else ie.method_31472();

        // pick-up sound as the item is grabbed.
        zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_15197,
                class_3419.field_15248, 0.2f, (zombie.method_59922().method_43057() - zombie.method_59922().method_43057()) * 1.4f + 2.0f);

        // vanilla eating particles around the zombie's head, sent by the server world; with a
        // count of 0 the last three values before the speed are each particle's motion.
        class_5819 rand = zombie.method_59922();
        // Twelve particles, each placed within 0.4 of the zombie's width either side horizontally
        // and rising at 0.05 to 0.15.
        for (int i = 0; i < 12; i++) {
            ((class_3218) zombie.method_37908()).method_14199(
                    new class_2392(class_2398.field_11218, eaten),
                    zombie.method_23317() + (rand.method_43058() - 0.5) * zombie.method_17681() * 0.8,
                    zombie.method_23320() - zombie.method_17682() * 0.2
                            + (rand.method_43058() - 0.5) * zombie.method_17682() * 0.6,
                    zombie.method_23321() + (rand.method_43058() - 0.5) * zombie.method_17681() * 0.8,
                    0,
                    (rand.method_43058() - 0.5) * 0.1,
                    0.05 + rand.method_43058() * 0.1,
                    (rand.method_43058() - 0.5) * 0.1,
                    1.0);
        }

        // The current main-hand stack is saved before the meat replaces it, so the tick method or
        // the stop method can put it back.
        restoreMainHand = zombie.method_6047();
        zombie.method_6122(class_1268.field_5808, eaten);
        zombie.method_6019(class_1268.field_5808);

        // The zombie holds the item for 40 ticks, counted down in the tick method.
        eatingTicks = 40;

        int nutrition = 4;
        class_4174 food = eaten.method_57824(class_9334.field_50075);
        // Nutrition comes from the food component, at least 1, or is 4 without one; nutrition 3
        // with multiplier 1.5 heals 4.5, and a multiplier of zero or below heals nothing.
        if (food != null) nutrition = Math.max(1, food.comp_2491());
        float heal = (float) (nutrition * cfg.meatHealMultiplier);
        if (heal > 0f) zombie.method_6025(heal);

        // second sound on a lower pitch for the "actually eating" feel.
        zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_20614,
                class_3419.field_15256, 0.5f, (zombie.method_59922().method_43057() - zombie.method_59922().method_43057()) * 0.4f + 0.8f);
    }
}
