// Stand-in for the game's ThreadExecutor (class_1255): the task queue that the client and the server run each tick.
package net.minecraft;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public abstract class class_1255<R extends Runnable> implements java.util.concurrent.Executor {
    private final Queue<R> tasks = new ConcurrentLinkedQueue<>();

    protected abstract R createTask(Runnable runnable);

    protected boolean canRun(R task) { return true; }

    @Override public void execute(Runnable runnable) { method_63588(createTask(runnable)); }

    public void method_63588(R task) { tasks.add(task); }

    /** Runs the tasks queued before this call that may run now; the others wait. */
    protected void runTasks() {
        for (int n = tasks.size(); n > 0; n--) {
            R task = tasks.poll();
            if (canRun(task)) task.run(); else tasks.add(task);
        }
    }
}
