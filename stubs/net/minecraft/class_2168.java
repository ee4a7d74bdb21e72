// Stand-in for the game's ServerCommandSource (class_2168): a player running a server command.
package net.minecraft;

import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final class_3222 player;

    public class_2168(class_3222 player) { this.player = player; }

    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) { player.method_7353(feedback.get(), false); }

    public class_1297 method_9228() { return player; }

    public MinecraftServer method_9211() { return player.server; }
}
