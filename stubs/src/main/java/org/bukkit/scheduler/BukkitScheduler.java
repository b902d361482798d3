// Stand-in for the Bukkit API's BukkitScheduler: 20 ticks a second in real time. Synchronous tasks run
// one after another on the server's main thread.
package org.bukkit.scheduler;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.bukkit.plugin.Plugin;

public class BukkitScheduler {
	private static final ThreadFactory DAEMON = r -> {
		Thread thread = new Thread(r);
		thread.setDaemon(true);
		return thread;
	};
	private final ScheduledExecutorService main = Executors.newSingleThreadScheduledExecutor(DAEMON);
	private final Map<Integer, ScheduledFuture<?>> tasks = new ConcurrentHashMap<Integer, ScheduledFuture<?>>();
	private final Map<Integer, Plugin> owners = new ConcurrentHashMap<Integer, Plugin>();
	private final AtomicInteger ids = new AtomicInteger();

	public int scheduleSyncRepeatingTask(Plugin plugin, Runnable task, long delay, long period) {
		int id = ids.incrementAndGet();
		owners.put(id, plugin);
		// A period of 0 or below makes this throw IllegalArgumentException, while CraftBukkit runs
		// a period of 0 every tick.
		tasks.put(id, main.scheduleAtFixedRate(() -> {
			try {
				task.run();
			} catch (Throwable t) {
				t.printStackTrace();
			}
		}, delay * 50, period * 50, TimeUnit.MILLISECONDS));
		return id;
	}

	public void cancelTask(int id) {
		owners.remove(id);
		ScheduledFuture<?> task = tasks.remove(id);
		if (task != null) {
			task.cancel(false);
		}
	}

	public void cancelTasks(Plugin plugin) {
		for (Map.Entry<Integer, Plugin> owner : owners.entrySet()) {
			if (owner.getValue() == plugin) {
				cancelTask(owner.getKey());
			}
		}
	}

	public void shutdown() {
		main.shutdownNow();
	}
}
