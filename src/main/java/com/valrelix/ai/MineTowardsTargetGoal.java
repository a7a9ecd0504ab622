/*
 * Lets a mob dig through blocks that stand between it and its attack target once it has stopped
 * making progress toward it. method_6264 runs a chain of config, dimension, game-rule,
 * offhand-tool, target, cooldown and throttled stuck-and-obstructed checks. method_6269 casts one
 * ray per block of mob height toward the target and queues the hit blocks that pass every filter.
 * method_6268 advances break progress on the queue head each tick, broadcasting crack stages,
 * swings and sounds, then breaks it, spawns drops and prepares the next entry. method_6270 clears
 * the crack, resets per-block state and starts a cooldown, while the stall anchor and throttle
 * ticks persist between activations.
 */
package com.valrelix.ai;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumSet;
import java.util.List;

import net.minecraft.class_11;
import net.minecraft.class_1268;
import net.minecraft.class_1292;
import net.minecraft.class_1294;
import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1352;
import net.minecraft.class_1542;
import net.minecraft.class_1766;
import net.minecraft.class_1799;
import net.minecraft.class_1887;
import net.minecraft.class_1890;
import net.minecraft.class_1893;
import net.minecraft.class_1928;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2498;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3419;
import net.minecraft.class_3532;
import net.minecraft.class_3959;
import net.minecraft.class_3965;
import net.minecraft.class_7924;

public class MineTowardsTargetGoal extends class_1352 {
    private final class_1308 miner;
    private class_1309 target;
    /**
     * Read once in the constructor, so later config changes do not affect goals that already
     * exist; it is always compared squared.
     */
    private final double reachDistance;
    
    /**
     * Index 0 is the block being broken; currentBlockState, requiredTicks, progressTicks and path
     * all describe that head entry.
     */
    private final List<class_2338> mineQueue = new ArrayList<>();
    private int requiredTicks = 0;
    private int progressTicks = 0;
    private class_2680 currentBlockState = null;
    /**
     * Last crack stage sent, so method_8517 is called only when the stage actually changes.
     */
    private int syncedCrackStage = 0;
    
    // Position-based stall detection
    private class_243 stallPosition = null;
    /**
     * Age tick at which the miner was last re-anchored to stallPosition; isMovementBlocked
     * measures stall time from it.
     */
    private int stallSinceTick = 0;
    
    private static final int STALL_NAVIGATION_TICKS = 20;  // navigation idle, retry mining quickly
    /**
     * Stall length that counts as stuck even while navigation is still busy.
     */
    private static final int STALL_FALLBACK_TICKS = 60;
    
    // Cooldown after mining ends to prevent immediate re-triggering
    private int releaseCooldownUntil = 0;
    /**
     * Length of the window after method_6270 during which method_6264 returns false, so mining
     * does not restart on the very next check.
     */
    private static final int RELEASE_GRACE_TICKS = 60;
    
    // Throttle for debug diagnostics to avoid flooding the log
    private int diagNextTick = 0;
    
    // Throttle for isMovementBlocked and hasObstacleBetween in the start check.
    // nextBlockedTick/cachedBlocked are only used there.
    private int nextBlockedTick = 0;
    private boolean cachedBlocked = false;

    private final List<String> filterLogs = new ArrayList<>();
    /**
     * Path toward the target, recomputed for each new head block; method_6267 reads its
     * method_21656 value.
     */
    private class_11 path = null;

    public MineTowardsTargetGoal(class_1308 miner) {
        this.miner = miner;
        this.reachDistance = ModConfig.get().reachDistance;
        this.method_6265(EnumSet.of(class_1352.class_4134.field_18406));
    }

    @Override
    public boolean method_6264() {
        ModConfig config = ModConfig.get();

        // Throttled diagnostic: periodically log WHY mining is blocked
        if (config.debugLogging && miner.field_6012 >= diagNextTick) {
            // Logs at most once per 100 ticks, e.g. a log at tick 250 means the next one can come
            // no earlier than tick 350. It runs before the enabled check, so it also reports when
            // the feature is off.
            diagNextTick = miner.field_6012 + 100;
            logStartBlocker(config);
        }

        if (!config.enabled) return false;
        if (!config.miningEnabled) return false;
        if (!this.isValidDimension()) return false;
        // The game rule field_19388 must be on; the diagnostic reports this case as
        // mobGriefing=false.
        if (!miner.method_37908().method_8450().method_8355(class_1928.field_19388)) return false;
        if (config.getToolRequirementEnum() == ModConfig.ToolRequirement.ANY_TOOL) {
            // ANY_TOOL is enforced here for the whole goal. Stricter modes are checked per block
            // in canBreakCurrentBlock.
            if (!(miner.method_5998(class_1268.field_5810).method_7909() instanceof class_1766)) return false;
        }
        
        if (miner.method_5968() == null) return false;
        
        if (miner.field_6012 < this.releaseCooldownUntil) return false;

        float maxDistSq = config.maxTargetDistance;
        // Squared to match method_5858. A configured value of 0 disables the distance limit on the
        // return line.
        maxDistSq *= maxDistSq;

        // Cache the expensive blocked check for 10 ticks instead of raytracing on every call.
        if (miner.field_6012 >= this.nextBlockedTick) {
            this.nextBlockedTick = miner.field_6012 + 10;
            boolean rawBlocked = isMovementBlocked();
            // isMovementBlocked also updates the stall anchor. Here it runs only once per 10
            // ticks, and the eye-level ray is cast only when it reports stuck.
            this.cachedBlocked = rawBlocked && hasObstacleBetween(miner, miner.method_5968());
        }
        // Example: maxTargetDistance 16 gives 256, so a target 20 blocks away (400) fails unless
        // the limit is 0.
        return this.cachedBlocked && (miner.method_5858(miner.method_5968()) < maxDistSq || maxDistSq == 0.0f);
    }

    /**
     * Throttled diagnostic: log which condition blocks mining when debug is on.
     */
    private void logStartBlocker(ModConfig config) {
        // Mirrors the order of the method_6264 checks and reports the first one that fails. It
        // calls isMovementBlocked uncached, so it also moves the stall anchor.
        String reason = null;
        if (!config.enabled) reason = "disabled";
        else if (!this.isValidDimension()) reason = "dimension";
        else if (!miner.method_37908().method_8450().method_8355(class_1928.field_19388)) reason = "mobGriefing=false";
        else if (config.getToolRequirementEnum() == ModConfig.ToolRequirement.ANY_TOOL
                && !(miner.method_5998(class_1268.field_5810).method_7909() instanceof class_1766))
            reason = "noTool(offhand=" + miner.method_5998(class_1268.field_5810).method_7909() + ")";
        else if (miner.method_5968() == null) reason = "noTarget";
        else if (miner.field_6012 < this.releaseCooldownUntil) reason = "cooldown";
        else if (!isMovementBlocked()) reason = "notStuck";
        else if (!hasObstacleBetween(miner, miner.method_5968())) reason = "noObstacle(开阔地/视线通畅)";
        else if (!(miner.method_5858(miner.method_5968()) < config.maxTargetDistance * config.maxTargetDistance)
                && config.maxTargetDistance != 0) reason = "targetTooFar(max=" + config.maxTargetDistance + ")";

        // A null reason means every listed check passed, so nothing is logged.
        if (reason != null) {
            ValreLixMod.LOGGER.info(
                    "[ZBB-DEBUG] {} @{} blocked by: {}",
                    miner.method_5864().method_5897().getString(),
                    miner.method_24515().method_23854(),
                    reason);
        }
    }

    @Override
    public boolean method_6267() {
        // Per the existing comment below, true means the goal may be stopped; an empty queue or a
        // dead or missing target ends it.
        if (this.mineQueue.isEmpty()) return true;
        if (this.target == null || !this.target.method_5805()) return true;
        // Stops as soon as the tool requirement rejects the head block's state.
        if (this.currentBlockState != null && !this.canBreakCurrentBlock()) return true;

        // Stop once the way to the target is clear
        if (isWithinMeleeRange(miner, this.target) && !hasObstacleBetween(miner, this.target)) return true;
        if (!isWithinMeleeRange(miner, this.target) && !hasBlockBetween(miner, this.target)) return true;

        // Keep going (not stoppable) only while the head block is within reach, still loaded,
        // method_26215 is false for it, and the path is null or its method_21656 exceeds 1.5.
        return !(this.mineQueue.get(0).method_10262(miner.method_24515()) < reachDistance * reachDistance
                && miner.method_5942().method_6357()
                && ValreLixMod.isLoaded(miner.method_37908(), this.mineQueue.get(0))
                && !miner.method_37908().method_8320(this.mineQueue.get(0)).method_26215()
                && (this.path == null || this.path.method_21656() > 1.5));
    }

    @Override
    public void method_6269() {
        // The target is captured here and not refreshed during mining, so a later target change on
        // the miner takes effect only on the next start.
        this.target = miner.method_5968();
        if (this.target == null) return;

        this.scanMineCandidates();

        if (!this.mineQueue.isEmpty()) {
            if (ModConfig.get().debugLogging) {
                ValreLixMod.LOGGER.info(
                        "[ZBB-DEBUG] {} starts mining {} target block(s), first at {}",
                        miner.method_5864().method_5897().getString(),
                        this.mineQueue.size(),
                        this.mineQueue.get(0).method_23854());
            }
            // Loads the head block's state, break time and a fresh path before the first tick.
            this.prepareBlockBreaking();
        } else if (!this.filterLogs.isEmpty() && ModConfig.get().debugLogging) {
            // Goal is active (blocked state) but nothing breakable in reach.
            int n = Math.min(3, this.filterLogs.size());
            ValreLixMod.LOGGER.info(
                    "[ZBB-DEBUG] {} mining goal active but NO breakable block in reach; filters: {}",
                    miner.method_5864().method_5897().getString(),
                    String.join(" | ", this.filterLogs.subList(0, n)));
        }
    }

    @Override
    public void method_6270() {
        this.target = null;
        if (!this.mineQueue.isEmpty()) {
            // Stage -1, the same value sent after a block breaks, clears the crack left on an
            // unfinished head block.
            miner.method_37908().method_8517(miner.method_5628(), this.mineQueue.get(0), -1);
            this.mineQueue.clear();
        }
        this.requiredTicks = 0;
        this.progressTicks = 0;
        this.currentBlockState = null;
        this.syncedCrackStage = 0;
        this.stallPosition = null;
        this.path = null;
        this.filterLogs.clear();
        // Starts the grace window checked in method_6264.
        this.releaseCooldownUntil = miner.field_6012 + RELEASE_GRACE_TICKS;
        // Paired with the method_19540(true) call made on every working tick.
        miner.method_19540(false);
    }

    @Override
    public void method_6268() {
        if (this.mineQueue.isEmpty()) return;
        
        // While the tool requirement fails, no progress accrues; method_6267 reports the goal as
        // stoppable in the same state.
        if (this.currentBlockState != null && !this.canBreakCurrentBlock()) return;

        miner.method_19540(true);
        class_2338 targetPos = this.mineQueue.get(0);
        this.progressTicks++;

        miner.method_5988().method_20248(targetPos.method_10263() + 0.5, targetPos.method_10264() + 0.5, targetPos.method_10260() + 0.5);

        // Maps progress to stages 0..10. Example: with requiredTicks 45, tick 9 gives 9/45*10 = 2
        // and tick 45 gives 10.
        int newStage = (int) ((float) this.progressTicks / (float) this.requiredTicks * 10.0F);
        if (this.syncedCrackStage != newStage) {
            this.syncedCrackStage = newStage;
            miner.method_37908().method_8517(miner.method_5628(), targetPos, this.syncedCrackStage);
        }

        // Swings every 6 ticks and plays the block's hit sound every 4 ticks, independently of
        // each other.
        if (this.progressTicks % 6 == 0) {
            miner.method_6104(class_1268.field_5808);
        }
        if (this.progressTicks % 4 == 0) {
            class_2498 soundType = this.currentBlockState.method_26231();
            // Volume is (sound volume + 1) / 8 and pitch is halved; e.g. a volume of 1.0 plays at
            // 0.25.
            miner.method_37908().method_8396(null, targetPos, soundType.method_10596(),
                    class_3419.field_15245, (soundType.method_10597() + 1.0F) / 8.0F,
                    soundType.method_10599() * 0.5F);
        }

        // Breaking happens only on a server world; elsewhere progress keeps climbing past
        // requiredTicks.
        if (this.progressTicks >= this.requiredTicks && miner.method_37908() instanceof class_3218 serverWorld) {
            // Drops are allowed when the block does not require a correct tool, or when the
            // offhand item suits it.
            boolean canHarvest = !this.currentBlockState.method_29291()
                    || miner.method_5998(class_1268.field_5810).method_7951(this.currentBlockState);
            if (ValreLixMod.isLoaded(serverWorld, targetPos)) {
                // Read before breaking, while the block entity still exists, so spawnDrops can
                // pass it to the drop calculation.
                class_2586 be = serverWorld.method_8321(targetPos);
                // The false argument keeps the world from dropping items itself. Drops come only
                // from spawnDrops, and only if the break succeeded.
                if (serverWorld.method_8651(targetPos, false, miner) && canHarvest) {
                    this.spawnDrops(serverWorld, targetPos, be);
                }
                serverWorld.method_8517(miner.method_5628(), targetPos, -1);
            }
            // The head is dequeued even when its chunk was unloaded or the break failed, so a
            // stuck entry cannot block the queue.
            this.mineQueue.remove(0);
            if (!this.mineQueue.isEmpty()) {
                this.prepareBlockBreaking();
            } else if (miner.method_5858(this.target) > 4.0) {
                this.method_6269();
            }
        }
    }

    private void spawnDrops(class_3218 world, class_2338 pos, class_2586 be) {
        if (!ValreLixMod.isLoaded(world, pos)) return;
        // The block is already broken here, so its drops come from the state and block entity
        // that were mined.
        class_2680 state = this.currentBlockState;
        // Each resulting stack becomes its own item entity centred in the broken block's space.
        for (class_1799 drop : class_2248.method_9562(state, world, pos, be)) {
            world.method_8649(new class_1542(world, pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5, drop));
        }
    }

    private void prepareBlockBreaking() {
        // Does nothing when the head block's chunk is not loaded.
        if (!ValreLixMod.isLoaded(miner.method_37908(), this.mineQueue.get(0))) return;
        this.currentBlockState = miner.method_37908().method_8320(this.mineQueue.get(0));
        this.requiredTicks = this.calculateBreakTicks();
        this.progressTicks = 0;
        // The path is recomputed for every new head block.
        this.path = miner.method_5942().method_6349(this.target, 1);
    }

    private void scanMineCandidates() {
        ModConfig config = ModConfig.get();
        // The whole ray span must be loaded, or nothing is queued; the queue is then left as it
        // was.
        if (!ValreLixMod.isRayPathLoaded(miner.method_37908(),
                miner.method_19538().method_1031(0, 0.5, 0),
                this.target.method_33571())) return;
        this.filterLogs.clear();
        // One ray per started block of height. Example: a height of 1.95 gives 2 rays, from feet
        // +0.5 and +1.5, ending at the target's eye and eye +1.
        int mobHeight = class_3532.method_15386(miner.method_17682());
        for (int i = 0; i < mobHeight; i++) {
            class_3965 result = miner.method_37908().method_17742(new class_3959(
                    miner.method_19538().method_1031(0, i + 0.5, 0),
                    this.target.method_33571().method_1031(0, i, 0),
                    class_3959.class_3960.field_17558,
                    class_3959.class_242.field_1348, miner));
            // A miss means that ray reached its end without touching a block.
            if (result.method_17783() == class_239.class_240.field_1333) {
                this.logFilterReason("miss@" + i);
                continue;
            }
            class_2338 hitPos = result.method_17777();
            // Two rays hitting the same block queue it only once.
            if (this.mineQueue.contains(hitPos)) continue;
            double dist = miner.method_5707(result.method_17784());
            // The distance is measured from the miner to the hit point. Example: with reach 4, a
            // hit 5 blocks away (25 > 16) is filtered.
            if (dist > this.reachDistance * this.reachDistance) {
                this.logFilterReason("tooFar(" + String.format("%.1f", Math.sqrt(dist)) + ">reach" + this.reachDistance + ") " + hitPos.method_23854());
                continue;
            }
            if (!ValreLixMod.isLoaded(miner.method_37908(), hitPos)) continue;
            class_2680 state = miner.method_37908().method_8320(hitPos);
            // Hardness -1 is treated as unbreakable.
            if (state.method_26214(miner.method_37908(), hitPos) == -1.0f) {
                this.logFilterReason("unbreakable " + state.method_26204());
                continue;
            }
            if (state.method_31709() && config.blacklistTileEntities) {
                this.logFilterReason("tileEntity " + state.method_26204());
                continue;
            }
            // isBreakable already applies the list mode: in WHITELIST mode only listed blocks are
            // mined, in any other mode listed blocks are excluded, and an empty list mines natural
            // blocks.
            if (!ValreLixMod.isBreakable(state, miner.method_37908(), hitPos)) {
                this.logFilterReason("notInList " + state.method_26204());
                continue;
            }
            this.mineQueue.add(hitPos);
        }
        // Rays are added bottom-up, so the reverse puts the block from the highest ray at the head
        // and mining proceeds top-down.
        Collections.reverse(this.mineQueue);
    }

    private void logFilterReason(String reason) {
        // Keeps only the 8 most recent reasons by dropping the oldest.
        if (this.filterLogs.size() >= 8) this.filterLogs.remove(0);
        this.filterLogs.add(reason);
    }

    @Override
    public boolean method_38846() {
        return true;
    }

    public boolean isMovementBlocked() {
        if (miner.method_5968() == null) return false;
        // Being near the target with clear sight counts as not blocked, and returns without
        // touching the stall anchor.
        if (isWithinMeleeRange(miner, miner.method_5968()) && !hasObstacleBetween(miner, miner.method_5968())) return false;

        // Position-stall detection
        if (this.stallPosition == null || miner.method_5707(this.stallPosition) > 1.5 * 1.5) {
            this.stallPosition = miner.method_19538();
            this.stallSinceTick = miner.field_6012;
        }
        int stallTicks = miner.field_6012 - this.stallSinceTick;

        // Short delay if navigation is idle, longer fallback otherwise
        return (miner.method_5942().method_6357() && stallTicks >= STALL_NAVIGATION_TICKS) ||
               stallTicks >= STALL_FALLBACK_TICKS;
    }

    /**
     * A single eye-to-eye ray against block collision shapes; it is true only when a block is hit,
     * and false if the span is not loaded.
     */
    private boolean hasObstacleBetween(class_1308 mob, class_1309 target) {
        if (!ValreLixMod.isRayPathLoaded(mob.method_37908(), mob.method_33571(), target.method_33571())) return false;
        class_3965 hit = mob.method_37908().method_17742(new class_3959(
                mob.method_33571(), target.method_33571(),
                class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mob));
        return hit.method_17783() == class_239.class_240.field_1332;
    }

    /**
     * Unlike the scan, these rays end at the same height offsets on the target (feet + i + 0.5),
     * and any single block hit returns true.
     */
    private boolean hasBlockBetween(class_1308 mob, class_1309 target) {
        if (!ValreLixMod.isRayPathLoaded(mob.method_37908(),
                mob.method_19538().method_1031(0, 0.5, 0),
                target.method_19538().method_1031(0, 0.5, 0))) return false;
        int mobHeight = class_3532.method_15386(mob.method_17682());
        for (int i = 0; i < mobHeight; i++) {
            class_3965 hit = mob.method_37908().method_17742(new class_3959(
                    mob.method_19538().method_1031(0, i + 0.5, 0),
                    target.method_19538().method_1031(0, i + 0.5, 0),
                    class_3959.class_3960.field_17558, class_3959.class_242.field_1348, mob));
            if (hit.method_17783() == class_239.class_240.field_1332) return true;
        }
        return false;
    }

    private boolean isWithinMeleeRange(class_1308 mob, class_1309 target) {
        // A 2-block radius, compared squared against 4.
        double radius = 2.0;
        return mob.method_5858(target) <= radius * radius;
    }

    private int calculateBreakTicks() {
        // Base 30 when the block can yield drops with the current offhand, 100 otherwise, so a
        // wrong tool digs far slower.
        int base = this.canYieldDrops() ? 30 : 100;
        // Gives ceil(base * hardness * multiplier / speed). Example: speed 6, hardness 1.5, base
        // 30, multiplier 1 gives 7.5, rounded up to 8 ticks.
        double rate = this.computeDiggingRate() / this.currentBlockState.method_26214(miner.method_37908(), this.mineQueue.get(0)) / base;
        return class_3532.method_15384((1.0 / rate) * ModConfig.get().timeToBreakMultiplier);
    }

    private float computeDiggingRate() {
        // The offhand item's speed against the current state; the enchantment bonus applies only
        // when this exceeds 1.0.
        float speed = miner.method_5998(class_1268.field_5810).method_7924(this.currentBlockState);
        if (speed > 1.0f) {
            class_2378<class_1887> enchantments = miner.method_37908().method_30349().method_30530(class_7924.field_41265);
            var efficiency = enchantments.method_40264(class_1893.field_9131);
            if (efficiency.isPresent()) {
                int level = class_1890.method_8225(efficiency.get(), miner.method_5998(class_1268.field_5810));
                if (level > 0) {
                    // Adds level squared plus one, e.g. level 3 adds 10.
                    speed += (float)(level * level + 1);
                }
            }
        }
        if (class_1292.method_5576(miner)) {
            // Multiplies by 1 + 0.2 * (method_5575 value + 1); a value of 1 gives a factor of 1.4.
            speed *= 1.0f + (float)(class_1292.method_5575(miner) + 1) * 0.2f;
        }
        if (miner.method_6059(class_1294.field_5901)) {
            // The multiplier depends on the amplifier of effect field_5901: 0 gives 0.3, 1 gives
            // 0.09, 2 gives 0.0027, and any higher value gives 8.1E-4.
            speed *= switch (miner.method_6112(class_1294.field_5901).method_5578()) {
                case 0 -> 0.3f;
                case 1 -> 0.09f;
                case 2 -> 0.0027f;
                default -> 8.1E-4f;
            };
        }
        return speed;
    }

    private boolean canBreakCurrentBlock() {
        ModConfig.ToolRequirement requirement = ModConfig.get().getToolRequirementEnum();
        // ANY_TOOL already passed the offhand check in method_6264, so every block is accepted
        // here.
        if (requirement == ModConfig.ToolRequirement.NONE 
                || requirement == ModConfig.ToolRequirement.ANY_TOOL) return true;
        
        if (requirement == ModConfig.ToolRequirement.CORRECT_TOOL_FOR_REQUIRED) {
            // In this mode, blocks that need no correct tool pass. Every other case requires a
            // non-empty offhand item that suits the block.
            if (!this.currentBlockState.method_29291()) return true;
        }
        class_1799 offhand = miner.method_5998(class_1268.field_5810);
        if (offhand.method_7960()) return false;
        return offhand.method_7951(this.currentBlockState);
    }

    private boolean canYieldDrops() {
        // Uses the same rule as canHarvest in method_6268, but it only sets the break-time base.
        if (!this.currentBlockState.method_29291()) return true;
        class_1799 stack = miner.method_5998(class_1268.field_5810);
        if (stack.method_7960()) return false;
        return stack.method_7951(this.currentBlockState);
    }

    private boolean isValidDimension() {
        ModConfig config = ModConfig.get();
        // Requires an exact string match; an empty whitelist rejects every dimension.
        String dimId = miner.method_37908().method_27983().method_29177().toString();
        for (String allowed : config.dimensionWhitelist) {
            if (allowed.equals(dimId)) return true;
        }
        return false;
    }
}
