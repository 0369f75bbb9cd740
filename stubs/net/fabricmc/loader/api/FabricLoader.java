// Stand-in for Fabric Loader: the config folder and the start of the client entrypoints.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;

import net.fabricmc.api.ClientModInitializer;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** run/config under the working directory, made when missing. */
    public Path getConfigDir() {
        try {
            return Files.createDirectories(Path.of("run", "config"));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Creates each client entrypoint that fabric.mod.json names and calls onInitializeClient(). */
    public void startClient() throws Exception {
        try (Reader reader = new InputStreamReader(FabricLoader.class.getResourceAsStream("/fabric.mod.json"))) {
            for (JsonElement name : JsonParser.parseReader(reader).getAsJsonObject()
                    .getAsJsonObject("entrypoints").getAsJsonArray("client")) {
                // Each entry must be a plain class-name string here; Fabric Loader also accepts
                // objects with a value field and other language adapters.
                ClientModInitializer entrypoint = (ClientModInitializer) Class.forName(name.getAsString())
                        .getDeclaredConstructor().newInstance();
                entrypoint.onInitializeClient();
            }
        }
    }
}
