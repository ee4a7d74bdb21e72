/*
 * Runs whole games through Game, each in a fresh temporary folder, covering client commands,
 * outlines, click-through, generation, both settings screens, the join handshake and server
 * commands. Most jobs write plantscontrol-server.json first, then type lines and check what
 * followed each one, or read the saved config files. Game.after matches the first time a line was
 * typed, so a repeated line such as "click Done" is checked at its first use.
 */
package com.quavivan.hidegrass;

import static com.quavivan.hidegrass.Game.after;
import static com.quavivan.hidegrass.Game.play;
import static com.quavivan.hidegrass.Game.read;
import static com.quavivan.hidegrass.Game.serverConfig;
import static com.quavivan.hidegrass.Game.shows;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Path;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** One short run of the game a job; the server's list reaches the client when the player joins. */
class GameTest {

    @TempDir Path dir;

    @Test
    void hiddenPlantsAndClientCommands() throws Exception {
        serverConfig(dir, "{\"hiddenPlants\": [\"minecraft:fern\"]}");
        String out = play(dir, "/grm off\n/grm on\n/grm toggle\n/grm status\n");
        // While the mod is off, the printed invisible set is empty; once it is on, the set holds
        // the fern from the server's list.
        shows(out, "/grm off", "invisible []");
        shows(out, "/grm on", "invisible [minecraft:fern]");
        shows(out, "/grm toggle", "PlantsControl disabled.");
        String status = after(out, "/grm status");
        assertTrue(status.contains("§cDisabled") && status.contains("Hidden: §f1") && status.contains("(SP)"), status);
        // The toggle reaches the client's own file; read strips whitespace, so pretty-printed JSON
        // compares as one line.
        assertTrue(read(dir, "plantscontrol.json").contains("\"enabled\":false"));
    }

    @Test
    void outlineNotDrawnForListedPlant() throws Exception {
        serverConfig(dir, "{\"outlinePlants\": [\"minecraft:poppy\"]}");
        String out = play(dir, "look 2.5 1.5 2.5\nlook 1.5 1.5 2.5\n");
        shows(out, "look 2.5 1.5 2.5", "target: minecraft:poppy at (2, 1, 2), no outline");
        // The unlisted fern is the control case and keeps its outline.
        shows(out, "look 1.5 1.5 2.5", "target: minecraft:fern at (1, 1, 2), outline drawn");
    }

    @Test
    void clicksPassThroughToBlockOrNearerEntity() throws Exception {
        serverConfig(dir, "{\"clickthroughPlants\": [\"minecraft:short_grass\", \"minecraft:dandelion\"]}");
        String out = play(dir, "look 0.5 1.5 2.5\nlook 3.5 1.5 2.5\n/grm off\n");
        shows(out, "look 0.5 1.5 2.5", "target: minecraft:stone at (0, 1, 3)");
        shows(out, "look 3.5 1.5 2.5", "target: entity armor stand");
        // With the mod off, the dandelion is hit again.
        shows(out, "/grm off", "target: minecraft:dandelion at (3, 1, 2)");
    }

    @Test
    void listedPlantIsNotGenerated() throws Exception {
        serverConfig(dir, "{\"nospawnPlants\": [\"minecraft:poppy\"]}");
        String generated = after(play(dir, "generate\n"), "generate");
        assertFalse(generated.contains("minecraft:poppy"), generated);
        // The unlisted fern still generates, so the listing alone keeps the poppy out.
        assertTrue(generated.contains("generated minecraft:fern at (1, 1, 2)"), generated);
    }

    @Test
    void clientSettingsScreenSavesAndIsLockedByServer() throws Exception {
        String out = play(dir, "/grm gui\nmenu\nclick Done\nclick Visual\nclick fern\nclick Done\n");
        shows(out, "menu", "screen: PlantsControl – Settings");
        shows(out, "click Done", "screen: PlantsControl – Settings");
        shows(out, "click fern", "invisible [minecraft:fern]");
        assertTrue(read(dir, "plantscontrol.json").contains("\"hiddenPlants\":[\"minecraft:fern\"]"));

        Path locked = dir.resolve("locked");
        // requireSettings with a player who is not an operator locks the client screen, so the
        // clicks on fern and Select All change nothing and the saved set stays empty.
        serverConfig(locked, "{\"requireSettings\": true}");
        out = play(locked, "/grm gui\nclick Visual\nclick fern\nclick Select All\nclick Done\n");
        shows(out, "/grm gui", "Locked");
        assertTrue(read(locked, "plantscontrol.json").contains("\"hiddenPlants\":[]"));
    }

    @Test
    void serverSettingsScreenForOperatorsOnly() throws Exception {
        assertTrue(play(dir, "/grm sgui\n", "--multiplayer").contains("You do not have permission to use this command."));

        // "+" on the General tab raises kickDelay from its default 4 to 5, and the saved poppy
        // also reaches the client's own file.
        String out = play(dir, "/grm sgui\nclick Visual\nclick poppy\nclick General\nclick +\nclick Save & Send to Server\n", "--multiplayer", "--op", "Player");
        shows(out, "click Save & Send to Server", "PlantsControl server config saved.");
        assertTrue(read(dir, "plantscontrol-server.json").contains("\"kickDelay\":5"));
        assertTrue(read(dir, "plantscontrol-server.json").contains("\"hiddenPlants\":[\"minecraft:poppy\"]"));
        assertTrue(read(dir, "plantscontrol.json").contains("\"hiddenPlants\":[\"minecraft:poppy\"]"));

        out = play(dir.resolve("notop"), "/grm sgui\nclick Save & Send to Server\n");
        assertTrue(out.contains("You do not have permission to change server settings."), out);
    }

    @Test
    void handshakeSyncsModdedAndKicksOthers() throws Exception {
        serverConfig(dir, "{\"requiresMod\": true, \"kickDelay\": 2}");
        // Old's 1.4.0 counts as outdated while Bob's 1.5.0 passes; Vanilla sends no version.
        String out = play(dir, "join Bob 1.5.0\njoin Old 1.4.0\njoin Vanilla\nwait 0.5\nwait 2\n");
        shows(out, "join Bob 1.5.0", "[Bob] received SyncConfigPayload");
        // With kickDelay 2, nobody is kicked half a second in, but both are by the later wait.
        assertFalse(after(out, "wait 0.5").contains("kicked"), out);
        String later = after(out, "wait 2");
        assertTrue(later.contains("[Old] kicked: §cYour PlantsControl mod is outdated!\n§fInstalled: §e1.4.0"), out);
        assertTrue(later.contains("[Vanilla] kicked: §cThis server requires PlantsControl"), out);
        assertFalse(out.contains("[Bob] kicked") || out.contains("[Player] kicked"), out);
    }

    @Test
    void serverCommandsAndClientOnlyHint() throws Exception {
        String out = play(dir, "join Bob\njoin Eve\n/grm server requires\n/grm server status\nas Bob /grm server requires\nas Bob /grm server status\nas Eve /grm server status\nas Eve /grm on\n", "--op", "Player", "--op", "Bob");
        shows(out, "/grm server requires", "Mod is now REQUIRED.");
        shows(out, "/grm server status", "Requires mod: §aYes");
        // The command toggles: Player's call made the mod required, so Bob's call makes it
        // optional again.
        shows(out, "as Bob /grm server requires", "[Bob] §7Mod is now OPTIONAL for clients.");
        shows(out, "as Bob /grm server status", "[Bob] §6=== PlantsControl Status ===\n§7Active: §aYes\n§7Requires mod: §cNo");
        // Eve is not an operator, so the server subtree reads as an unknown command to her.
        shows(out, "as Eve /grm server status", "[Eve] Unknown or incomplete command");
        shows(out, "as Eve /grm on", "[Eve] §7[PlantsControl] Use this command from the client");
    }
}
