/*
 * Runs a server-wide "warmode" that swaps every online player's inventory for a fixed combat kit
 * and later puts it back. The warmode command with activate or enable saves each player's
 * inventory, armor and game mode, shows a configured title, then hands out the kit in survival
 * with full health and food and no flight. Deactivate or disable reverses this from the saved
 * state. While the shared name list is non-empty, joining players get the kit and quitting players
 * are restored. onDisable runs the quit handling for everyone before clearing the list.
 */
package me.dravoro.warmode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.minecraft.server.v1_8_R3.IChatBaseComponent;
import net.minecraft.server.v1_8_R3.PacketPlayOutTitle;
import net.minecraft.server.v1_8_R3.PlayerConnection;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.craftbukkit.v1_8_R3.entity.CraftPlayer;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;

public class warmode extends JavaPlugin implements Listener {
	@Override
	public void onEnable(){
		// Registering the plugin as its own listener is what makes onJoin and onQuit fire.
		// saveDefaultConfig supplies the bundled config.yml, so the warmode.activated and
		// warmode.deactivated keys read by the title methods are present on first run.
		Bukkit.getServer().getPluginManager().registerEvents(this, this);
		saveDefaultConfig();
	}
	@Override
	public void onDisable(){
		// onQuit is called directly with a built event whose quit message is null, so each online
		// player's kit is replaced by their saved inventory and game mode before the plugin
		// unloads.
		for (Player online : Bukkit.getOnlinePlayers()) {
			onQuit(new PlayerQuitEvent(online, null));
		}
		// The list is cleared only after the loop, because onQuit skips its restore once the list
		// is empty.
		this.warmodeEnabled.clear();
	}
	public void sendTitleEnable(Player player) {
		// Three config ints set the fade-in, display and fade-out durations. This timings packet
		// is sent before the text packets so that they use these durations.
		PacketPlayOutTitle TitleTimings = new PacketPlayOutTitle(getConfig().getInt("warmode.activated.fadeintime"), getConfig().getInt("warmode.activated.time"), getConfig().getInt("warmode.activated.fadeouttime"));
		// The configured text has its & codes turned into section-sign colour codes and %player%
		// replaced by the display name. It is then wrapped in a JSON text object behind a §r reset
		// code.
		PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"§r" + ChatColor.translateAlternateColorCodes('&', getConfig().getString("warmode.activated.title").replaceAll("%player%", player.getDisplayName())) + "\"}"));
		PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"§r" + ChatColor.translateAlternateColorCodes('&', getConfig().getString("warmode.activated.subtitle").replaceAll("%player%", player.getDisplayName())) + "\"}"));
		PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;
		playerConnection.sendPacket(TitleTimings);
		playerConnection.sendPacket(title);
		playerConnection.sendPacket(subtitle);
	}
	public void sendTitleDisable(Player player) {
		// Mirrors sendTitleEnable but reads every value from the warmode.deactivated section.
		PacketPlayOutTitle TitleTimings = new PacketPlayOutTitle(getConfig().getInt("warmode.deactivated.fadeintime"), getConfig().getInt("warmode.deactivated.time"), getConfig().getInt("warmode.deactivated.fadeouttime"));
		PacketPlayOutTitle title = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.TITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"§r" + ChatColor.translateAlternateColorCodes('&', getConfig().getString("warmode.deactivated.title").replaceAll("%player%", player.getDisplayName())) + "\"}"));
		PacketPlayOutTitle subtitle = new PacketPlayOutTitle(PacketPlayOutTitle.EnumTitleAction.SUBTITLE, IChatBaseComponent.ChatSerializer.a("{\"text\":\"§r" + ChatColor.translateAlternateColorCodes('&', getConfig().getString("warmode.deactivated.subtitle").replaceAll("%player%", player.getDisplayName())) + "\"}"));
		PlayerConnection playerConnection = ((CraftPlayer)player).getHandle().playerConnection;
		playerConnection.sendPacket(TitleTimings);
		playerConnection.sendPacket(title);
		playerConnection.sendPacket(subtitle);
	}
	public void clearArmor(Player player){
		player.getInventory().setHelmet(null);
		player.getInventory().setChestplate(null);
		player.getInventory().setLeggings(null);
		player.getInventory().setBoots(null);
	}
	/**
	 * Keyed by the Player object, whereas the inventory maps are keyed by UUID. A new activation
	 * or join overwrites a player's entry, and nothing here removes it.
	 */
	Map<Player, GameMode> warmodePlayersGamemode = new HashMap<Player, GameMode>();
	/**
	 * Holds the names of players currently in warmode. The join and quit handlers treat its
	 * emptiness as the server-wide "warmode is on" flag.
	 */
	public static List<String> warmodeEnabled = new ArrayList<>();
	Map<UUID, ItemStack[]> playerItems = new HashMap<UUID, ItemStack[]>();
	Map<UUID, ItemStack[]> playerArmor = new HashMap<UUID, ItemStack[]>();
	/**
	 * Stores the arrays returned for the main and armor slots under the player's UUID, replacing
	 * any earlier snapshot. restoreInventory later writes them back.
	 */
	public void saveInventory(Player player){
		UUID uuid = player.getUniqueId();
		ItemStack[] contents = player.getInventory().getContents();
		ItemStack[] armorContents = player.getInventory().getArmorContents();
		playerItems.put(uuid, contents);
		playerArmor.put(uuid, armorContents);
	}
	public void restoreInventory(Player player) {
		UUID uuid = player.getUniqueId();
		ItemStack[] contents = playerItems.get(uuid);
		ItemStack[] armorContents = playerArmor.get(uuid);
		// With no snapshot for this UUID, the main slots are cleared and the armor slots emptied,
		// so the player keeps none of the kit.
		if (contents != null) {
			player.getInventory().setContents(contents);
		} else {
			player.getInventory().clear();
		}
		if (armorContents != null) {
			player.getInventory().setArmorContents(armorContents);
		} else {
			player.getInventory().setHelmet(null);
			player.getInventory().setChestplate(null);
			player.getInventory().setLeggings(null);
			player.getInventory().setBoots(null);
		}
	}
	@SuppressWarnings("deprecation")
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		// The sender needs warmode.war and exactly one argument. Reload also needs warmode.reload,
		// and every other argument gets the error message.
		if (cmd.getName().equalsIgnoreCase("warmode")) {
			if (sender.hasPermission("warmode.war")) {
				if (args.length == 1) {
					if (args[0].equalsIgnoreCase("activate") || args[0].equalsIgnoreCase("enable")) {
						// Applies to every online player. Each player already listed sends the
						// sender one error line: with three online and two listed, the sender sees
						// it twice and only the third player is kitted.
						for (Player online : Bukkit.getOnlinePlayers()) {
							if (!this.warmodeEnabled.contains(online.getName())) {
								warmodeEnabled.add(online.getName());
								// The snapshot and game mode are captured before clearArmor and
								// clear run, otherwise the saved state would be the emptied
								// inventory.
								saveInventory(online);
								warmodePlayersGamemode.put(online, online.getGameMode());
								sendTitleEnable(online);
								clearArmor(online);
								online.getInventory().clear();
								ItemStack sword = new ItemStack(Material.STONE_SWORD, 1);
								ItemStack bow = new ItemStack(Material.BOW, 1);
								ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1);
								ItemStack blocks = new ItemStack(Material.COBBLESTONE, 16);
								ItemStack bread = new ItemStack(Material.BREAD, 4);
								ItemStack arrows = new ItemStack(Material.ARROW, 32);
								// addItem puts each stack into the first free slot, so the kit
								// fills the slots in this order.
								online.getInventory().addItem(sword);
								online.getInventory().addItem(bow);
								online.getInventory().addItem(pickaxe);
								online.getInventory().addItem(blocks);
								online.getInventory().addItem(bread);
								online.getInventory().addItem(arrows);
								PlayerInventory pi = online.getInventory();
								ItemStack chestplate = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
								ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
								ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
								pi.setArmorContents(null);
								// The helmet slot stays empty, and the other three armor slots get
								// chainmail, iron and leather pieces.
								pi.setHelmet(null);
								pi.setChestplate(chestplate);
								pi.setLeggings(leggings);
								pi.setBoots(boots);
								// Sets health 20 and food 20, the normal player maximums. Flying
								// is stopped before flight is disallowed.
								online.setGameMode(GameMode.SURVIVAL);
								online.setHealth(20);
								online.setFoodLevel(20);
								online.setFlying(false);
								online.setAllowFlight(false);
							} else {
								sender.sendMessage(ChatColor.RED + "Warmode is already enabled!");
							}
						}
					} else if (args[0].equalsIgnoreCase("deactivate") || args[0].equalsIgnoreCase("disable")) {
						for (Player online : Bukkit.getOnlinePlayers()) {
							// Only listed players are restored; every unlisted online player sends
							// the sender the "already disabled" line.
							if (this.warmodeEnabled.contains(online.getName())) {
								warmodeEnabled.remove(online.getName());
								sendTitleDisable(online);
								clearArmor(online);
								online.getInventory().clear();
								online.setHealth(20);
								online.setFoodLevel(20);
								// Flight is re-granted only with warmode.fly. Everyone else keeps
								// the no-flight setting from activation.
								if (online.hasPermission("warmode.fly")) {
									online.setAllowFlight(true);
								}
								// The game mode saved at activation or join is set first. The kit
								// is then gone from the clear above, and restoreInventory writes
								// back the saved slots.
								online.setGameMode(warmodePlayersGamemode.get(online));
								restoreInventory(online);
							} else {
								sender.sendMessage(ChatColor.RED + "Warmode is already disabled!");
							}
						}
					} else if(args[0].equalsIgnoreCase("reload")){
						if(sender.hasPermission("warmode.reload")){
							// The success message goes out before reloadConfig. Titles read the
							// config on each call, so they pick up the new values right away.
							sender.sendMessage(ChatColor.GREEN + "WarMode configuration reloaded successfully!");
							reloadConfig();
						}else{
							sender.sendMessage(ChatColor.RED + "You must be admin rank or higher to use this command!");
						}
					}else{
						sender.sendMessage(ChatColor.RED + "Error with arguments!");
					}
				} else {
					sender.sendMessage(ChatColor.RED + "Error with arguments!");
				}
			} else {
				sender.sendMessage(ChatColor.RED + "You must be admin rank or higher to use this command!");
			}
		}
		return false;
	}
	@SuppressWarnings("deprecation")
	@EventHandler
	public void onJoin(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Players joining while warmode is active get the warmode kit too
		if (!this.warmodeEnabled.isEmpty()) {
			// Unlike the command, this path adds the name without a contains check and sends no
			// title. The kit and player settings match activation.
			warmodeEnabled.add(p.getName());
			saveInventory(p);
			warmodePlayersGamemode.put(p, p.getGameMode());
			clearArmor(p);
			p.getInventory().clear();
			ItemStack sword = new ItemStack(Material.STONE_SWORD, 1);
			ItemStack bow = new ItemStack(Material.BOW, 1);
			ItemStack pickaxe = new ItemStack(Material.IRON_PICKAXE, 1);
			ItemStack blocks = new ItemStack(Material.COBBLESTONE, 16);
			ItemStack bread = new ItemStack(Material.BREAD, 4);
			ItemStack arrows = new ItemStack(Material.ARROW, 32);
			p.getInventory().addItem(sword);
			p.getInventory().addItem(bow);
			p.getInventory().addItem(pickaxe);
			p.getInventory().addItem(blocks);
			p.getInventory().addItem(bread);
			p.getInventory().addItem(arrows);
			PlayerInventory pi = p.getInventory();
			ItemStack chestplate = new ItemStack(Material.CHAINMAIL_CHESTPLATE);
			ItemStack leggings = new ItemStack(Material.IRON_LEGGINGS);
			ItemStack boots = new ItemStack(Material.LEATHER_BOOTS);
			pi.setArmorContents(null);
			pi.setHelmet(null);
			pi.setChestplate(chestplate);
			pi.setLeggings(leggings);
			pi.setBoots(boots);
			p.setGameMode(GameMode.SURVIVAL);
			p.setHealth(20);
			p.setFoodLevel(20);
			p.setFlying(false);
			p.setAllowFlight(false);
		}
	}
	@EventHandler
	public void onQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Runs only while some player is in warmode. It then removes this player's name, clears
		// the kit, resets health and food, and restores the saved game mode and inventory.
		// onDisable also calls it for each online player.
		if (!this.warmodeEnabled.isEmpty()) {
			warmodeEnabled.remove(p.getName());
			clearArmor(p);
			p.getInventory().clear();
			p.setHealth(20);
			p.setFoodLevel(20);
			if (p.hasPermission("warmode.fly")) {
				p.setAllowFlight(true);
			}
			p.setGameMode(warmodePlayersGamemode.get(p));
			restoreInventory(p);
		}
	}
}
