// Stand-in for the Fabric loader's FabricLoader: the game folder, its config folder, and the entry points
// that fabric.mod.json names.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

public class FabricLoader {
    private static final FabricLoader INSTANCE = new FabricLoader();
    public Path gameDir = Path.of("");

    public static FabricLoader getInstance() { return INSTANCE; }

    public Path getConfigDir() { return gameDir.resolve("config"); }

    /** The fabric.mod.json on the class path. */
    public static JsonObject modJson(ClassLoader loader) {
        try (Reader r = new InputStreamReader(loader.getResourceAsStream("fabric.mod.json"), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(r).getAsJsonObject();
        } catch (Exception e) { throw new IllegalStateException("fabric.mod.json", e); }
    }

    /** Creates the entry points of that key, in order. */
    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        JsonElement names = modJson(getClass().getClassLoader()).getAsJsonObject("entrypoints").get(key);
        if (names != null) for (JsonElement name : names.getAsJsonArray()) {
            try { entrypoints.add(type.cast(Class.forName(name.getAsString(), true, getClass().getClassLoader()).getConstructor().newInstance())); }
            catch (ReflectiveOperationException e) { throw new IllegalStateException("entry point " + name, e); }
        }
        return entrypoints;
    }
}
