/*
 * Client entry point that loads the local config, sends a hello to the server on join, and copies
 * the server's plant lists into the local config when a sync payload arrives. The sync receiver
 * stores the parsed server config in ServerConfigScreen.lastServerConfig and sets serverHasMod.
 * isOp and several /grm commands read that cached copy, and disconnect clears both. A tick handler
 * replaces the current target with a miss result when the targeted block is configured for
 * click-through. Local toggles and server syncs both save the config and then call reloadChunks.
 */
package com.quavivan.hidegrass;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;

/**
 * Client-side mod entry point.
 *
 * <p>On join, sends a client hello with the client version. The server
 * (if present) responds with a sync config payload, which updates
 * {@link ServerConfig} and the local client settings.
 * On disconnect, the server config is cleared.
 */
@Environment(EnvType.CLIENT)
public class HideGrassMod implements ClientModInitializer {

    /** True when the server included our mod (received a sync config payload). */
    public static boolean serverHasMod = false;

    /** Returns true if the last received server config marks the player as operator. */
    private static boolean isOp() {
        // Null until the first sync payload arrives and again after disconnect, so before any sync
        // every player counts as non-op here; the flag itself is computed per player by the
        // server.
        ServerConfig srv = ServerConfigScreen.lastServerConfig;
        return srv != null && srv.playerIsOp;
    }

    @Override
    public void onInitializeClient() {
        // Called first, before the listeners that read HideGrassConfig are registered.
        HideGrassConfig.init();

        // ── Connection lifecycle ──────────────────────────────────────────────

        ClientPlayConnectionEvents.JOIN.register((handler, sender, mc) -> {
            // The version sent, "1.5.0", equals the server's MIN_VERSION, so isVersionAtLeast
            // finds every part equal and returns true. Until a sync payload answers, serverHasMod
            // stays false.
            ClientPlayNetworking.send(new GrmPayloads.ClientHelloPayload("1.5.0"));
        });

        // Resets the per-connection state so the next server starts with no cached config, which
        // also removes op rights for the sgui and server commands until a new sync.
        ClientPlayConnectionEvents.DISCONNECT.register((handler, client) -> {
            serverHasMod = false;
            ServerConfigScreen.lastServerConfig = null;
        });

        // ── Click-through ─────────────────────────────────────────────────────

        net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs at the end of each client tick, after that tick's clicks; the target that clicks
            // use gets the same rewrite in ClickThroughMixin when it is computed.
            if (client.field_1765 == null) return;
            // The target must match this type constant and be a class_3965, whose method_17777
            // position is used below to read the block state; any other target is left as it is.
            if (client.field_1765.method_17783() != net.minecraft.class_239.class_240.field_1332) return;
            
            if (!(client.field_1765 instanceof net.minecraft.class_3965 blockHit)) return;

            // With no world loaded there is no block state to read, so the target stays unchanged.
            if (client.field_1687 == null) return;
            net.minecraft.class_2680 state = client.field_1687.method_8320(blockHit.method_17777());
            // shouldClickThrough receives the block's registry id as a string, not the block
            // object.
            String id = net.minecraft.class_7923.field_41175.method_10221(state.method_26204()).toString();

            if (HideGrassConfig.shouldClickThrough(id)) {
                // Replaces the target with a miss result at the same position, side and block
                // position. The crosshair entity is cleared as well
                // so nothing under the plant stays targeted through it.
                client.field_1765 = net.minecraft.class_3965.method_17778(
                        blockHit.method_17784(),
                        blockHit.method_17780(),
                        blockHit.method_17777());
                client.field_1692 = null;
            }
        });

        // ── Receive server config ─────────────────────────────────────────────

        ClientPlayNetworking.registerGlobalReceiver(
                GrmPayloads.SyncConfigPayload.ID,
                (payload, context) -> {
                    context.client().execute(() -> {
                        // A null result from fromJson is still stored and still sets serverHasMod,
                        // but the guard below then skips the local update.
                        ServerConfig serverCfg = ServerConfig.fromJson(payload.json());
                        ServerConfigScreen.lastServerConfig = serverCfg;
                        serverHasMod = true;

                        // Apply: client is used ONLY for rendering.
                        HideGrassConfig clientCfg = HideGrassConfig.get();
                        // Only the enabled flag and the four plant sets are taken from the server;
                        // requiresMod, requireSettings, kickDelay and playerIsOp stay only in
                        // lastServerConfig.
                        if (clientCfg != null && serverCfg != null) {
                            // Server-controlled fields — always apply from server.
                            clientCfg.enabled = serverCfg.enabled;
                            // Each set is copied into a new HashSet, so later edits to the local
                            // sets do not change the cached server config object, and the reverse.
                            clientCfg.hiddenPlants       = new java.util.HashSet<>(serverCfg.hiddenPlants);
                            clientCfg.outlinePlants      = new java.util.HashSet<>(serverCfg.outlinePlants);
                            clientCfg.clickthroughPlants = new java.util.HashSet<>(serverCfg.clickthroughPlants);
                            clientCfg.nospawnPlants      = new java.util.HashSet<>(serverCfg.nospawnPlants);
                            // The local config keeps these server values after disconnect, since
                            // the disconnect handler resets only serverHasMod and
                            // lastServerConfig.
                            HideGrassConfig.save();
                            // Called after each change to enabled or the plant sets, here and in
                            // the on, off and toggle commands.
                            reloadChunks();
                        }
                    });
                });

        // ── Client commands ───────────────────────────────────────────────────

        ClientCommandRegistrationCallback.EVENT.register((dispatcher, reg) -> dispatcher.register(
            ClientCommandManager.literal("grm")

                // ── Client settings (always available) ────────────────────────

                .then(ClientCommandManager.literal("gui")
                    .executes(ctx -> {
                        // HideGrassConfigScreen.create gets null as its parent here, unlike the
                        // ModMenu path, which passes the calling screen.
                        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
                        mc.method_63588(() ->
                            mc.method_1507(HideGrassConfigScreen.create(null)));
                        return 1;
                    }))
                .then(ClientCommandManager.literal("on")
                    .executes(ctx -> {
                        // Changes only the local flag; the next sync payload from a modded server
                        // overwrites it with the server's value.
                        HideGrassConfig.get().enabled = true;
                        HideGrassConfig.save(); reloadChunks();
                        ctx.getSource()
                            .sendFeedback(net.minecraft.class_2561.method_43470("§aPlantsControl enabled."));
                        return 1;
                    }))
                .then(ClientCommandManager.literal("off")
                    .executes(ctx -> {
                        HideGrassConfig.get().enabled = false;
                        HideGrassConfig.save(); reloadChunks();
                        ctx.getSource()
                            .sendFeedback(net.minecraft.class_2561.method_43470("§cPlantsControl disabled."));
                        return 1;
                    }))
                .then(ClientCommandManager.literal("toggle")
                    .executes(ctx -> {
                        // Reads the current state through HideGrassConfig.isEnabled() and writes
                        // the inverse into the config object; for example, enabled true gives now
                        // false and the red disabled message.
                        boolean now = !HideGrassConfig.isEnabled();
                        HideGrassConfig.get().enabled = now;
                        HideGrassConfig.save(); reloadChunks();
                        ctx.getSource()
                            .sendFeedback(net.minecraft.class_2561.method_43470(
                                now ? "§aPlantsControl enabled." : "§cPlantsControl disabled."));
                        return 1;
                    }))

                .then(ClientCommandManager.literal("status")
                    .executes(ctx -> {
                        HideGrassConfig cfg = HideGrassConfig.get();
                        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
                        // The counts are sizes of the local sets, which after a sync match the
                        // server's sets; the no-spawn set is not shown here.
                        String state = cfg.enabled ? "§aEnabled" : "§cDisabled";
                        ctx.getSource()
                            .sendFeedback(net.minecraft.class_2561.method_43470(
                                "§7PlantsControl: " + state +
                                "\n§7Hidden: §f" + cfg.hiddenPlants.size() +
                                "\n§7Outline: §f" + cfg.outlinePlants.size() +
                                "\n§7Click-through: §f" + cfg.clickthroughPlants.size() +
                                (mc.method_1542() ? " §7(SP)"
                                : (serverHasMod ? " §a(server mod active)" : " §c(server mod not installed)"))
                            ));
                        return 1;
                    }))

                // ── Server settings GUI (permission gated) ────────────────────

                .then(ClientCommandManager.literal("sgui")
                    .executes(ctx -> {
                        // Allowed when the cached server config marks this player as op, or when
                        // method_1542() is true, the case the status command labels SP; with no
                        // sync yet, isOp returns false.
                        if (!HideGrassMod.isOp() && !net.minecraft.class_310.method_1551().method_1542()) {
                            ctx.getSource()
                                .sendFeedback(net.minecraft.class_2561.method_43470("§cYou do not have permission to use this command."));
                            return 0;
                        }
                        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
                        mc.method_63588(() ->
                            mc.method_1507(new ServerConfigScreen(null)));
                        return 1;
                    }))

                // ── Server commands ───────────────────────────────────────────

                .then(ClientCommandManager.literal("server")
                    .executes(ctx -> {
                        // Same gate as sgui; server, server gui and sgui all open
                        // ServerConfigScreen with no parent.
                        if (!HideGrassMod.isOp() && !net.minecraft.class_310.method_1551().method_1542()) {
                            ctx.getSource()
                                    .sendFeedback(net.minecraft.class_2561.method_43470("§cNo permission."));
                            return 0;
                        }
                        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
                        mc.method_63588(() -> mc.method_1507(new ServerConfigScreen(null)));
                        return 1;
                    })
                    .then(ClientCommandManager.literal("gui")
                        .executes(ctx -> {
                            if (!HideGrassMod.isOp() && !net.minecraft.class_310.method_1551().method_1542()) {
                                ctx.getSource()
                                    .sendFeedback(net.minecraft.class_2561.method_43470("§cNo permission."));
                                return 0;
                            }
                            net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
                            mc.method_63588(() ->
                                mc.method_1507(new ServerConfigScreen(null)));
                            return 1;
                        }))
                    .then(ClientCommandManager.literal("requires")
                        .executes(ctx -> {
                            if (!HideGrassMod.isOp() && !net.minecraft.class_310.method_1551().method_1542()) {
                                ctx.getSource()
                                    .sendFeedback(net.minecraft.class_2561.method_43470("§cNo permission."));
                                return 0;
                            }
                            // A synced config is needed because the whole object is edited and
                            // sent back to the server.
                            ServerConfig srv = ServerConfigScreen.lastServerConfig;
                            if (srv == null) {
                                ctx.getSource()
                                    .sendFeedback(net.minecraft.class_2561.method_43470("§cNo server config available."));
                                return 0;
                            }
                            // Flips the cached copy before sending; the server checks op status
                            // again, and when it accepts, its broadcast replaces lastServerConfig
                            // with the saved config.
                            srv.requiresMod = !srv.requiresMod;
                            // The full config is serialized, so every field the server copies,
                            // including the plant sets and kickDelay, is replaced with this
                            // client's cached values.
                            ClientPlayNetworking.send(new GrmPayloads.UpdateConfigPayload(srv.toJson()));
                            ctx.getSource()
                                .sendFeedback(net.minecraft.class_2561.method_43470(srv.requiresMod
                                    ? "§aMod is now REQUIRED." : "§7Mod is now OPTIONAL."));
                            return 1;
                        }))
                    .then(ClientCommandManager.literal("status")
                        .executes(ctx -> {
                            // Not permission gated; it only reads the config from the last sync,
                            // so it reports nothing until a modded server has synced.
                            ServerConfig srv = ServerConfigScreen.lastServerConfig;
                            if (srv == null) {
                                ctx.getSource()
                                    .sendFeedback(net.minecraft.class_2561.method_43470("§cNo server config available."));
                                return 0;
                            }
                            ctx.getSource()
                                .sendFeedback(net.minecraft.class_2561.method_43470(
                                    "§6=== PlantsControl Status ===" +
                                    "\n§7Active: " + (srv.enabled         ? "§aYes" : "§cNo") +
                                    "\n§7Requires mod: " + (srv.requiresMod    ? "§aYes" : "§cNo") +
                                    "\n§7Requires settings: " + (srv.requireSettings ? "§aYes" : "§cNo")
                                ));
                            return 1;
                        }))
                )
        ));
    }

    /**
     * The null checks cover calls made while there is no client instance or no field_1769, in
     * which case nothing happens.
     */
    static void reloadChunks() {
        net.minecraft.class_310 mc = net.minecraft.class_310.method_1551();
        if (mc != null && mc.field_1769 != null) mc.field_1769.method_3279();
    }
}
