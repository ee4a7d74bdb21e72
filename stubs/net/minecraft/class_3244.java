// Stand-in for the game's ServerPlayNetworkHandler (class_3244): the server's end of one player's connection.
package net.minecraft;

import java.util.Set;
import java.util.function.Consumer;

public class class_3244 {
    public final class_3222 field_14140;
    /** The payload ids the player's client has receivers for. */
    public final Set<class_2960> channels;
    /** Hands a payload to the player's client. */
    public final Consumer<class_8710> client;

    public class_3244(class_3222 player, Set<class_2960> channels, Consumer<class_8710> client) {
        this.field_14140 = player; this.channels = channels; this.client = client;
    }

    /** Kicks the player with that reason. */
    public void method_52396(class_2561 reason) {
        System.out.println("[" + field_14140.name + "] kicked: " + reason.method_10851());
        field_14140.server.disconnect(field_14140);
    }
}
