// Stand-in for the game's ServerTask (class_3738): a task that runs once the server reaches its tick.
package net.minecraft;

public record class_3738(int tick, Runnable task) implements Runnable {
    @Override public void run() { task.run(); }
}
