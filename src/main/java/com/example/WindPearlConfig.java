/*
 * Holds the helper's tunable settings and keeps one shared copy, stored as pretty-printed JSON in
 * windpearlhelper.json under the Fabric config directory. load reads the file only while nothing
 * is cached, and writes the defaults when the file is absent. get loads lazily, save writes the
 * cached copy, and reload drops the cache and reads the file again.
 */
package com.example;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

import net.fabricmc.loader.api.FabricLoader;

public class WindPearlConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final File CONFIG_FILE = new File(
            FabricLoader.getInstance().getConfigDir().toFile(),
            "windpearlhelper.json"
    );

    /**
     * Cached instance; load() creates it once and later calls to load() or get() return this same
     * object until reload() reads the file anew.
     */
    private static WindPearlConfig instance;

    // Keybind (key code)
    public int activationKey = 86;

    public int horizontalKey = 72;

    // Timing (in milliseconds)
    public int pearlToWindChargeDelay = 50;

    // Aiming
    public float horizontalPitchCorrection = 40.0f;
    public float verticalModeThreshold = 45.0f;

    // Trajectory / intercept tuning
    public double pearlGravity = 0.03;
    /**
     * Per simulated tick the pearl's vertical velocity loses pearlGravity, and then the whole
     * velocity is multiplied by pearlDrag.
     */
    public double pearlDrag = 0.99;
    public double windChargeSpeed = 1.5;
    public int interceptSearchTicks = 40;
    /**
     * Distance divided by windChargeSpeed gives the charge's flight ticks. A future pearl point is
     * accepted when that figure differs from the candidate tick count by at most
     * interceptToleranceTicks.
     */
    public double interceptToleranceTicks = 0.5;
    public int minInterceptWaitTicks = 1;
    public int maxInterceptWaitTicks = 40;
    public int horizontalAimTicks = 1;
    public int stableTicksRequired = 1;
    public double solutionStabilityThreshold = 0.15;

    public static WindPearlConfig load() {
        if (instance != null) {
            return instance;
        }

        if (CONFIG_FILE.exists()) {
            try (FileReader reader = new FileReader(CONFIG_FILE)) {
                // Gson builds the object with the no-argument constructor, so keys missing from
                // the file keep the defaults above.
                instance = GSON.fromJson(reader, WindPearlConfig.class);
                if (instance == null) {
                    // An empty file holds no settings, so all defaults are used.
                    instance = new WindPearlConfig();
                }
            } catch (IOException | JsonParseException e) {
                // The unreadable file is left untouched; only the in-memory copy falls back to
                // defaults.
                e.printStackTrace();
                instance = new WindPearlConfig();
            }
        } else {
            instance = new WindPearlConfig();
            // Writes the fresh defaults so a file exists on the next start.
            save();
        }

        return instance;
    }

    public static void save() {
        if (instance == null) {
            instance = new WindPearlConfig();
        }

        try (FileWriter writer = new FileWriter(CONFIG_FILE)) {
            GSON.toJson(instance, writer);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static WindPearlConfig get() {
        if (instance == null) {
            return load();
        }
        return instance;
    }

    public static void reload() {
        // Clearing first is required, otherwise load would just return the cached copy.
        instance = null;
        instance = load();
    }
}
