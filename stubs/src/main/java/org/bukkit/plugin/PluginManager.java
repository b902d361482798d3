// Stand-in for the Bukkit API's PluginManager: loads the plug-ins and hands events to their listeners
// in the order they were registered.
package org.bukkit.plugin;

import java.io.File;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.PluginClassLoader;

public class PluginManager {
	private final List<JavaPlugin> plugins = new ArrayList<JavaPlugin>();
	private final List<Object[]> handlers = new CopyOnWriteArrayList<Object[]>();

	public void loadPlugin(File file) throws Exception {
		plugins.add(new PluginClassLoader(file).plugin);
	}

	public List<JavaPlugin> getPlugins() {
		return plugins;
	}

	public Plugin getPlugin(String name) {
		for (JavaPlugin plugin : plugins) {
			if (plugin.getDescription().getName().equals(name)) {
				return plugin;
			}
		}
		return null;
	}

	/** Calls onDisable, once, and cancels the plug-in's tasks. */
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		Bukkit.getScheduler().cancelTasks(plugin);
	}

	/** Finds the listener's @EventHandler methods, static ones too. */
	public void registerEvents(Listener listener, Plugin plugin) {
		for (Method method : listener.getClass().getDeclaredMethods()) {
			if (method.isAnnotationPresent(EventHandler.class) && method.getParameterTypes().length == 1) {
				method.setAccessible(true);
				handlers.add(new Object[] { listener, method });
			}
		}
	}

	/** Hands the event to each handler that takes it; an exception is printed and the next one still runs. */
	public <T> T callEvent(T event) {
		for (Object[] handler : handlers) {
			Method method = (Method) handler[1];
			if (method.getParameterTypes()[0].isInstance(event)) {
				try {
					method.invoke(handler[0], event);
				} catch (Exception e) {
					(e.getCause() == null ? e : e.getCause()).printStackTrace();
				}
			}
		}
		return event;
	}
}
