package com.valrelix.ai;

import com.valrelix.ValreLixMod;
import com.valrelix.config.ModConfig;

import net.minecraft.class_1308;
import net.minecraft.class_1309;
import net.minecraft.class_1657;

/**
 * Makes zombies seek out and attack nearby players.
 * <p>
 * The goal caches a single target entity between evaluation cycles to avoid
 * expensive entity scans every tick. When a player target is set, {@link #method_6269()}
 * also triggers {@link ValreLixMod#alertNearbyZombies} to alert other
 * zombies within the configured alert range.
 * <p>
 * Two capabilities are rolled per zombie when the goal is created:
 * <ul>
 *   <li><b>Follow range</b> –– how far the zombie can detect a player it has
 *       line of sight to.</li>
 *   <li><b>X-ray vision</b> –– if no player is visible, the nearest valid
 *       player within the x-ray range is targeted regardless of walls or
 *       terrain.</li>
 * </ul>
 *
 * @see ValreLixMod#alertNearbyZombies
 * @see RecruitMobGoal
 */
public class ValreLixTargetGoal extends net.minecraft.class_1352 {
  private final class_1308 mob;
  /**
   * Player search radius in blocks (from config, per zombie roll).
   */
  private final double followRange;
  /**
   * Whether this zombie can see players through walls.
   */
  private final boolean hasXray;
  /**
   * The currently targeted player, or null.
   */
  private class_1309 targetEntity;
  /**
   * Countdown before re-scanning for players.
   */
  private int searchCooldown = 0;
  /**
   * Prevents spamming allies re-alert calls.
   */
  private int alertCooldownUntil = 0;
  /**
   * Temporary suppression of alert calls (set by forceRescan).
   */
  private int suppressAlertUntil = 0;
  /**
   * Throttle targeting state diagnostics.
   */
  private int diagNextTick = 0;
  /**
   * Ticks between full player scans; meanwhile method_6264 reuses the cached target without
   * revalidating it.
   */
  private static final int SEARCH_REFRESH_TICKS = 10;

  public ValreLixTargetGoal(class_1308 mob) {
    this.mob = mob;
    ModConfig cfg = ModConfig.get();
    net.minecraft.class_5819 rand = mob.method_59922();

    // Uniform between min and max: with min 16, max 32 and a roll of 0.25 this gives 20 blocks. It
    // is rolled once per goal instance.
    this.followRange = cfg.followRangeMin + rand.method_43058() * (cfg.followRangeMax - cfg.followRangeMin);
    // Rolled once, so a zombie keeps or lacks x-ray for the life of this goal.
    this.hasXray = rand.method_43058() < cfg.xrayChance;
  }

  @Override
  public boolean method_6264() {
    // Diagnostics are throttled to one line per 200 ticks per zombie.
    if (ModConfig.get().debugLogging && mob.field_6012 >= diagNextTick) {
      diagNextTick = mob.field_6012 + 200;
      ValreLixMod.LOGGER.info(
              "[ZBB-DEBUG] TargetingDiag @{} age={} followRange={} recruiting={} searchCd={} hasTarget={} currentTarget={}",
              mob.method_24515().method_23854(), mob.field_6012,
              String.format("%.1f", followRange),
              RecruitMobGoal.isRecruiting(mob),
              searchCooldown,
              targetEntity != null,
              mob.method_5968() != null ? mob.method_5968().method_5864().toString() : "null"
      );
    }

    // These checks come before the cooldown, so the cooldown does not count down while the goal is
    // blocked.
    if (RecruitMobGoal.isRecruiting(mob)) return false;
    if (mob instanceof ZombieFleeAccess zfa && zfa.valrelix$isFleeing()) return false;
    // If the mob already targets a player, this goal does not compete for it.
    if (mob.method_5968() instanceof class_1657) return false;

    if (searchCooldown > 0) {
      searchCooldown--;
      return targetEntity != null;
    }

    searchCooldown = SEARCH_REFRESH_TICKS;
    findClosestTarget();

    return targetEntity != null;
  }

  @Override
  public boolean method_6266() {
    // Keeps the cached target until another goal changes it or method_6267 would drop it.
    return mob.method_5968() == targetEntity && !RecruitMobGoal.isRecruiting(mob) && !method_6267();
  }

  @Override
  public boolean method_6267() {
    // Ranges are compared squared: with a range of 24, anything past 576 counts as out of range.
    return targetEntity == null
            || !targetEntity.method_5805()
            || !isTargetValid(targetEntity)
            || mob.method_5858(targetEntity) > getCurrentRange() * getCurrentRange();
  }

  @Override
  public void method_6269() {
    // A target at an unloaded position is dropped, and zeroing the cooldown makes the next
    // method_6264 call rescan at once.
    if (targetEntity != null && !ValreLixMod.isLoaded(mob.method_37908(), targetEntity.method_24515())) {
      targetEntity = null;
      searchCooldown = 0;
      return;
    }
    mob.method_5980(targetEntity);
    // Zeroed so the next evaluation rescans instead of reusing this target.
    searchCooldown = 0;

    // Alert nearby zombies to join the hunt.
    if (targetEntity instanceof class_1657 player) {
      // An alert needs both the 60-tick cooldown and any forceRescan suppression window to have
      // passed.
      if (mob.field_6012 >= alertCooldownUntil && mob.field_6012 >= suppressAlertUntil) {
        alertCooldownUntil = mob.field_6012 + 60;
        ValreLixMod.alertNearbyZombies(mob, player, ModConfig.get().alertRange);
      }
    }
  }

  /** Force re-scan and suppress alert spam for this mob. */
  public void forceRescan() {
    // A live target is kept, and only a dead or missing one forces an immediate rescan. Alert
    // suppression applies either way.
    if (targetEntity == null || !targetEntity.method_5805()) {
      searchCooldown = 0;
      targetEntity = null;
    }
    // Suppress alerts for the next 100 ticks.
    suppressAlertUntil = mob.field_6012 + 100;
  }

  @Override
  public void method_6270() {
    mob.method_5980((class_1309) null);
    targetEntity = null;
  }

  private void findClosestTarget() {
    // Cleared first so that a failed search leaves no stale target.
    targetEntity = null;

    class_1309 visible = findTargetInRange(followRange, true);
    if (visible != null) {
      targetEntity = visible;
      return;
    }

    // Only reached when no visible player is within followRange. This search uses xrayRange
    // instead.
    if (hasXray) {
      targetEntity = findTargetInRange(ModConfig.get().xrayRange, false);
    }
  }

  private class_1309 findTargetInRange(double range, boolean requireSight) {
    net.minecraft.class_1937 world = mob.method_37908();
    // The search area is a box, not a sphere, so a candidate can be up to range × √3 away.
    net.minecraft.class_238 box = mob.method_5829().method_1014(range);

    // Collect valid players inside the search box.
    java.util.List<class_1657> candidates = world.method_8390(class_1657.class, box, this::isTargetValid);

    if (candidates.isEmpty()) return null;

    // Without sight checks, the nearest candidate wins.
    if (!requireSight) {
      class_1309 best = null;
      double bestDist = Double.MAX_VALUE;
      for (class_1657 player : candidates) {
        double dist = mob.method_5858(player);
        if (dist < bestDist) {
          bestDist = dist;
          best = player;
        }
      }
      return best;
    }

    // Only line-of-sight test a limited number of nearest candidates per cycle.
    candidates.sort(java.util.Comparator.comparingDouble(mob::method_5858));
    // Caps ray casts at 8 per scan, so a visible ninth-nearest player is missed this cycle.
    final int maxChecks = 8;
    int limit = Math.min(maxChecks, candidates.size());
    for (int i = 0; i < limit; i++) {
      class_1657 player = candidates.get(i);
      if (canSee(player)) {
        return player;
      }
    }

    return null;
  }

  private boolean isTargetValid(class_1309 entity) {
    if (!entity.method_5805() || entity.method_7325()) return false;
    if (entity instanceof class_1657 player) {
      return !player.method_7337();
    }
    return true;
  }

  private boolean canSee(class_1309 target) {
    // A ray path that is not fully loaded counts as no sight, and no raycast is made.
    if (!ValreLixMod.isRayPathLoaded(mob.method_37908(), mob.method_33571(), target.method_33571())) {
      return false;
    }
    net.minecraft.class_3965 hit = mob.method_37908().method_17742(new net.minecraft.class_3959(
            mob.method_33571(),
            target.method_33571(),
            net.minecraft.class_3959.class_3960.field_17558,
            net.minecraft.class_3959.class_242.field_1348,
            mob
    ));
    return hit.method_17783() == net.minecraft.class_239.class_240.field_1333;
  }

  private double getCurrentRange() {
    // This is the largest reach, so an x-ray zombie keeps a target out to xrayRange even after
    // losing sight.
    double range = followRange;
    if (hasXray) {
      range = Math.max(range, ModConfig.get().xrayRange);
    }
    return range;
  }
}
