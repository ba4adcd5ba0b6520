// Stand-in for the server API (Bukkit/Paper), written from the plugin's calls: not the server.
package org.bukkit.plugin.java;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.Command;
import org.yaml.snakeyaml.Yaml;

/** Loads the plugin that plugin.yml on the classpath names, as the server does at its start. */
public final class JavaPluginLoader {
    private JavaPluginLoader() {
    }

    /** Makes the server current, creates the main class, registers the commands of plugin.yml and enables the plugin. */
    @SuppressWarnings("unchecked")
    public static JavaPlugin enablePlugin(Server server) throws IOException, ReflectiveOperationException {
        Map<String, Object> description;
        try (InputStream in = JavaPluginLoader.class.getClassLoader().getResourceAsStream("plugin.yml")) {
            if (in == null) throw new IOException("plugin.yml is not on the classpath");
            description = new Yaml().load(in);
        }
        Bukkit.setServer(server);
        JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main")).getDeclaredConstructor().newInstance();
        plugin.name = (String) description.get("name");
        var commands = (Map<String, Map<String, Object>>) description.getOrDefault("commands", Map.of());
        commands.forEach((name, properties) -> server.registerCommand(
                new Command(name, String.valueOf(properties.getOrDefault("usage", "")), plugin)));
        plugin.onEnable();
        return plugin;
    }
}
