/*
 * Runs the wind pearl sequence on the client. Two key bindings are registered, and an end-of-tick
 * handler starts a sequence when one is pressed, then advances a Stage state machine one step per
 * tick, each step gated by milliseconds since the previous stage change. Vertical mode sets pitch
 * to -90, selects the ender pearl slot and uses it, then after pearlToWindChargeDelay selects the
 * wind charge slot, uses it and restores the view. Horizontal mode throws along the current view,
 * then each tick locates the pearl, simulates its path, searches for a point a wind charge could
 * reach at the same tick, aims there and fires once the aim holds steady. All state lives in
 * static fields reset by startWindPearlSequence.
 */
package com.example.client;

import com.example.WindPearlConfig;
import com.example.WindPearlHelper;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1657;
import net.minecraft.class_1684;
import net.minecraft.class_1792;
import net.minecraft.class_1802;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2868;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_3675;

@Environment(EnvType.CLIENT)
public class WindPearlHelperClient implements ClientModInitializer {
    private static class_304 windPearlKey;
    private static class_304 horizontalPearlKey;
    private static class_310 client;
    
    // Wind Pearl execution state machine
    @Environment(EnvType.CLIENT)
    private enum Stage {
        IDLE,
        ADJUST_CAMERA,
        SWITCH_TO_PEARL,
        THROW_PEARL,
        /**
         * Entered only in horizontal mode, after the pearl is used; vertical runs go from
         * THROW_PEARL to SWITCH_TO_WIND_CHARGE instead.
         */
        TRACK_AND_INTERCEPT,
        /** Aim is locked; we're counting down the fixed offset before firing the Wind Charge. */
        WAIT_TO_FIRE,
        SWITCH_TO_WIND_CHARGE,
        THROW_WIND_CHARGE,
        RESTORE_CAMERA
    }
    
    /**
     * Set while a sequence runs; key presses are ignored until RESTORE_CAMERA clears it.
     */
    private static boolean isExecuting = false;
    private static boolean isHorizontalMode = false;
    private static Stage stage = Stage.IDLE;
    /**
     * Reset on every stage change, so each stage's millisecond delay counts from when that stage
     * began, by the wall clock rather than by ticks.
     */
    private static long executionStartTime = 0;
    private static float originalYaw = 0.0f;
    private static float originalPitch = 0.0f;
    /**
     * RESTORE_CAMERA puts back the saved yaw and pitch only when this is set. In horizontal mode
     * it becomes true at the first aim, so an abort before any solution leaves the view alone.
     */
    private static boolean pitchModified = false;
    private static int pearlSlot = -1;
    private static int windChargeSlot = -1;
    private static class_1297 trackedPearl = null;
    private static long pearlThrowTick = 0L;
    /**
     * Counts every client tick and is the clock for pearlThrowTick and fireAtTick.
     */
    private static long currentTick = 0L;
    private static int interceptWaitTicks = 0;
    private static long fireAtTick = -1L;
    private static class_243 lastSolutionTarget = null;
    /**
     * Number of consecutive tracking ticks whose intercept point stayed within
     * solutionStabilityThreshold of the previous one.
     */
    private static int stableSolutionTicks = 0;
    
    @Override
    public void onInitializeClient() {
        client = class_310.method_1551();
        
        // Register keybinds (86 = V, 72 = H)
        windPearlKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.windpearlhelper.vertical",
            class_3675.class_307.field_1668,
            86,
            class_304.class_11900.field_62556
        ));
        
        horizontalPearlKey = KeyBindingHelper.registerKeyBinding(new class_304(
            "key.windpearlhelper.horizontal",
            class_3675.class_307.field_1668,
            72,
            class_304.class_11900.field_62556
        ));
        
        // Register tick event
        ClientTickEvents.END_CLIENT_TICK.register(this::onClientTick);
        
        WindPearlHelper.LOGGER.info("WindPearlHelper client initialized!");
    }
    
    private void onClientTick(class_310 minecraft) {
        // Incremented before the world check so the tick clock keeps running even on ticks where
        // the handler returns early.
        currentTick++;

        // Without a player or world the stages are not advanced; a running sequence resumes where
        // it was once both exist.
        if (minecraft.field_1724 == null || minecraft.field_1687 == null) {
            return;
        }
        
        // Check if vertical mode key is pressed
        if (windPearlKey.method_1436() && !isExecuting) {
            startWindPearlSequence(false);
        }
        
        // Check if horizontal mode key is pressed
        if (horizontalPearlKey.method_1436() && !isExecuting) {
            // If both keys fire in one tick and the items are present, the vertical start sets
            // isExecuting first, so this check fails. If items are missing, both checks show the
            // message.
            startWindPearlSequence(true);
        }
        
        // Execute stages if active
        if (isExecuting) {
            // Runs in the same tick a sequence starts, so vertical mode turns the camera at once,
            // while horizontal mode's first stage still waits its 50 ms.
            executeWindPearlStages();
        }
    }

    /**
     * Looks for class_1684 entities in the player's box grown by 16 whose method_24921() is the
     * player. Returns the one with the smallest squared distance, or null when none qualify.
     */
    private class_1297 findThrownPearl() {
        if (client.field_1687 == null || client.field_1724 == null) {
            return null;
        }

        class_1684 closestPearl = null;
        double bestDistSq = Double.MAX_VALUE;

        List<class_1684> entities = client.field_1687.method_18467(
                class_1684.class,
                client.field_1724.method_5829().method_1014(16.0)
        );

        for (class_1684 pearl : entities) {
            if (pearl.method_24921() != client.field_1724) {
                continue;
            }

            double distSq = pearl.method_5858(client.field_1724);
            if (distSq < bestDistSq) {
                bestDistSq = distSq;
                closestPearl = pearl;
            }
        }

        return closestPearl;
    }
    
    private void startWindPearlSequence(boolean horizontal) {
        class_1657 player = client.field_1724;
        
        // Find slots
        pearlSlot = findItemSlot(class_1802.field_8634);
        windChargeSlot = findItemSlot(class_1802.field_49098);
        
        // Both items must be in the hotbar; otherwise the message is shown and no state changes,
        // so nothing runs.
        if (pearlSlot == -1 || windChargeSlot == -1) {
            player.method_7353(
                class_2561.method_43470("§c[WindPearlHelper] You need an Ender Pearl and Wind Charge!"),
                true
            );
            return;
        }
        
        // Start execution
        isExecuting = true;
        isHorizontalMode = horizontal;
        // Horizontal mode skips ADJUST_CAMERA, so the pearl leaves along the view the player
        // already has.
        stage = horizontal ? Stage.SWITCH_TO_PEARL : Stage.ADJUST_CAMERA;
        executionStartTime = System.currentTimeMillis();
        originalYaw = player.method_36454();
        originalPitch = player.method_36455();
        pitchModified = false;
        trackedPearl = null;
        pearlThrowTick = 0L;
        interceptWaitTicks = 0;
        fireAtTick = -1L;
        lastSolutionTarget = null;
        stableSolutionTicks = 0;
        
        WindPearlHelper.LOGGER.info("Starting Wind Pearl sequence (horizontal={})", horizontal);
    }
    
    /**
     * Checks slots 0 to 8 in order and returns the lowest matching index, or -1.
     */
    private int findItemSlot(class_1792 item) {
        // Scan hotbar (slots 0-8)
        for (int i = 0; i < 9; i++) {
            if (client.field_1724.method_31548().method_5438(i).method_7909() == item) {
                return i;
            }
        }
        return -1;
    }
    
    /**
     * Worked example for vertical mode with the default pearlToWindChargeDelay of 50: the stage
     * waits are 0, 50, 100, 50, 100 and 200 ms. A run therefore lasts at least 500 ms, and longer
     * in practice because each check only happens once per tick.
     */
    private void executeWindPearlStages() {
        // Read every tick, so a reload changes the delays and intercept tuning of a sequence
        // already running.
        WindPearlConfig config = WindPearlConfig.get();
        long currentTime = System.currentTimeMillis();
        long elapsed = currentTime - executionStartTime;
        
        class_1657 player = client.field_1724;
        
        switch (stage) {
            case ADJUST_CAMERA:
                // Look straight up
                player.method_36457(-90.0f);
                pitchModified = true;
                stage = Stage.SWITCH_TO_PEARL;
                executionStartTime = currentTime;
                break;
                
            case SWITCH_TO_PEARL:
                if (elapsed >= 50) { // Wait a tick for camera to update
                    switchToSlot(pearlSlot);
                    stage = Stage.THROW_PEARL;
                    executionStartTime = currentTime;
                }
                break;
                
            case THROW_PEARL:
                if (elapsed >= 100) { // Wait a bit before throwing
                    useItem();
                    // Start of the tick count that handleTrackAndIntercept uses for its minimum
                    // and maximum waits.
                    pearlThrowTick = currentTick;
                    if (isHorizontalMode) {
                        // The wind charge slot is selected right after the pearl is used, so it is
                        // already held when the intercept fires.
                        switchToSlot(windChargeSlot);
                        stage = Stage.TRACK_AND_INTERCEPT;
                    } else {
                        stage = Stage.SWITCH_TO_WIND_CHARGE;
                    }
                    executionStartTime = currentTime;
                }
                break;

            case TRACK_AND_INTERCEPT:
                handleTrackAndIntercept(config);
                break;

            case WAIT_TO_FIRE:
                // fireAtTick is set when the aim is accepted. For example, currentTick 100 with
                // horizontalAimTicks 1 gives 101, so the charge is used on the following tick.
                if (currentTick >= fireAtTick) {
                    useItem();
                    stage = Stage.RESTORE_CAMERA;
                    executionStartTime = currentTime;
                }
                break;
                
            case SWITCH_TO_WIND_CHARGE:
                if (elapsed >= config.pearlToWindChargeDelay) {
                    switchToSlot(windChargeSlot);
                    stage = Stage.THROW_WIND_CHARGE;
                    executionStartTime = currentTime;
                }
                break;
                
            case THROW_WIND_CHARGE:
                if (elapsed >= 100) { // Small delay before throwing
                    useItem();
                    stage = Stage.RESTORE_CAMERA;
                    executionStartTime = currentTime;
                }
                break;
                
            case RESTORE_CAMERA:
                // Also the landing stage for every horizontal abort; the 200 ms wait applies there
                // too.
                if (elapsed >= 200) { // Wait for wind charge to travel
                    if (pitchModified) {
                        player.method_36457(originalPitch);
                        player.method_36456(originalYaw);
                    }
                    isExecuting = false;
                    stage = Stage.IDLE;
                    pitchModified = false;
                    trackedPearl = null;
                    WindPearlHelper.LOGGER.info("Wind Pearl sequence completed");
                }
                break;

            default:
                break;
        }
    }

    private void handleTrackAndIntercept(WindPearlConfig config) {
        class_1657 player = client.field_1724;

        // On the first tracking tick this is 1, since THROW_PEARL set pearlThrowTick one tick
        // earlier.
        interceptWaitTicks = (int) (currentTick - pearlThrowTick);

        // The search repeats every tick until an entity is found, then that entity is reused.
        if (trackedPearl == null) {
            trackedPearl = findThrownPearl();
        }

        // With no pearl yet, or too early, the method waits. It aborts once maxInterceptWaitTicks
        // (default 40) ticks have passed since the throw.
        if (trackedPearl == null || interceptWaitTicks < config.minInterceptWaitTicks) {
            if (interceptWaitTicks >= config.maxInterceptWaitTicks) {
                WindPearlHelper.LOGGER.warn("Wind Pearl: could not locate thrown pearl, aborting horizontal sequence");
                stage = Stage.RESTORE_CAMERA;
                executionStartTime = System.currentTimeMillis();
            }
            return;
        }

        class_243 pearlPos = trackedPearl.method_73189();
        class_243 pearlVel = trackedPearl.method_18798();
        class_243 launchPos = player.method_33571();

        // Predictions start from the pearl's current position and velocity, so they are rebuilt
        // every tick.
        List<class_243> futurePositions = simulatePearlTrajectory(
                pearlPos,
                pearlVel,
                config.interceptSearchTicks,
                config.pearlGravity,
                config.pearlDrag
        );

        InterceptSolution solution = findInterceptSolution(
                launchPos,
                futurePositions,
                config.windChargeSpeed,
                config.interceptToleranceTicks,
                config.horizontalAimTicks
        );

        if (solution == null) {
            lastSolutionTarget = null;
            stableSolutionTicks = 0;
            if (interceptWaitTicks >= config.maxInterceptWaitTicks) {
                WindPearlHelper.LOGGER.warn("Wind Pearl: no intercept solution found in time, aborting horizontal sequence");
                stage = Stage.RESTORE_CAMERA;
                executionStartTime = System.currentTimeMillis();
            }
            return;
        }

        // The first solution after none, or a jump larger than solutionStabilityThreshold,
        // restarts the count at 1. With the default stableTicksRequired of 1, the first solution
        // is accepted at once.
        boolean isStable = lastSolutionTarget != null
                && solution.targetPos().method_1022(lastSolutionTarget) <= config.solutionStabilityThreshold;
        stableSolutionTicks = isStable ? stableSolutionTicks + 1 : 1;
        lastSolutionTarget = solution.targetPos();

        // The view follows the latest solution each tick, even before it is stable.
        aimAt(launchPos, solution.targetPos());
        pitchModified = true;

        if (stableSolutionTicks >= config.stableTicksRequired) {
            fireAtTick = currentTick + config.horizontalAimTicks;
            stage = Stage.WAIT_TO_FIRE;
            executionStartTime = System.currentTimeMillis();
            WindPearlHelper.LOGGER.info(
                    "Wind Pearl: stable intercept solution found (fire in {} ticks, meet at tick+{}, {} blocks away)",
                    config.horizontalAimTicks,
                    solution.tickIndex(),
                    String.format("%.2f", launchPos.method_1022(solution.targetPos()))
            );
            return;
        }

        if (interceptWaitTicks >= config.maxInterceptWaitTicks) {
            WindPearlHelper.LOGGER.warn("Wind Pearl: no stable intercept solution found in time, aborting horizontal sequence");
            stage = Stage.RESTORE_CAMERA;
            executionStartTime = System.currentTimeMillis();
        }
    }

    /**
     * Entry k is the position after k+1 ticks, and gravity is applied before drag. With vertical
     * velocity 0, gravity 0.03 and drag 0.99, the first tick gives a vertical velocity of -0.0297.
     */
    private static List<class_243> simulatePearlTrajectory(
            class_243 startPos,
            class_243 startVel,
            int ticks,
            double gravity,
            double drag
    ) {
        List<class_243> positions = new ArrayList<>(ticks);
        class_243 pos = startPos;
        class_243 vel = startVel;

        for (int i = 0; i < ticks; i++) {
            vel = vel.method_1031(0.0, -gravity, 0.0).method_1021(drag);
            pos = pos.method_1019(vel);
            positions.add(pos);
        }

        return positions;
    }

    @Environment(EnvType.CLIENT)
    private record InterceptSolution(class_243 targetPos, int tickIndex, double requiredTravelTicks) {
    }

    /**
     * @param fireDelayTicks fixed ticks from now where the Wind Charge will be launched
     */
    private static InterceptSolution findInterceptSolution(
            class_243 launchPos,
            List<class_243> pearlFuturePositions,
            double windChargeSpeed,
            double toleranceTicks,
            int fireDelayTicks
    ) {
        // j is the charge's flight time in ticks after firing, and index fireDelayTicks+j-1 is the
        // pearl's position fireDelayTicks+j ticks from now. The first j where
        // distance/windChargeSpeed is within toleranceTicks of j wins. For example, fireDelayTicks
        // 1, j 3, distance 4.2 and speed 1.5 give 2.8 ticks, within 0.5 of 3, so tickIndex is 4.
        // Distances are measured from the current launch position. The method returns null when no
        // j fits.
        for (int j = 1; fireDelayTicks + j - 1 < pearlFuturePositions.size(); j++) {
            int futureIndex = fireDelayTicks + j - 1;
            class_243 target = pearlFuturePositions.get(futureIndex);
            double distance = launchPos.method_1022(target);
            double requiredTicks = distance / windChargeSpeed;

            if (Math.abs(requiredTicks - j) <= toleranceTicks) {
                return new InterceptSolution(target, fireDelayTicks + j, requiredTicks);
            }
        }

        return null;
    }
    
    /**
     * Without field_3944 nothing happens, but callers still move to the next stage.
     */
    private void switchToSlot(int slot) {
        if (client.field_1724.field_3944 != null) {
            client.field_1724.field_3944.method_52787(new class_2868(slot));
            client.field_1724.method_31548().method_61496(slot);
        }
    }
    
    /**
     * Does nothing if the player or field_1761 is missing; the caller's stage advance happens
     * either way.
     */
    private void useItem() {
        if (client.field_1724 != null && client.field_1761 != null) {
            client.field_1761.method_2919(client.field_1724, class_1268.field_5808);
            client.field_1724.method_6104(class_1268.field_5808);
        }
    }
    
    /**
     * Yaw is the atan2 angle of the horizontal offset minus 90 degrees, and pitch is the negated
     * elevation angle. A target one block along +z gives yaw 0; one block up and one block across
     * gives pitch -45.
     */
    private void aimAt(class_243 from, class_243 to) {
        if (client.field_1724 == null) return;

        double dx = to.field_1352 - from.field_1352;
        double dy = to.field_1351 - from.field_1351;
        double dz = to.field_1350 - from.field_1350;

        double horizontalDist = Math.sqrt(dx * dx + dz * dz);
        float yaw = (float) (Math.toDegrees(Math.atan2(dz, dx)) - 90.0);
        float pitch = (float) -Math.toDegrees(Math.atan2(dy, horizontalDist));

        client.field_1724.method_36456(yaw);
        client.field_1724.method_36457(pitch);
    }


    
    // Public getters for keybinds
    public static class_304 getWindPearlKey() {
        // Null until onInitializeClient has run.
        return windPearlKey;
    }
    
    public static class_304 getHorizontalPearlKey() {
        return horizontalPearlKey;
    }
}
