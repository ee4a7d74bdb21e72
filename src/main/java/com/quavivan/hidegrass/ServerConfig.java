/*
 * Holds the server-side plant rules and switches as one cached instance, stored as pretty-printed
 * JSON in the Fabric config directory. get() loads the config on first use and keeps it until
 * reset() clears the cache, so the next get() reads the file again. save() writes the cached
 * instance back to that file. toJson and fromJson turn a config into a string and back. load and
 * fromJson both replace null plant sets with empty ones and a non-positive kickDelay with 4, so
 * callers holding a returned config need no null checks on those fields.
 */
package com.quavivan.hidegrass;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.Reader;
import java.io.Writer;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

public class ServerConfig {

    public boolean        enabled         = true;
    public boolean        requiresMod     = false;
    public boolean        requireSettings = false;
    public boolean        requireForOps   = false;
    /**
     * The screen shows this in seconds and its buttons keep edits within 2 to 30.
     */
    public int            kickDelay       = 4;
    public boolean         playerIsOp         = false;
    /**
     * Each set holds block ids such as "minecraft:poppy". An empty set is the default.
     */
    public Set<String>     hiddenPlants       = new HashSet<>();
    public Set<String>    outlinePlants      = new HashSet<>();
    public Set<String>    clickthroughPlants = new HashSet<>();
    public Set<String>    nospawnPlants      = new HashSet<>();

    /**
     * Null until the first get() and again after reset().
     */
    private static ServerConfig instance = null;

    public static ServerConfig get() {
        if (instance == null) instance = load();
        return instance;
    }

    public static void reset() { instance = null; }
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void save() { write(instance, getFile()); }

    /** Writes a config as pretty-printed JSON; HideGrassConfig saves through it too. */
    static void write(Object cfg, File file) {
        try {
            // Creates the config directory on the first save. Any failure is printed and
            // swallowed, so callers never see an exception.
            file.getParentFile().mkdirs();
            try (Writer w = new FileWriter(file)) { GSON.toJson(cfg, w); }
        } catch (Exception e) { e.printStackTrace(); }
    }

    private static ServerConfig load() {
        try {
            File file = getFile();
            if (file.exists()) {
                try (Reader r = new FileReader(file)) {
                    // Gson yields null for an empty file, and that case falls through to the
                    // defaults below.
                    ServerConfig cfg = GSON.fromJson(r, ServerConfig.class);
                    if (cfg != null) {
                        if (cfg.hiddenPlants        == null) cfg.hiddenPlants        = new HashSet<>();
                        if (cfg.outlinePlants       == null) cfg.outlinePlants       = new HashSet<>();
                        if (cfg.clickthroughPlants  == null) cfg.clickthroughPlants  = new HashSet<>();
                        if (cfg.nospawnPlants       == null) cfg.nospawnPlants       = new HashSet<>();
                        // A stored value of 0 or -5 becomes 4. Values above 30 are kept as they
                        // are.
                        if (cfg.kickDelay <= 0) cfg.kickDelay = 4;
                        return cfg;
                    }
                }
            }
        } catch (Exception e) { e.printStackTrace(); }
        // A missing file, a parse error or a null result all give a fresh default config, and that
        // config is not written to disk.
        return new ServerConfig();
    }

    private static File getFile() {
        return FabricLoader.getInstance().getConfigDir().resolve("plantscontrol-server.json").toFile();
    }

    public String toJson() { return GSON.toJson(this); }

    /**
     * Unlike load, this lets malformed JSON throw, and it returns null when Gson parses nothing.
     */
    public static ServerConfig fromJson(String json) {
        ServerConfig cfg = GSON.fromJson(json, ServerConfig.class);
        if (cfg != null) {
            if (cfg.hiddenPlants        == null) cfg.hiddenPlants        = new HashSet<>();
            if (cfg.outlinePlants       == null) cfg.outlinePlants       = new HashSet<>();
            if (cfg.clickthroughPlants  == null) cfg.clickthroughPlants  = new HashSet<>();
            if (cfg.nospawnPlants       == null) cfg.nospawnPlants       = new HashSet<>();
            if (cfg.kickDelay <= 0) cfg.kickDelay = 4;
        }
        return cfg;
    }
}
