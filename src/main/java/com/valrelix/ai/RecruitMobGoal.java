/*
 * Pairs a zombie with a nearby skeleton or creeper that then rides it. The static LOCKED map
 * (recruit UUID to zombie UUID) and the RECRUITING set are shared by every goal instance and use
 * concurrent collections. method_6264 polls every 10 ticks, picks the nearest eligible candidate
 * and locks it to this zombie. method_6268 walks toward the locked recruit and mounts it once
 * within 2 blocks, and method_6270 releases the lock unless the mount succeeded, then sets a
 * cooldown. The death and unload hooks drop every lock the zombie owns.
 */
package com.valrelix.ai;

import com.valrelix.config.ModConfig;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_1297;
import net.minecraft.class_1308;
import net.minecraft.class_1352;
import net.minecraft.class_1547;
import net.minecraft.class_1548;
import net.minecraft.class_1642;
import net.minecraft.class_3218;

public class RecruitMobGoal extends class_1352 {
    // entity UUID -> zombie UUID who locked it
    private static final Map<UUID, UUID> LOCKED = new ConcurrentHashMap<>();
    // Only zombies actively seeking a recruit
    private static final Set<class_1642> RECRUITING = ConcurrentHashMap.newKeySet();

    public static boolean isRecruiting(class_1308 zombie) {
        return RECRUITING.contains(zombie);
    }

    /**
     * False when the target is unlocked or locked by this same zombie.
     */
    public static boolean isLockedByOther(class_1297 target, class_1297 zombie) {
        UUID lockedBy = LOCKED.get(target.method_5667());
        return lockedBy != null && !lockedBy.equals(zombie.method_5667());
    }

    public static void lock(class_1297 target, class_1297 zombie) {
        LOCKED.put(target.method_5667(), zombie.method_5667());
    }

    public static void unlock(class_1297 target) {
        LOCKED.remove(target.method_5667());
    }

    public static void unlockId(UUID uuid) {
        LOCKED.remove(uuid);
    }
    
    public static void onZombieDeath(class_1642 zombie) {
        cleanup(zombie, true);
    }
    
    public static void onZombieUnload(class_1642 zombie, class_3218 world) {
        cleanup(zombie, false);
    }
    
    private static void cleanup(class_1642 zombie, boolean handlePassengers) {
        RECRUITING.remove(zombie);
        UUID zid = zombie.method_5667();
        // Removes every lock that names this zombie as owner, whichever recruit it is on.
        LOCKED.entrySet().removeIf(e -> e.getValue().equals(zid));
        
        if (handlePassengers) {
            // Copies the passenger list before dismounting each passenger with method_5848 and
            // clearing that passenger's lock.
            for (class_1297 passenger : new ArrayList<>(zombie.method_5685())) {
                passenger.method_5848();
                LOCKED.remove(passenger.method_5667());
            }
        }
    }

    private final class_1642 zombie;
    private class_1308 recruit;
    private boolean seeking = false;
    private boolean mounted = false;
    /**
     * Age tick before which method_6264 refuses to search again.
     */
    private int cooldownUntil = 0;
    /**
     * Age tick at which the current lock was taken; method_6268 gives up 100 ticks after it.
     */
    private int lockTick = 0;
    private int nextSearchTick = 0;

    public RecruitMobGoal(class_1642 zombie) {
        this.zombie = zombie;
        // Declares no control flags.
        this.method_6265(EnumSet.noneOf(class_1352.class_4134.class));
    }

    @Override
    public boolean method_6264() {
        ModConfig cfg = ModConfig.get();
        if (!cfg.enabled) return false;
        if (!cfg.recruitEnabled) return false;
        if (!zombie.method_5805()) return false;
        if (zombie.field_6012 < cooldownUntil) return false;
        // Returns false while method_31483 is non-null; method_6266 repeats the same test.
        if (zombie.method_31483() != null) return false;
        
        if (zombie.field_6012 < nextSearchTick) return false;
        // Searches at most every 10 ticks, even when the search finds nothing.
        nextSearchTick = zombie.field_6012 + 10;
        
        this.recruit = findRecruit(cfg);
        if (this.recruit != null) {
            // The lock is taken at selection, so other zombies skip this candidate from then on.
            lock(this.recruit, zombie);
            this.lockTick = zombie.field_6012;
        }
        return this.recruit != null;
    }

    private class_1308 findRecruit(ModConfig cfg) {
        double range = cfg.recruitRange;
        // Starts at range squared and is shared by both scans, so a creeper replaces a skeleton
        // only if it is strictly closer. Example: range 16 allows up to 256.
        double bestDist = range * range;
        class_1308 best = null;

        for (class_1297 e : this.zombie.method_37908().method_8390(class_1547.class,
                this.zombie.method_5829().method_1014(range), ent -> true)) {
            best = pickRecruit(e, cfg, bestDist, best);
            if (best != null) bestDist = this.zombie.method_5858(best);
        }
        for (class_1297 e : this.zombie.method_37908().method_8390(class_1548.class,
                this.zombie.method_5829().method_1014(range), ent -> true)) {
            best = pickRecruit(e, cfg, bestDist, best);
            if (best != null) bestDist = this.zombie.method_5858(best);
        }
        return best;
    }

    private class_1308 pickRecruit(class_1297 e, ModConfig cfg, double bestDist, class_1308 best) {
        if (!e.method_5805()) return best;
        // Candidates for which method_5854 returns non-null are skipped.
        if (e.method_5854() != null) return best;
        
        // Skip entities already locked by a living zombie.
        UUID lockedBy = LOCKED.get(e.method_5667());
        if (lockedBy != null) {
            // Outside a server world the owner cannot be looked up, so any existing lock is
            // treated as stale and removed.
            class_1297 owner = e.method_37908() instanceof class_3218 world ? world.method_14190(lockedBy) : null;
            if (owner instanceof class_1308 zmb && zmb.method_5805()) {
                return best; // A living zombie has already claimed this mob
            }
            // Dead/unloaded owner: safe to clean up stale lock
            LOCKED.remove(e.method_5667());
        }
        
        if (e instanceof class_1547) {
            if (!cfg.recruitSkeleton) return best;
        } else if (e instanceof class_1548 creeper) {
            if (!cfg.recruitCreeper) return best;
            // Creepers for which method_7000 is true are skipped.
            if (creeper.method_7000()) return best;
        } else {
            return best;
        }
        
        double d = this.zombie.method_5858(e);
        // A strict comparison, so the first candidate found wins a tie.
        if (d < bestDist) return (class_1308) e;
        return best;
    }

    @Override
    public void method_6269() {
        this.seeking = true;
        this.mounted = false;
        RECRUITING.add(this.zombie);
    }

    @Override
    public boolean method_6266() {
        if (!this.seeking) return false;
        if (this.recruit == null) return false;
        if (!this.recruit.method_5805()) return false;
        if (this.recruit.method_5854() != null) return false;
        if (isLockedByOther(this.recruit, this.zombie)) return false;
        if (this.zombie.method_31483() != null) return false;
        return true;
    }

    @Override
    public boolean method_6267() {
        return !this.seeking;
    }

    @Override
    public void method_6270() {
        // A mounted recruit stays locked to this zombie until cleanup runs for that zombie.
        if (this.recruit != null && !this.mounted) {
            unlock(this.recruit);
        }
        this.recruit = null;
        this.seeking = false;
        this.mounted = false;
        this.lockTick = 0;
        RECRUITING.remove(this.zombie);
        this.zombie.method_5942().method_6340();
        // The cooldown is at least 20 ticks, whatever is configured.
        this.cooldownUntil = this.zombie.field_6012 + Math.max(20, ModConfig.get().recruitCooldown);
    }

    @Override
    public void method_6268() {
        if (!this.seeking) return;
        if (!this.zombie.method_5805()) {
            // Zombie is dying; stop seeking.
            this.seeking = false;
            return;
        }
        // Safety: if seeking for too long (5s), give up and unlock
        if (this.lockTick > 0 && this.zombie.field_6012 - this.lockTick > 100) {
            this.seeking = false;
            // method_6270 will unlock via the !mounted path
            return;
        }
        if (this.recruit == null || !this.recruit.method_5805() || this.recruit.method_5854() != null) {
            this.seeking = false;
            return;
        }
        // Another zombie took it explicitly before we arrived
        if (isLockedByOther(this.recruit, this.zombie)) {
            this.seeking = false;
            return;
        }

        // If method_6335 returns false, seeking ends and method_6270 releases the lock.
        if (!this.zombie.method_5942().method_6335(this.recruit, 1.0)) {
            this.seeking = false;
            return;
        }
        
        this.zombie.method_5988().method_6226(this.recruit, 30.0f, 30.0f);

        // Within 2 blocks (squared 4.0) the mount is tried once.
        if (this.zombie.method_5858(this.recruit) <= 4.0) {
            // Final pre-mount validation
            if (this.recruit.method_5854() == null && !isLockedByOther(this.recruit, this.zombie)) {
                // The recruit rides the zombie
                if (this.recruit.method_5804(this.zombie)) {
                    this.mounted = true;
                }
            }
            // Seeking clears whether or not the mount worked, so method_6266 and method_6267 then
            // end the goal.
            this.seeking = false;
        }
    }
}
