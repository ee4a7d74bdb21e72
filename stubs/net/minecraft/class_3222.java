// Stand-in for the game's ServerPlayerEntity (class_3222): a player on the server, with its connection.
// The local player of the one-process game is this same object on the client side.
package net.minecraft;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final MinecraftServer server;
    public class_3244 field_13987;
    public boolean disconnected;

    public class_3222(MinecraftServer server, GameProfile profile, class_243 pos) {
        super(profile, pos);
        this.server = server;
    }

    public boolean method_14239() { return disconnected; }

    /** A chat line on this player's screen. */
    public void method_7353(class_2561 message, boolean overlay) { System.out.println("[" + name + "] " + message.method_10851()); }

    public class_2168 commandSource() { return new class_2168(this); }
}
