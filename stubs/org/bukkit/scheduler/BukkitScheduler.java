// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.scheduler;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.plugin.Plugin;

/** Runs tasks as the server ticks, 20 ticks a second. */
public class BukkitScheduler {
    private final List<BukkitTask> tasks = new ArrayList<>();
    private long currentTick;

    /** Runs the task after delay ticks (the next tick at the soonest), then every period ticks until cancelled. */
    public BukkitTask runTaskTimer(Plugin plugin, Runnable task, long delay, long period) {
        BukkitTask scheduled = new BukkitTask(task, currentTick + Math.max(1, delay), Math.max(1, period));
        tasks.add(scheduled);
        return scheduled;
    }

    /** One server tick: each task that is due runs. */
    public void tick() {
        currentTick++;
        for (BukkitTask scheduled : List.copyOf(tasks)) {
            if (scheduled.isCancelled() || scheduled.nextRun > currentTick) continue;
            scheduled.nextRun += scheduled.period;
            scheduled.task.run();
        }
        tasks.removeIf(BukkitTask::isCancelled);
    }
}
