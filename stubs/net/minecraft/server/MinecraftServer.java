// Stand-in for the game's MinecraftServer: ticks, its task queue, the player list and the command dispatcher.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import java.nio.charset.StandardCharsets;
import java.util.Set;
import java.util.UUID;
import java.util.function.Consumer;
import net.fabricmc.fabric.api.client.networking.v1.ClientPlayConnectionEvents;
import net.fabricmc.fabric.api.networking.v1.ServerPlayConnectionEvents;
import net.minecraft.class_1255;
import net.minecraft.class_2168;
import net.minecraft.class_243;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3222;
import net.minecraft.class_3244;
import net.minecraft.class_3324;
import net.minecraft.class_3738;
import net.minecraft.class_8710;

public class MinecraftServer extends class_1255<class_3738> {
    private int ticks;
    private final class_3324 playerManager = new class_3324();
    public final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();

    public int method_3780() { return ticks; }

    public class_3324 method_3760() { return playerManager; }

    @Override protected class_3738 createTask(Runnable runnable) { return new class_3738(ticks, runnable); }

    /**
     * A queued task runs on the first drain at or after its creation tick; the game's server also
     * weighs time left in the tick.
     */
    @Override protected boolean canRun(class_3738 task) { return task.tick() <= ticks; }

    /**
     * Ticking only advances the counter and drains the queue; no world or player is updated.
     */
    public void tick() { ticks++; runTasks(); }

    /** A player joins with an offline profile; its client receives on those channels through that consumer. */
    public class_3222 join(String name, Set<class_2960> channels, Consumer<class_8710> client) {
        UUID id = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        class_3222 player = new class_3222(this, new GameProfile(id, name), new class_243(2, 1, 0.5));
        player.field_13987 = new class_3244(player, channels, client);
        playerManager.players.add(player);
        ServerPlayConnectionEvents.JOIN.invoker().onPlayReady(player.field_13987, null, this);
        return player;
    }

    /** The player leaves; the local player's client disconnects as well. */
    public void disconnect(class_3222 player) {
        if (player.disconnected) return;
        player.disconnected = true;
        playerManager.players.remove(player);
        ServerPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(player.field_13987, this);
        class_310 client = class_310.method_1551();
        if (client.field_1724 == player) ClientPlayConnectionEvents.DISCONNECT.invoker().onPlayDisconnect(null, client);
    }
}
