/*
 * Lets a zombie walk to the nearest dropped mining tool, sword, trident or armor piece whose
 * matching equipment slot is empty, then equip it. The boolean check scans at most every 20 ticks
 * within the configured range and is skipped while RecruitMobGoal reports the zombie as
 * recruiting. Each tick walks toward the item or, within 1.5 blocks, copies the whole stack into
 * its slot and removes the item entity. slotFor is used by both the search filter and the pickup,
 * so both agree on which slot an item fills.
 */
package com.valrelix.ai;

import com.valrelix.config.ModConfig;

import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_1304;
import net.minecraft.class_1352;
import net.minecraft.class_1542;
import net.minecraft.class_1642;
import net.minecraft.class_1738;
import net.minecraft.class_1766;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1829;
import net.minecraft.class_1835;
import net.minecraft.class_238;
import net.minecraft.class_3417;
import net.minecraft.class_3419;

// Zombies pick up armor, tools and weapons that drop in their range.
public class LootPickupGoal extends class_1352 {
    private final class_1642 zombie;
    private class_1542 targetItem = null;
    /**
     * Tick before which no scan runs; each scan that gets past the earlier checks pushes it 20
     * ticks ahead.
     */
    private int nextScanTick = 0;

    public LootPickupGoal(class_1642 zombie) {
        this.zombie = zombie;
        // An empty flag set, so this goal reserves none of the flags.
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enabled || !cfg.lootPickupEnabled) return false;
        if (!zombie.method_5805() || zombie.method_31483() != null) return false;
        // Recruitment takes priority over looting.
        if (RecruitMobGoal.isRecruiting(zombie)) return false;
        if (zombie.field_6012 < nextScanTick) return false;
        nextScanTick = zombie.field_6012 + 20;
        targetItem = findLoot(cfg.lootPickupRange);
        return targetItem != null;
    }

    private class_1542 findLoot(double range) {
        // The range is not rounded here, so the box reaches exactly range blocks from the zombie's
        // block position.
        class_238 box = new class_238(zombie.method_24515()).method_1014(range);
        List<class_1542> items = zombie.method_37908().method_8390(class_1542.class, box,
                e -> e.method_5805() && !e.method_6977() && !e.method_6983().method_7960()
                        && isWanted(e.method_6983()) && slotFor(e.method_6983()) != null
                        && zombie.method_6118(slotFor(e.method_6983())).method_7960());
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

    private static boolean isWanted(class_1799 stack) {
        class_1792 item = stack.method_7909();
        return item instanceof class_1766
                || item instanceof class_1829
                || item instanceof class_1835
                || item instanceof class_1738;
    }

    @Override
    public boolean method_6266() {
        // Ends once the item entity is gone or its stack is empty.
        return zombie.method_5805() && targetItem != null && targetItem.method_5805()
                && !targetItem.method_6983().method_7960();
    }

    @Override
    public void method_6270() {
        targetItem = null;
    }

    @Override
    public void method_6268() {
        if (targetItem == null || !targetItem.method_5805()) {
            targetItem = null;
            return;
        }
        // 2.25 is a squared distance, so pickup happens within 1.5 blocks; otherwise the zombie
        // walks toward the item at speed 1.0.
        if (zombie.method_5858(targetItem) < 2.25) {
            pickup(targetItem);
            targetItem = null;
        } else {
            zombie.method_5942().method_6335(targetItem, 1.0);
        }
    }

    private void pickup(class_1542 itemEntity) {
        class_1799 stack = itemEntity.method_6983().method_7972();
        class_1304 slot = slotFor(stack);
        if (slot == null) return;
        // The slot is checked again because it may have filled since the scan; in that case the
        // item stays on the ground and the goal ends as targetItem is cleared.
        if (!zombie.method_6118(slot).method_7960()) return;

        zombie.method_5673(slot, stack);
        zombie.method_5946(slot, 1.0f);
        zombie.method_37908().method_8396(null, zombie.method_24515(), class_3417.field_15197,
                class_3419.field_15248, 0.2f, (zombie.method_59922().method_43057() - zombie.method_59922().method_43057()) * 1.4f + 2.0f);
        // The whole entity is removed because the full stack was copied into the slot.
        itemEntity.method_31472();
    }

    private static class_1304 slotFor(class_1799 stack) {
        class_1792 item = stack.method_7909();
        // Mining tools go to the off hand, swords and tridents to the main hand.
        if (item instanceof class_1766) return class_1304.field_6171;
        if (item instanceof class_1829 || item instanceof class_1835) return class_1304.field_6173;
        // Armor goes to the slot that matches its own slot type; any other type, and any item that
        // is none of these kinds, yields null and is never targeted.
        if (item instanceof class_1738 armor) {
            return switch (armor.method_7685()) {
                case field_6169 -> class_1304.field_6169;
                case field_6174 -> class_1304.field_6174;
                case field_6172 -> class_1304.field_6172;
                case field_6166 -> class_1304.field_6166;
                default -> null;
            };
        }
        return null;
    }
}
