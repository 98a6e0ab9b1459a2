// Stand-in for the server API (Bukkit/Paper 1.21): only what StrengthSMP calls.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.java.JavaPlugin;

/** Runs tasks as the server is ticked: a delay of 0 means the next tick. */
public class BukkitScheduler {

    private final class Task implements BukkitTask {

        private final Runnable runnable;
        private final long period;
        private long nextRun;
        private boolean cancelled;

        private Task(Runnable runnable, long delay, long period) {
            this.runnable = runnable;
            this.period = period;
            this.nextRun = currentTick + Math.max(1, delay);
        }

        @Override
        public void cancel() {
            cancelled = true;
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }
    }

    private final List<Task> tasks = new ArrayList<>();
    private long currentTick;

    public BukkitTask runTaskTimer(JavaPlugin plugin, Runnable runnable, long delay, long period) {
        Task task = new Task(runnable, delay, Math.max(1, period));
        tasks.add(task);
        return task;
    }

    public BukkitTask runTaskLater(JavaPlugin plugin, Runnable runnable, long delay) {
        Task task = new Task(runnable, delay, 0);
        tasks.add(task);
        return task;
    }

    public void cancelTasks(JavaPlugin plugin) {
        // The plugin argument is ignored: every task is cancelled, where the real scheduler
        // cancels only that plug-in's.
        tasks.forEach(Task::cancel);
        tasks.clear();
    }

    /** Server part: the ticks run so far. */
    public long getCurrentTick() {
        return currentTick;
    }

    /** Server part: one server tick. */
    public void tick() {
        currentTick++;
        for (Task task : List.copyOf(tasks)) {
            if (task.cancelled || task.nextRun > currentTick) continue;
            // A task's exception leaves tick() here; the real scheduler logs it and goes on.
            task.runnable.run();
            if (task.period > 0) task.nextRun = currentTick + task.period;
            else task.cancel();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
