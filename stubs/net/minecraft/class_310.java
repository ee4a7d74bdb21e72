// Stand-in for the game's MinecraftClient (class_310): the client's world, player, crosshair target, screen and task queue.
package net.minecraft;

import com.mojang.brigadier.CommandDispatcher;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;

public class class_310 extends class_1255<Runnable> {
    private static class_310 instance;

    public class_638 field_1687;
    public class_3222 field_1724;
    public class_239 field_1765;
    public class_1297 field_1692;
    public final class_761 field_1769 = new class_761();
    public final class_757 field_1773 = new class_757();
    public class_437 field_1755;
    public final CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
    private final boolean singleplayer;

    public class_310(boolean singleplayer) { this.singleplayer = singleplayer; instance = this; }

    public static class_310 method_1551() { return instance; }

    public class_1297 method_1560() { return field_1724; }

    /** True when the server is this client's own integrated one. */
    public boolean method_1542() { return singleplayer; }

    /** Opens the screen (null closes it), initialised at the size of an 854x480 window at GUI scale 2. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.init(427, 240);
    }

    @Override protected Runnable createTask(Runnable runnable) { return runnable; }

    @Override public void runTasks() { super.runTasks(); }
}
