// Stand-in for the game client with its integrated server, in one process: starts the mod's entry points,
// generates a small area, lets the local player join, then reads typed input a line at a time (see README),
// each line followed by one game tick and one frame, and prints what the game shows.
package net.minecraft.client.main;

import com.terraformersmc.modmenu.api.ModMenuApi;
import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1531;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2540;
import net.minecraft.class_2561;
import net.minecraft.class_2680;
import net.minecraft.class_2839;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_332;
import net.minecraft.class_339;
import net.minecraft.class_3965;
import net.minecraft.class_3966;
import net.minecraft.class_437;
import net.minecraft.class_638;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

public final class Main {
    private static final Map<String, class_2680> BLOCKS = new HashMap<>();
    private static final String[] PLANTS = {"short_grass", "fern", "poppy", "dandelion"};
    private static MinecraftServer server;
    private static class_310 client;
    private static class_2839 chunk;

    public static void main(String[] args) throws Exception {
        System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        FabricLoader loader = FabricLoader.getInstance();
        server = new MinecraftServer();
        boolean multiplayer = false;
        for (int i = 0; i < args.length; i++) {
            switch (args[i]) {
                case "--gameDir" -> loader.gameDir = Path.of(args[++i]);
                case "--multiplayer" -> multiplayer = true;
                case "--op" -> server.method_3760().ops.add(args[++i]);
                // An option not listed here stops the start with an exception, whereas the game's
                // own main ignores options it does not recognise.
                default -> throw new IllegalArgumentException("unknown option " + args[i]);
            }
        }
        client = new class_310(!multiplayer);
        for (String id : new String[] {"air", "stone", PLANTS[0], PLANTS[1], PLANTS[2], PLANTS[3]}) {
            class_2248 block = class_7923.field_41175.register(class_2960.method_60655("minecraft", id), new class_2248());
            BLOCKS.put(id, block.method_9564());
        }
        chunk = new class_2839();
        client.field_1687 = new class_638(chunk, BLOCKS.get("air"));

        loader.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        loader.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        ModMenuApi modMenu = loader.getEntrypoints("modmenu", ModMenuApi.class).get(0);
        // The server command callbacks get null for the registry access and the environment here,
        // while Fabric hands them real values in the game.
        CommandRegistrationCallback.EVENT.invoker().register(server.commands, null, null);
        // The client command callbacks likewise get null for the registry access that Fabric
        // provides in the game.
        ClientCommandRegistrationCallback.EVENT.invoker().register(client.commands, null);

        generate();
        class_1531 armorStand = new class_1531(new class_243(3.5, 1, 3.5));
        client.field_1687.entities.add(armorStand);
        System.out.println("armor stand at (" + armorStand.pos.x() + ", " + armorStand.pos.y() + ", " + armorStand.pos.z() + ")");

        class_3222 player = server.join("Player", ClientPlayNetworking.channels(), ClientPlayNetworking::receive);
        client.field_1724 = player;
        client.field_1687.entities.add(player);
        // The join event gets null for the network handler and the packet sender, which Fabric
        // supplies in the game.
        ClientPlayConnectionEvents.JOIN.invoker().onPlayReady(null, null, client);
        client.field_1769.method_3279();
        tick();

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null; ) {
            if (line.isBlank()) continue;
            System.out.println("> " + line);
            String[] words = line.trim().split(" +");
            switch (words[0]) {
                case "click" -> click(line.trim().substring(6));
                case "look" -> player.look = new class_243(Double.parseDouble(words[1]), Double.parseDouble(words[2]), Double.parseDouble(words[3])).method_1020(player.method_33571()).method_1029();
                case "menu" -> client.method_1507(modMenu.getModConfigScreenFactory().create(client.field_1755));
                case "join" -> join(words[1], words.length > 2 ? words[2] : null);
                case "as" -> serverCommand(server.method_3760().method_14571().stream().filter(p -> p.name.equals(words[1])).findFirst().orElseThrow(), line.substring(line.indexOf('/') + 1));
                case "wait" -> { for (int t = (int) (Double.parseDouble(words[1]) * 20); t > 0; t--) { tick(); Thread.sleep(50); } }
                case "generate" -> generate();
                default -> {
                    if (!line.startsWith("/")) throw new IllegalArgumentException("unknown input " + line);
                    command(player, line.substring(1));
                }
            }
            // Exactly one tick and one frame follow each input line, while the game runs twenty
            // ticks a second and draws frames apart from them.
            tick();
            frame();
        }
        server.disconnect(player);
        System.exit(0);
    }

    /** A floor, a row of plants, and a stone wall right behind them but for a gap behind the last one. */
    private static void generate() {
        chunk.blocks.clear();
        for (int x = -1; x <= PLANTS.length; x++) {
            for (int z = 0; z < 5; z++) chunk.method_12010(new class_2338(x, 0, z), BLOCKS.get("stone"), 3);
            if (x >= 0 && x < PLANTS.length) chunk.method_12010(new class_2338(x, 1, 2), BLOCKS.get(PLANTS[x]), 3);
            if (x != PLANTS.length - 1) chunk.method_12010(new class_2338(x, 1, 3), BLOCKS.get("stone"), 3);
        }
        System.out.println("generated a stone floor from (-1, 0, 0) to (" + PLANTS.length + ", 0, 4)");
        chunk.blocks.forEach((pos, state) -> {
            if (pos.y() > 0) System.out.println("generated " + class_7923.field_41175.method_10221(state.method_26204()) + " at " + pos);
        });
    }

    /** The client's commands first; where the client has none, the server's. */
    private static void command(class_3222 player, String command) {
        try {
            // Any IllegalArgumentException from the client dispatcher, even one raised inside a
            // client command's own code, sends the line on to the server; Fabric forwards a
            // command only when the client has no such command.
            client.commands.execute(command, (FabricClientCommandSource) message -> player.method_7353(message, false));
        } catch (IllegalArgumentException notClient) {
            serverCommand(player, command);
        }
    }

    private static void serverCommand(class_3222 player, String command) {
        try {
            server.commands.execute(command, player.commandSource());
        } catch (IllegalArgumentException e) {
            player.method_7353(class_2561.method_43470(e.getMessage()), false);
        }
    }

    /** Another player joins; with a version its client has the mod and sends the hello. */
    private static void join(String name, String version) {
        class_3222 player = server.join(name, version != null ? ClientPlayNetworking.channels() : Set.of(),
                payload -> System.out.println("[" + name + "] received " + payload.toString().replaceAll("\\s+", " ")));
        if (version == null) return;
        class_2540 hello = new class_2540();
        hello.writeString(version);
        // The hello never crosses a connection: the version is written into a buffer, decoded by
        // the registered codec and handed straight to the server's receiver.
        ServerPlayNetworking.receive(player, PayloadTypeRegistry.playC2S().decode(class_2960.method_60655("plantscontrol", "client_hello"), hello));
    }

    private static void click(String label) {
        class_437 screen = client.field_1755;
        class_339 widget = screen == null ? null : screen.widgets.stream()
                .filter(w -> w.message.method_10851().replaceAll("§.", "").equals(label)).findFirst().orElse(null);
        if (widget == null) System.out.println("no widget " + label);
        else if (widget.field_22763) widget.onPress();
    }

    private static void tick() {
        server.tick();
        client.runTasks();
        ClientTickEvents.END_CLIENT_TICK.invoker().onEndTick(client);
    }

    private static void frame() {
        // The crosshair target is found once per input line with a tick delta of 1, whereas the
        // game finds it every frame with the part of the tick that has elapsed.
        client.field_1773.method_3190(1.0F);
        client.field_1769.outlineDrawn = false;
        class_239 target = client.field_1765;
        String shown;
        if (target instanceof class_3966 hit) shown = "entity " + hit.entity.name;
        else if (target.method_17783() == class_239.class_240.field_1333) shown = "miss";
        else {
            class_2338 pos = ((class_3965) target).method_17777();
            client.field_1769.method_22712();
            shown = class_7923.field_41175.method_10221(client.field_1687.method_8320(pos).method_26204()) + " at " + pos;
        }
        System.out.println("target: " + shown + (client.field_1769.outlineDrawn ? ", outline drawn" : ", no outline"));
        class_437 screen = client.field_1755;
        if (screen != null) {
            class_332 context = new class_332();
            screen.method_25394(context, 0, 0, 1.0F);
            System.out.println("screen: " + screen.title.method_10851() + " | " + String.join(" | ", context.texts) + " | " + screen.widgets);
        }
    }
}
