// Stand-in for Fabric API's ClientPlayConnectionEvents. The handler and packet sender are not used by the mod.
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.event.Event;
import net.minecraft.class_310;

public final class ClientPlayConnectionEvents {
    public static final Event<Join> JOIN = new Event<>(listeners -> (handler, sender, client) -> listeners.forEach(l -> l.onPlayReady(handler, sender, client)));
    public static final Event<Disconnect> DISCONNECT = new Event<>(listeners -> (handler, client) -> listeners.forEach(l -> l.onPlayDisconnect(handler, client)));

    public interface Join { void onPlayReady(Object handler, Object sender, class_310 client); }

    public interface Disconnect { void onPlayDisconnect(Object handler, class_310 client); }
}
