package com.quavivan.hidegrass;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.Writer;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** Starts the game with the mod through the launcher, as the README does, and reads what it prints. */
final class Game {

    /** Writes the server's settings file into the game folder before the start. */
    static void serverConfig(Path gameDir, String json) throws Exception {
        Files.createDirectories(gameDir.resolve("config"));
        Files.writeString(gameDir.resolve("config/plantscontrol-server.json"), json);
    }

    /** Types the lines into a fresh game in that folder and returns all it printed. */
    static String play(Path gameDir, String lines, String... options) throws Exception {
        // The same Java binary and class path as the test, so the launcher sees the test's
        // classes.
        List<String> command = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
                "-cp", System.getProperty("java.class.path"), "net.fabricmc.loader.launch.Launcher", "--gameDir", gameDir.toString()));
        command.addAll(List.of(options));
        Process game = new ProcessBuilder(command).redirectErrorStream(true).start();
        // Closing the writer ends the game's input. All lines are sent before any output is read.
        try (Writer in = new OutputStreamWriter(game.getOutputStream(), StandardCharsets.UTF_8)) { in.write(lines); }
        // Blocks until the game closes its output. Errors are merged in, so a failing run's output
        // becomes the assertion message.
        String out = new String(game.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(game.waitFor(60, TimeUnit.SECONDS) && game.exitValue() == 0, out);
        return out;
    }

    /** What the game printed after that typed line, up to the next one. */
    static String after(String out, String line) {
        // The game echoes each typed line as "> line". The slice runs to the next echo, or to the
        // end for the last line.
        int start = out.indexOf("> " + line + "\n");
        assertTrue(start >= 0, out);
        int end = out.indexOf("\n> ", start + 1);
        return out.substring(start, end < 0 ? out.length() : end);
    }

    /** Fails unless the game printed that after the typed line. */
    static void shows(String out, String line, String expected) {
        assertTrue(after(out, line).contains(expected), out);
    }

    static String read(Path gameDir, String file) throws Exception {
        // Whitespace is dropped so the checks don't depend on pretty-printing: "enabled": false
        // becomes "enabled":false.
        return Files.readString(gameDir.resolve("config").resolve(file)).replaceAll("\\s", "");
    }
}
