// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.command;

import org.bukkit.plugin.java.JavaPlugin;

/** A command of plugin.yml, run by the plugin that declares it. */
public class Command {
    private final String name;
    private final String usage;
    private final JavaPlugin plugin;

    public Command(String name, String usage, JavaPlugin plugin) {
        this.name = name;
        this.usage = usage;
        this.plugin = plugin;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }

    public JavaPlugin getPlugin() {
        return plugin;
    }
}
