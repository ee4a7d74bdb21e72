/*
 * Checks the config and version rules directly, with FabricLoader pointed at a fresh temporary
 * game folder before each test. ServerConfig.reset() runs before each test, and the tests rely on
 * get() reading the folder afresh after it. The client tests call HideGrassConfig.init() to reload
 * from the same folder.
 */
package com.quavivan.hidegrass;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Set;
import net.fabricmc.loader.api.FabricLoader;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The rules the jobs rest on, without the game. */
class RulesTest {

    @TempDir Path dir;

    @BeforeEach
    void configDir() throws Exception {
        // Both config classes then read and write under dir/config, where the tests place their
        // files.
        FabricLoader.getInstance().gameDir = dir;
        Files.createDirectories(dir.resolve("config"));
        ServerConfig.reset();
    }

    @Test
    void versionComparison() {
        assertTrue(PlantsControlServer.isVersionAtLeast("1.6.0", "1.5.0"));
        assertTrue(PlantsControlServer.isVersionAtLeast("1.5.0", "1.5.0"));
        assertFalse(PlantsControlServer.isVersionAtLeast("1.4.9", "1.5.0"));
        // A shorter version is accepted when its given parts match: "1.5" meets "1.5.0" while
        // "1.4" does not. A "-beta2" suffix still passes, but a non-numeric part or null fails.
        assertTrue(PlantsControlServer.isVersionAtLeast("1.5", "1.5.0"));
        assertFalse(PlantsControlServer.isVersionAtLeast("1.4", "1.5.0"));
        assertTrue(PlantsControlServer.isVersionAtLeast("1.5.0-beta2", "1.5.0"));
        assertFalse(PlantsControlServer.isVersionAtLeast("1.x.0", "1.5.0"));
        assertFalse(PlantsControlServer.isVersionAtLeast(null, "1.5.0"));
    }

    @Test
    void serverConfigLoadsDefaultsNormalisesAndSaves() throws Exception {
        assertEquals(4, ServerConfig.get().kickDelay);
        assertTrue(ServerConfig.get().hiddenPlants.isEmpty());

        ServerConfig.reset();
        // Null lists become empty sets, and a kickDelay of 0 falls back to the default 4.
        Files.writeString(dir.resolve("config/plantscontrol-server.json"), "{\"hiddenPlants\": null, \"nospawnPlants\": null, \"kickDelay\": 0}");
        assertTrue(ServerConfig.get().hiddenPlants.isEmpty() && ServerConfig.get().nospawnPlants.isEmpty());
        assertEquals(4, ServerConfig.get().kickDelay);

        ServerConfig.get().outlinePlants.add("minecraft:fern");
        ServerConfig.save();
        ServerConfig.reset();
        assertEquals(Set.of("minecraft:fern"), ServerConfig.get().outlinePlants);

        // Empty JSON gives null from fromJson, and a negative kickDelay also becomes 4.
        assertNull(ServerConfig.fromJson(""));
        assertEquals(4, ServerConfig.fromJson("{\"kickDelay\": -2, \"clickthroughPlants\": null}").kickDelay);
    }

    @Test
    void clientConfigLoadsDefaultsNormalisesSavesAndGatesOnEnabled() throws Exception {
        HideGrassConfig.init();
        assertTrue(HideGrassConfig.isEnabled());
        assertFalse(HideGrassConfig.shouldHide("minecraft:fern"));

        Path file = dir.resolve("config/plantscontrol.json");
        // enabled is false here, so the listed "a" must count for none of the four checks.
        Files.writeString(file, "{\"enabled\": false, \"hiddenPlants\": null, \"outlinePlants\": [\"a\"], \"clickthroughPlants\": [\"a\"], \"nospawnPlants\": [\"a\"]}");
        HideGrassConfig.init();
        assertTrue(HideGrassConfig.get().hiddenPlants.isEmpty());
        assertFalse(HideGrassConfig.shouldHideOutline("a") || HideGrassConfig.shouldClickThrough("a") || HideGrassConfig.shouldPreventSpawn("a"));

        HideGrassConfig.get().enabled = true;
        HideGrassConfig.get().hiddenPlants.add("a");
        HideGrassConfig.save();
        // After save and init, the reloaded file has enabled true and "a" in all four sets.
        HideGrassConfig.init();
        assertTrue(HideGrassConfig.shouldHide("a") && HideGrassConfig.shouldHideOutline("a") && HideGrassConfig.shouldClickThrough("a") && HideGrassConfig.shouldPreventSpawn("a"));
        assertFalse(HideGrassConfig.shouldHide("b"));
    }
}
