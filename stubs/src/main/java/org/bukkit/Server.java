// Stand-in of the server API, not the server.
package org.bukkit;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Scanner;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

/**
 * Bukkit's Server is an interface that the running server implements; this class instead loads one
 * plug-in and drives it from typed lines.
 */
public class Server {
	final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final Map<?, ?> commands;
	private final JavaPlugin plugin;

	// Loads and enables the plug-in that plugin.yml describes.
	public Server(File jar, File pluginsFolder) throws Exception {
		Bukkit.server = this;
		ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader());
		Map<?, ?> description = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
		commands = (Map<?, ?>) description.get("commands");
		plugin = (JavaPlugin) loader.loadClass((String) description.get("main")).newInstance();
		plugin.init(new File(pluginsFolder, (String) description.get("name")));
		plugin.onEnable();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public boolean run(String line) throws ReflectiveOperationException {
		String[] words = line.trim().split(" +");
		Player player = words.length > 1 ? players.get(words[1]) : null;
		switch (words[0]) {
		case "join":
			player = new CraftPlayer(words[1], Arrays.asList(words).subList(2, words.length));
			players.put(words[1], player);
			pluginManager.callEvent(new PlayerJoinEvent(player));
			break;
		case "quit":
			pluginManager.callEvent(new PlayerQuitEvent(player, null));
			players.remove(words[1]);
			break;
		case "give":
			player.getInventory().addItem(new ItemStack(Material.valueOf(words[2].toUpperCase()), Integer.parseInt(words[3])));
			break;
		case "gamemode":
			player.setGameMode(GameMode.valueOf(words[2].toUpperCase()));
			break;
		case "show":
			ItemStack[] items = player.getInventory().getContents();
			for (int slot = 0; slot < items.length; slot++) {
				if (items[slot] != null) {
					System.out.println("slot " + slot + ": " + items[slot]);
				}
			}
			System.out.println("armour: " + Arrays.toString(player.getInventory().getArmorContents()));
			System.out.println(player.getGameMode() + ", health " + player.getHealth() + ", food " + player.getFoodLevel()
					+ ", allow-flight " + player.getAllowFlight() + ", flying " + player.isFlying());
			break;
		case "stop":
			plugin.onDisable();
			return false;
		default:
			// NAME /LABEL [ARG ...]: NAME or CONSOLE types a command.
			CommandSender sender = words[0].equals("CONSOLE") ? new CommandSender("CONSOLE", null) : players.get(words[0]);
			String label = words.length > 1 && words[1].startsWith("/") ? words[1].substring(1) : "";
			// Bukkit first checks any permission that plugin.yml gives the command and sends its
			// usage text when onCommand returns false; this stub does neither.
			if (sender != null && commands.containsKey(label)) {
				plugin.onCommand(sender, new Command(label), label, Arrays.copyOfRange(words, 2, words.length));
			} else {
				System.out.println("Unknown command");
			}
		}
		return true;
	}

	public static void main(String[] args) throws Exception {
		Server server = new Server(new File(args[0]), new File("plugins"));
		Scanner in = new Scanner(System.in);
		while (true) {
			try {
				if (!server.run(in.hasNextLine() ? in.nextLine() : "stop")) {
					return;
				}
			} catch (Exception e) {
				System.out.println(e);
			}
		}
	}
}
