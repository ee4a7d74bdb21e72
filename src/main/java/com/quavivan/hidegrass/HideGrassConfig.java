package com.quavivan.hidegrass;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.Reader;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * The player's own settings, stored as pretty-printed JSON in the config directory beside the
 * server's. One instance is loaded by init() and shared through get().
 */
public class HideGrassConfig {

    /**
     * Public fields are what Gson reads and writes by name; a key missing from the file keeps the
     * value set here.
     */
    public boolean     enabled            = true;
    public Set<String> hiddenPlants       = new HashSet<>();
    public Set<String> outlinePlants      = new HashSet<>();
    public Set<String> clickthroughPlants = new HashSet<>();
    public Set<String> nospawnPlants      = new HashSet<>();

    /** Stays null until init(). */
    private static HideGrassConfig instance = null;

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void init() { instance = load(); }

    public static HideGrassConfig get() { return instance; }

    /** Writes the instance; any error is only printed, as in ServerConfig.save(). */
    public static void save() { ServerConfig.write(instance, getFile()); }

    /** A missing, empty or unreadable file gives the defaults; JSON nulls give empty sets. */
    private static HideGrassConfig load() {
        HideGrassConfig cfg = null;
        File file = getFile();
        if (file.exists()) {
            try (Reader r = new FileReader(file)) { cfg = GSON.fromJson(r, HideGrassConfig.class); }
            catch (Exception e) { e.printStackTrace(); }
        }
        // Gson gives null for an empty file, and cfg stays null when reading throws; both fall
        // back to a fresh instance.
        if (cfg == null) return new HideGrassConfig();
        // A JSON null overwrites the initializer, so each null set becomes an empty one; the
        // checks below never test for null.
        cfg.hiddenPlants       = orEmpty(cfg.hiddenPlants);
        cfg.outlinePlants      = orEmpty(cfg.outlinePlants);
        cfg.clickthroughPlants = orEmpty(cfg.clickthroughPlants);
        cfg.nospawnPlants      = orEmpty(cfg.nospawnPlants);
        return cfg;
    }

    private static Set<String> orEmpty(Set<String> set) { return set != null ? set : new HashSet<>(); }

    private static File getFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("plantscontrol.json").toFile();
    }

    /**
     * False before init(), so the four checks below never reach a null instance. While disabled
     * the sets are kept, but none of them applies.
     */
    public static boolean isEnabled() { return instance != null && instance.enabled; }

    public static boolean shouldHide(String id)          { return isEnabled() && instance.hiddenPlants.contains(id); }

    public static boolean shouldHideOutline(String id)   { return isEnabled() && instance.outlinePlants.contains(id); }

    public static boolean shouldClickThrough(String id)  { return isEnabled() && instance.clickthroughPlants.contains(id); }

    public static boolean shouldPreventSpawn(String id)  { return isEnabled() && instance.nospawnPlants.contains(id); }
}
