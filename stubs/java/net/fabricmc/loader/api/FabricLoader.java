/*
 * Stand-in for the Fabric Loader's FabricLoader: knows the mods whose fabric.mod.json is on the
 * class path, their entrypoints and mixin configs, and the game's config folder.
 */
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FabricLoader {

    private static FabricLoader instance;

    private final Map<String, JsonObject> mods = new LinkedHashMap<>();

    private FabricLoader() {
        try {
            Enumeration<URL> found = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
            while (found.hasMoreElements()) {
                try (Reader reader = new InputStreamReader(found.nextElement().openStream(), StandardCharsets.UTF_8)) {
                    addMod(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static synchronized FabricLoader getInstance() {
        if (instance == null) instance = new FabricLoader();
        return instance;
    }

    /** Loads a mod from the text of its fabric.mod.json, as if its jar were on the class path. */
    public void addMod(String fabricModJson) {
        addMod(JsonParser.parseString(fabricModJson).getAsJsonObject());
    }

    public void removeMod(String modId) {
        mods.remove(modId);
    }

    private void addMod(JsonObject metadata) {
        mods.put(metadata.get("id").getAsString(), metadata);
    }

    public boolean isModLoaded(String modId) {
        return mods.containsKey(modId);
    }

    /** config/ in the game folder, which is the working directory. */
    public Path getConfigDir() {
        return Path.of("config").toAbsolutePath();
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String modId : mods.keySet()) result.addAll(getModEntrypoints(modId, key, type));
        return result;
    }

    /** The entrypoints of one mod under a key, each a new instance of the class it names. */
    public <T> List<T> getModEntrypoints(String modId, String key, Class<T> type) {
        List<T> result = new ArrayList<>();
        for (String className : strings(mods.get(modId), "entrypoints", key)) {
            try {
                result.add(type.cast(Class.forName(className).getDeclaredConstructor().newInstance()));
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Cannot create entrypoint " + className + " of mod " + modId, e);
            }
        }
        return result;
    }

    /** The mixin config files named by every loaded mod. */
    public List<String> getMixinConfigs() {
        List<String> result = new ArrayList<>();
        for (JsonObject metadata : mods.values()) result.addAll(strings(metadata, "mixins", null));
        return result;
    }

    /**
     * Every entry must be a string here; Fabric also allows objects, an adapter and value for an
     * entrypoint or a config and environment for a mixin.
     */
    private static List<String> strings(JsonObject metadata, String member, String key) {
        JsonElement element = metadata == null ? null : metadata.get(member);
        if (element != null && key != null) element = element.getAsJsonObject().get(key);
        if (element == null) return Collections.emptyList();
        List<String> result = new ArrayList<>();
        for (JsonElement entry : element.getAsJsonArray()) result.add(entry.getAsString());
        return result;
    }
}
