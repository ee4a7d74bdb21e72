/*
 * Server entry point that registers the three payload types and answers each client hello by
 * sending the current config. It kicks players whose version is too old, and players who never
 * send a hello while requiresMod is set. Accepted hellos are recorded in clientVersions by UUID;
 * the join check reads that map after kickDelay seconds, and disconnect removes the entry. Config
 * updates from clients are accepted only from ops, copied into the live ServerConfig, saved and
 * pushed to every player through syncConfigToPlayer, which sets each copy's op flag for that
 * player. The server-side /grm tree mostly replies with a hint, except the op-only requires and
 * status commands.
 */
package com.quavivan.hidegrass;

import com.mojang.brigadier.context.CommandContext;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayNetworking;
import net.minecraft.server.MinecraftServer;

/**
 * Server-side mod entry point.
 *
 * <ul>
 *   <li>Registers the client hello, update config (C2S) and sync config (S2C) payloads</li>
 *   <li>On client hello: clients running {@code 1.5.0+} receive a config push.
 *       Outdated clients are kicked with a download link. Players who never send
 *       the hello are kicked if {@link ServerConfig#requiresMod} is set.</li>
 *   <li>Handles config updates from OP'd clients</li>
 *   <li>Registers {@code /grm} server-side commands</li>
 * </ul>
 */
public class PlantsControlServer implements ModInitializer {

    /**
     * Compared against the hello version with isVersionAtLeast, and shown in the kick and status
     * messages.
     */
    public static final String MIN_VERSION = "1.5.0";

    /** Tracks which players have sent a client_hello and their reported version. */
    private static final ConcurrentHashMap<UUID, String> clientVersions = new ConcurrentHashMap<>();

    @Override
    public void onInitialize() {

        PayloadTypeRegistry.playS2C().register(GrmPayloads.SyncConfigPayload.ID, GrmPayloads.SyncConfigPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GrmPayloads.UpdateConfigPayload.ID, GrmPayloads.UpdateConfigPayload.CODEC);
        PayloadTypeRegistry.playC2S().register(GrmPayloads.ClientHelloPayload.ID, GrmPayloads.ClientHelloPayload.CODEC);

        // ── Client hello → send server config ─────────────────────────────────

        ServerPlayNetworking.registerGlobalReceiver(
                GrmPayloads.ClientHelloPayload.ID,
                (payload, context) -> {
                    // Player, version and server are taken from the context before the task is
                    // queued, and every check runs inside server.execute.
                    net.minecraft.class_3222 player = context.player();
                    String version = payload.version();
                    MinecraftServer server = context.server();
                    server.execute(() -> {
                        // Worked example: hello "1.4.2" against "1.5.0" differs at the second
                        // part, 4 below 5, so the player is kicked; "1.5.0" or "1.6" passes and is
                        // recorded.
                        if (!isVersionAtLeast(version, MIN_VERSION)) {
                            // The kick is deferred through a task passed to server.method_63588
                            // instead of being sent at once, and the player is never added to
                            // clientVersions, so the join check also finds no hello for them.
                            server.method_63588(new net.minecraft.class_3738(server.method_3780() + 20, () -> {
                                net.minecraft.class_5250 msg = net.minecraft.class_2561.method_43470(
                                        "§cYour PlantsControl mod is outdated!\n§fInstalled: §e" + version +
                                        "\n§fRequired: §a" + MIN_VERSION + " §for newer.\n" +
                                        "§7If you already have the mod installed, make sure it is up to date.\n" +
                                        "§7Download: "
                                ).method_10852(net.minecraft.class_2561.method_43470("§bhttps://modrinth.com/mod/plantscontrol")
                                        .method_27694(s -> s.method_10958(new net.minecraft.class_2558.class_10608(java.net.URI.create("https://modrinth.com/mod/plantscontrol")))));
                                player.field_13987.method_52396(msg);
                            }));
                            return;
                        }
                        // Only accepted clients are recorded, keyed by UUID; this entry is what
                        // stops the delayed join check from kicking them.
                        clientVersions.put(player.method_5667(), version);
                        // Sends the current config right away; later changes arrive through the
                        // broadcast in the update handler.
                        syncConfigToPlayer(player, server);
                    });
                });

        // ── Player join: mandatory mod check ──────────────────────────────────

        ServerPlayConnectionEvents.JOIN.register((handler, sender, server) -> {
            net.minecraft.class_3222 player = handler.field_14140;
            // Wait the configured kick delay before checking whether the player
            // sent a client_hello.
            ServerConfig cfg = ServerConfig.get();
            // requiresMod is read once, at join; turning it on later starts no checks for players
            // already online.
            if (!cfg.requiresMod) return;

            // Schedule kick-check after configurable delay.
            new Thread(() -> {
                // An interrupt ends the thread before the check, so no kick happens.
                try { Thread.sleep(ServerConfig.get().kickDelay * 1000L); } catch (InterruptedException e) { return; }
                server.execute(() -> {
                    // The kick needs method_14239() to be false and no recorded hello for the
                    // UUID; a hello accepted at any point before this runs prevents it.
                    if (!player.method_14239() && !clientVersions.containsKey(player.method_5667())) {
                        net.minecraft.class_5250 msg = net.minecraft.class_2561.method_43470(
                                "§cThis server requires PlantsControl §f" + MIN_VERSION + "§c or newer to be installed.\n" +
                                "§7Download: "
                        ).method_10852(net.minecraft.class_2561.method_43470("§bhttps://modrinth.com/mod/plantscontrol")
                                .method_27694(s -> s.method_10958(new net.minecraft.class_2558.class_10608(java.net.URI.create("https://modrinth.com/mod/plantscontrol")))));
                        player.field_13987.method_52396(msg);
                    }
                });
            }).start();
        });

        // Removing the entry means a reconnecting player must send a new hello before their next
        // join check.
        ServerPlayConnectionEvents.DISCONNECT.register((handler, server) -> clientVersions.remove(handler.field_14140.method_5667()));

        // ── Config update from OP'd client ────────────────────────────────────

        ServerPlayNetworking.registerGlobalReceiver(
                GrmPayloads.UpdateConfigPayload.ID,
                (payload, context) -> {
                    net.minecraft.class_3222 player = context.player();
                    MinecraftServer server = context.server();
                    server.execute(() -> {
                        // Op status is looked up from the sender's profile on the server itself,
                        // so the playerIsOp value in the payload plays no part.
                        if (!server.method_3760().method_14569(new net.minecraft.class_11560(player.method_7334()))) {
                            player.method_7353(net.minecraft.class_2561.method_43470("§cYou do not have permission to change server settings."), false);
                            return;
                        }
                        ServerConfig newCfg = ServerConfig.fromJson(payload.json());
                        // A null result leaves the live config untouched, and the sender gets no
                        // message.
                        if (newCfg == null) return;
                        // Copy the received settings into the live config
                        ServerConfig cfg = ServerConfig.get();
                        // Each listed field is copied from the parsed payload; playerIsOp is not
                        // among them, so a flag sent by the client never enters the live config.
                        cfg.enabled             = newCfg.enabled;
                        cfg.hiddenPlants        = newCfg.hiddenPlants;
                        cfg.outlinePlants       = newCfg.outlinePlants;
                        cfg.nospawnPlants       = newCfg.nospawnPlants;
                        cfg.clickthroughPlants  = newCfg.clickthroughPlants;
                        cfg.requiresMod         = newCfg.requiresMod;
                        cfg.requireSettings     = newCfg.requireSettings;
                        cfg.requireForOps       = newCfg.requireForOps;
                        cfg.kickDelay           = newCfg.kickDelay;
                        // Saved before the broadcast, so the players synced below receive the same
                        // state that was written.
                        ServerConfig.save();
                        // Broadcast updated config to all players
                        for (net.minecraft.class_3222 p : context.server().method_3760().method_14571()) {
                            syncConfigToPlayer(p, context.server());
                        }
                        player.method_7353(net.minecraft.class_2561.method_43470("§aPlantsControl server config saved."), false);
                    });
                });

        // ── Server-side commands ──────────────────────────────────────────────

        CommandRegistrationCallback.EVENT.register((dispatcher, reg, env) -> {
            dispatcher.register(
                net.minecraft.class_2170.method_9247("grm")
                    // Client-side only hints (these commands run server-side but
                    // client will also intercept them before they reach here)
                    .then(net.minecraft.class_2170.method_9247("gui")
                        .executes(ctx -> clientOnlyHint(ctx)))
                    .then(net.minecraft.class_2170.method_9247("on")
                        .executes(ctx -> clientOnlyHint(ctx)))
                    .then(net.minecraft.class_2170.method_9247("off")
                        .executes(ctx -> clientOnlyHint(ctx)))
                    .then(net.minecraft.class_2170.method_9247("toggle")
                        .executes(ctx -> clientOnlyHint(ctx)))
                    .then(net.minecraft.class_2170.method_9247("status")
                        .executes(ctx -> clientOnlyHint(ctx)))
                    // Server commands (operators only)
                    .then(net.minecraft.class_2170.method_9247("server")
                        .requires(src -> {
                            // Sources whose entity is not a player, such as the console, fail the
                            // instanceof, so only an op player can run the server subtree.
                            net.minecraft.class_1297 entity = src.method_9228();
                            return entity instanceof net.minecraft.class_3222 sp
                                    && src.method_9211().method_3760().method_14569(new net.minecraft.class_11560(sp.method_7334()));
                        })
                        .executes(ctx -> clientOnlyHint(ctx))
                        .then(net.minecraft.class_2170.method_9247("gui")
                            .executes(ctx -> clientOnlyHint(ctx)))
                        .then(net.minecraft.class_2170.method_9247("requires")
                            .executes(ctx -> toggleRequiresMod(ctx)))
                        .then(net.minecraft.class_2170.method_9247("status")
                            .executes(ctx -> showStatus(ctx))))
            );
        });
    }

    // ── Version comparison ─────────────────────────────────────────────────────

    /** Returns true if {@code version} >= {@code minimum} (simple numeric compare). */
    public static boolean isVersionAtLeast(String version, String minimum) {
        // Splits both strings on dots and hyphens, strips non-digits from each part and compares
        // part by part, counting missing parts as 0. For example, "1.10.0" against "1.5.0" is true
        // because 10 > 5 numerically, and "1.5" against "1.5.0" is true because the missing third
        // part counts as 0.
        try {
            String[] v = version.split("[.\\-]");
            String[] m = minimum.split("[.\\-]");
            for (int i = 0; i < Math.max(v.length, m.length); i++) {
                int vi = i < v.length ? Integer.parseInt(v[i].replaceAll("[^0-9]", "")) : 0;
                int mi = i < m.length ? Integer.parseInt(m[i].replaceAll("[^0-9]", "")) : 0;
                // The first part that differs decides the result; equal parts move on to the next.
                if (vi != mi) return vi > mi;
            }
            return true;
        } catch (Exception ignored) {
            // Any exception during parsing, for example from a null version, a part with no digits
            // or a number too large for int, gives false, which the hello handler treats as
            // outdated.
            return false;
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────────

    private static int clientOnlyHint(CommandContext<net.minecraft.class_2168> ctx) {
        // Replies only to the sender, pointing to the client /grm command, and returns 1 as
        // success.
        ctx.getSource().method_9226(() ->
                net.minecraft.class_2561.method_43470(
                        "§7[PlantsControl] Use this command from the client (§f/grm§7)."), false);
        return 1;
    }

    /**
     * Flips and saves requiresMod but, unlike the update handler, pushes nothing to clients, whose
     * cached copy changes on the next sync. Players already online are not checked again, since
     * the join check reads the flag at join time.
     */
    private static int toggleRequiresMod(CommandContext<net.minecraft.class_2168> ctx) {
        ServerConfig cfg = ServerConfig.get();
        cfg.requiresMod = !cfg.requiresMod;
        ServerConfig.save();
        boolean req = cfg.requiresMod;
        // The new value is held in req so the message shows the value just set, even if the
        // supplier runs later.
        ctx.getSource().method_9226(() -> net.minecraft.class_2561.method_43470(
                req ? "§aClients are now REQUIRED to have the mod (v" + MIN_VERSION + "+)."
                    : "§7Mod is now OPTIONAL for clients."), true);
        return 1;
    }

    private static int showStatus(CommandContext<net.minecraft.class_2168> ctx) {
        // Reads the live config directly, unlike the client status command, which reads the last
        // synced copy; this one also counts no-spawn plants.
        ServerConfig cfg = ServerConfig.get();
        ctx.getSource().method_9226(() -> net.minecraft.class_2561.method_43470(
                "§6=== PlantsControl Status ===" +
                "\n§7Active: "           + (cfg.enabled        ? "§aYes" : "§cNo") +
                "\n§7Requires mod: "     + (cfg.requiresMod    ? "§aYes (v" + MIN_VERSION + "+)" : "§cNo") +
                "\n§7Requires settings: "+ (cfg.requireSettings? "§aYes" : "§cNo") +
                "\n§7Hidden: §f"         + cfg.hiddenPlants.size() +
                "§7  Outline: §f"   + cfg.outlinePlants.size() +
                "§7  Click-through: §f" + cfg.clickthroughPlants.size() + 
                "§7  No-spawn: §f"    + cfg.nospawnPlants.size()
        ), false);
        return 1;
    }

    /** Sends the current server config to one player. */
    public static void syncConfigToPlayer(net.minecraft.class_3222 player, MinecraftServer server) {
        // Players whose client cannot receive the sync payload type get nothing, and no copy is
        // built for them.
        if (!ServerPlayNetworking.canSend(player, GrmPayloads.SyncConfigPayload.ID)) return;
        ServerConfig base = ServerConfig.get();
        // Each player gets a copy with their own playerIsOp flag set.
        ServerConfig copy = ServerConfig.fromJson(base.toJson());
        // The op flag is set on the object parsed from base's JSON, and only that object is sent,
        // so each player's payload carries their own value.
        copy.playerIsOp = server.method_3760().method_14569(new net.minecraft.class_11560(player.method_7334()));
        ServerPlayNetworking.send(player, new GrmPayloads.SyncConfigPayload(copy.toJson()));
    }
}
