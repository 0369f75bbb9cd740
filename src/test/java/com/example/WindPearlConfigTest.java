/*
 * Checks how WindPearlConfig loads windpearlhelper.json from the config folder. On first use it
 * writes its defaults, and keys absent from the file keep their defaults. An empty or malformed
 * file yields the defaults, and reload() rereads an edited file. Whole configs are compared as
 * pretty-printed Gson JSON, so every serialized field is checked at once.
 */
package com.example;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.nio.file.Files;

import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class WindPearlConfigTest {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private final File file = new File(FabricLoader.getInstance().getConfigDir().toFile(), "windpearlhelper.json");

    /** No file and no cached settings, before and after each test. */
    @BeforeEach
    @AfterEach
    void forget() throws Exception {
        Files.deleteIfExists(file.toPath());
        // Clears the cached config through its private static field named instance, so that get()
        // loads afresh; renaming that field breaks every test here.
        var instance = WindPearlConfig.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    @Test
    void firstUseWritesTheDefaults() throws Exception {
        String defaults = GSON.toJson(new WindPearlConfig());
        assertEquals(defaults, GSON.toJson(WindPearlConfig.get()));
        // The written file must match this pretty-printed output exactly, so any change to how
        // WindPearlConfig formats its file fails here.
        assertEquals(defaults, Files.readString(file.toPath()));
    }

    @Test
    void keysMissingFromTheFileKeepTheirDefaults() throws Exception {
        Files.writeString(file.toPath(), "{\"windChargeSpeed\": 2.0, \"maxInterceptWaitTicks\": 10}");
        WindPearlConfig expected = new WindPearlConfig();
        expected.windChargeSpeed = 2.0;
        expected.maxInterceptWaitTicks = 10;
        assertEquals(GSON.toJson(expected), GSON.toJson(WindPearlConfig.get()));
    }

    @Test
    void emptyOrBrokenFileGivesTheDefaults() throws Exception {
        String defaults = GSON.toJson(new WindPearlConfig());
        Files.writeString(file.toPath(), "");
        assertEquals(defaults, GSON.toJson(WindPearlConfig.get()));
        // This truncated object names a value, yet it must still give the defaults, so nothing
        // parsed before the error may survive.
        Files.writeString(file.toPath(), "{\"pearlToWindChargeDelay\": 1000,");
        WindPearlConfig.reload();
        assertEquals(defaults, GSON.toJson(WindPearlConfig.get()));
    }

    @Test
    void reloadReadsTheEditedFile() throws Exception {
        assertEquals(50, WindPearlConfig.get().pearlToWindChargeDelay);
        Files.writeString(file.toPath(), "{\"pearlToWindChargeDelay\": 1000}");
        WindPearlConfig.reload();
        assertEquals(1000, WindPearlConfig.get().pearlToWindChargeDelay);
    }
}
