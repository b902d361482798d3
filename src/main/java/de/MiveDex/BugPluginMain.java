/*
 * Runs as the plug-in's main class. On enable it creates or fills three YAML files under
 * plugins/AmazingPrefix and the standard config, then prints a startup banner that includes an
 * update check. It then checks each file's ConfigVersion, and only if the plug-in is still enabled
 * does it register the chat, mute, tablist and blacklist listeners and the command executors. The
 * three YamlConfiguration objects and the mute list are public static fields that other classes
 * reach directly. onCommand assigns new objects to those fields on reload, so a reference copied
 * out of them earlier keeps the old object.
 */
package de.MiveDex;

import Chat.Blacklist;
import Chat.ChatClear_CMD;
import Chat.ChatFilter;
import Chat.ChatPrefix;
import Chat.Globalmute_CMD;
import Chat.Globalmute_Listener;
import Chat.Join_Leave_Listener;
import Chat.PlayerMute_CMD;
import Chat.PlayerMute_Listener;
import Chat.Teamchat;

import Filemanager.Filemanager;
import Filemanager.registerPex;
import Filemanager.registerServermanager;

import Tablist.TablistListener;

import commands.CheckUpdate_CMD;
import commands.Ping_CMD;
import commands.msg_CMD;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.command.ConsoleCommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class BugPluginMain extends JavaPlugin implements Listener {
	/**
	 * Taken from Bukkit when the instance is built; used both to register listeners and, in
	 * checkConfigs, to disable the plug-in.
	 */
	PluginManager pm = Bukkit.getPluginManager();
	/**
	 * Fetched once when the class is loaded and shared by all console output of the plug-in.
	 */
	public static ConsoleCommandSender console = Bukkit.getConsoleSender();
	/**
	 * Read from the plugin.yml packed in the jar, not from the Plugin.yml file below; supplies the
	 * name, version and authors shown at startup and the local version for the update check.
	 */
	PluginDescriptionFile description = this.getDescription();
	
	//Configs
	public static File file = new File("plugins//AmazingPrefix//Plugin.yml");
	/**
	 * path, path2 and path3 name the same directory; each is passed to configErstellen together
	 * with its own file.
	 */
	public static File path = new File("plugins//AmazingPrefix");
	/**
	 * Loaded once at class initialization; a file that does not exist yet gives an empty
	 * configuration, which Plugin() fills with defaults and writes out.
	 */
	public static YamlConfiguration config2 = YamlConfiguration.loadConfiguration(file);
	
	public static File file2 = new File("plugins//AmazingPrefix//Tabliste.yml");
	public static File path2 = new File("plugins//AmazingPrefix");
	public static YamlConfiguration tabliste = YamlConfiguration.loadConfiguration(file2);

	public static File file3 = new File("plugins//AmazingPrefix//Chat.yml");
	public static File path3 = new File("plugins//AmazingPrefix");
	public static YamlConfiguration chat = YamlConfiguration.loadConfiguration(file3);
	
	// Config
	FileConfiguration config = getConfig();
	
	// Mute
	public static ArrayList<String> mute = new ArrayList<String>();
	
	// Werbung
	int Werbungcountdown = config.getInt("Werbung.Time");
	
	/**
	 * The three file loaders must run before TablistListener.loadTablist and checkConfigs, because
	 * they create the files and add the defaults both of those read.
	 */
	public void onEnable() {
		loadConfig();
		this.Plugin();
		this.Tabliste();
		this.loadChat();
		this.autoWerbung();
		TablistListener.loadTablist();
		
		console.sendMessage(" §7§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		console.sendMessage("       §6§l" + description.getName() + "§c " + description.getVersion()); 
		// Makes a synchronous network request during startup; its lines appear between the version
		// line and the author line of the banner.
		checkForUpdateConsole();
		console.sendMessage("       §d§lby " + description.getAuthors());
		console.sendMessage("");
		
		//Filemanager
		registerPex.sendSupport(); //pex 
		console.sendMessage(""); 
		registerServermanager.sendServermanagerSupport(); 
		console.sendMessage("");
		console.sendMessage(" §7§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		
		checkConfigs();
		// checkConfigs may have called disablePlugin, after which isEnabled is false; returning
		// here keeps listeners and commands from being registered for a disabled plug-in.
		if (!isEnabled()) return;
			
		// Register Listener
		pm.registerEvents(this, this);
		pm.registerEvents(new ChatPrefix(), this);
		pm.registerEvents(new ChatFilter(), this);
		pm.registerEvents(new Globalmute_Listener(), this);
		pm.registerEvents(new Join_Leave_Listener(), this);
		pm.registerEvents(new PlayerMute_Listener(), this);
		pm.registerEvents(new TablistListener(), this);
		pm.registerEvents(new Blacklist(this), this);		
		pm.registerEvents(new Teamchat(), this);

		// register Commands	
		getCommand("chatclear").setExecutor(new ChatClear_CMD());
		getCommand("globalmute").setExecutor(new Globalmute_CMD());
		getCommand("mute").setExecutor(new PlayerMute_CMD());
		getCommand("ping").setExecutor(new Ping_CMD());
		getCommand("msg").setExecutor(new msg_CMD());
		getCommand("update?").setExecutor(new CheckUpdate_CMD(this));
	}

	/**
	 * shutdownConfigs writes nothing to disk; its messages depend only on whether each file
	 * exists.
	 */
	public void onDisable() {
		shutdownConfigs();
		console.sendMessage(" §7§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		console.sendMessage("       §6§lPlugin §adeaktiviert !");
		console.sendMessage(" §7§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");	

	}
	
	 /**
	  * Bukkit calls this for any command declared in plugin.yml that has no executor set in
	  * onEnable, so every such command performs the config reload, whatever its label or
	  * arguments.
	  */
	 public boolean onCommand(CommandSender cs, Command command, String label, String[] args) { //Commands 
		 // These messages are taken from config2 before the reload below, so a changed prefix or
		 // message shows only from the next call.
		 String Console = ChatColor.translateAlternateColorCodes('&', config2.getString("Plugin.Console"));
		 String Prefix = ChatColor.translateAlternateColorCodes('&', config2.getString("Plugin.Prefix"));
		 String Permission = ChatColor.translateAlternateColorCodes('&', config2.getString("Plugin.NoPermission"));
	
	 if (cs instanceof Player) { 
		 Bukkit.getServer().getConsoleSender().sendMessage("configreload");
		 Player p = (Player) cs;
	     if(p.hasPermission("Amazing.*") || p.hasPermission("Amazing.config")) {
	    	 // Each file is reloaded only if it exists; a missing file leaves the previous object
	    	 // in place. The new objects do not get the defaults that Plugin(), Tabliste() and
	    	 // loadChat() added.
	    	 if(file.exists()) {
	    		 p.sendMessage(Prefix + " §c" + file.getName() + " §2Reloaded !");
	    		 config2 = YamlConfiguration.loadConfiguration(file);
	    	 } else {
	    		 p.sendMessage(Prefix + " §4Es existiert keine §c" + file.getName());
	    	 }
	    	 if(file2.exists()) {
	    		 tabliste = YamlConfiguration.loadConfiguration(file2);
	    		 p.sendMessage(Prefix + " §c" + file2.getName() + " §2Reloaded !");
	    	 } else {
	    		 p.sendMessage(Prefix + " §4Es existiert keine §c" + file2.getName());
	    	 }
	    	 if(file3.exists()) {
	    		 chat = YamlConfiguration.loadConfiguration(file3);
	    		 p.sendMessage(Prefix + " §c" + file3.getName() + " §2Reloaded !");
	    	 } else {
	    		 p.sendMessage(Prefix + " §4Es existiert keine §c" + file3.getName());
	    	 }
	    	 // reloadConfig replaces the object getConfig returns, so the field has to be fetched
	    	 // again. The broadcast task reads this field on each run and picks up the new
	    	 // messages, while its interval stays as it was.
	    	 this.reloadConfig();
	    	 config = this.getConfig();
	    	 // Only the player who ran the command is passed here.
	    	 TablistListener.setPrefix(p.getPlayer());
	    	 p.sendMessage(Prefix + " §cConfig.yml §2Reloaded !");
	     } else {
	    	p.sendMessage(Prefix + Permission); 
	     }
	     
	 } else {
		 // Non-player senders, the console included, receive only the message and cannot reload.
		 cs.sendMessage(Prefix + Console);
	 }
	 // Returning true keeps Bukkit from also sending the command's usage text from plugin.yml.
	 return true;	
	}
	 
	   /**
	    * With copyDefaults(true), saving writes every default key the file lacks, while keys
	    * already in the file keep their values. The %-tokens in the messages are stored here
	    * exactly as written.
	    */
	   public void Plugin() {
		   // Files
		   Filemanager.configErstellen(path, file); 
			// Prefix, JoinQuit
			config2.options().copyDefaults(true);
			// Must stay 1 to pass checkConfigs; because it is also a default, a file without the
			// key still reads as 1.
			config2.addDefault("ConfigVersion", 1);
			config2.addDefault("Message.Join", "&6Der Spieler %Player% &6hat den Server betreten.");
			config2.addDefault("Message.Quit", "&6Der Spieler %Player% &6hat den Server verlassen.");
			config2.addDefault("Plugin.Console", "Dies, koennen nur &6Spieler &rbenutzen !");
			config2.addDefault("Plugin.Prefix", "&7[&6AmazingPrefix&7] &r");
			config2.addDefault("Plugin.NoPermission", "&cDu, hast keine Rechte dafuer !");
			config2.addDefault("Plugin.Ping", "&cYour Ping is: ");
			// Chatclear
			config2.addDefault("Chatclear.Message", "Der Chat, wurde von %Player% &r geleert!");
			config2.addDefault("Chatclear.Player1", "%Player1% &8hat deinen Chat geleert.");
			config2.addDefault("Chatclear.Player2", "Der Chat, von %Player2% &rwurde geleert.");
			// Chatfilter
			config2.addDefault("ChatFilter.Caps", "&cBitte schreibe nicht in CAPS !");
			config2.addDefault("ChatFilter.Warning", "&cAchte auf deine Wortwahl &6[&4%Word%&6]");
			// Mute
			config2.addDefault("Mute.Global-Off", "&6Der Spieler %Player% &6hat den Globalmute deaktiviert.");
			config2.addDefault("Mute.Global-On", "&6Der Spieler %Player% &6hat den Globalmute aktiviert.");
			config2.addDefault("Mute.PlayerGlobal", "&8Zuerzeit ist der Chat &4deaktiviert!");
			config2.addDefault("Mute.UnmutePlayer", "&cDer Spieler %Player2% &cwurde entmuetet!");
			config2.addDefault("Mute.UnmutePlayer2", "&cDer Spieler&6 %Player% &chat dich entmuetet!");
			config2.addDefault("Mute.MutePlayer2", "&cDu, wurdest von&6 %Player% &cgemutet !");
			config2.addDefault("Mute.MutePlayer", "&cDer Spieler %Player2% &cwurde gemutet!");
			config2.addDefault("Mute.Player", "&cDu bist gemutet!");
			// Automute + Mutezeiten
			config2.addDefault("Automute.Enabled", true);
			config2.addDefault("Automute.OpMessage", "&4Der Spieler&6 %Player% &4wurde geautomutet !");
			config2.addDefault("Automute.Reason", "&l&cGrund: ");
			config2.addDefault("Automute.Reason-Blacklist", "&l&cGrund: Beleidigung ");
			config2.addDefault("Mutetime.Link", 120);
			config2.addDefault("Mutetime.Blacklisted-Word", 900);
			Filemanager.configSpeichern(file, config2);
	  }
	   
	   /**
	    * Tablist.1 to Tablist.20 are numbered slots; the empty defaults are still written, so
	    * every slot appears in the file.
	    */
	   public void Tabliste() {
		// Tabliste,Tabprefix
			Filemanager.configErstellen(path2, file2); 
			tabliste.options().copyDefaults(true);
			tabliste.addDefault("ConfigVersion", 1);
			tabliste.addDefault("Tablist.Servername", "&cServer.de &2%world% &r");
			tabliste.addDefault("Tablist.Header", "&4Plugin by");
			tabliste.addDefault("Tablist.Teamspeak", "&6Teamspeak-Ip");
			tabliste.addDefault("Tablist.Socialnetwork", "&cFacebook: &rServer.de");
			tabliste.addDefault("Tablist.Footer", "&6&l&k.. &r&6&l NightOwl &k.. &r");
			tabliste.addDefault("Tablist.Footer2", "&3Nice, it works !");
			tabliste.addDefault("Tablist.1", "&4Owner &7: &4"); 
			tabliste.addDefault("Tablist.2", "&4Admin &7: &c");
			tabliste.addDefault("Tablist.3", "&cSrMod &7: &c");
			tabliste.addDefault("Tablist.4", "&dMod &7: &d");
			tabliste.addDefault("Tablist.5", "&6Sup &7: &6");
			tabliste.addDefault("Tablist.6", "&3Dev &7: &3");
			tabliste.addDefault("Tablist.7", "&2Builder &7: &2");
			tabliste.addDefault("Tablist.8", "&5YT &7: &5");
			tabliste.addDefault("Tablist.9", "&6Premium &7: &6");
			tabliste.addDefault("Tablist.10", "&5VIP+ &7: &5");
			tabliste.addDefault("Tablist.11", "&dVIP &7: &d");
			tabliste.addDefault("Tablist.12", "");
			tabliste.addDefault("Tablist.13", "");
			tabliste.addDefault("Tablist.14", "");
			tabliste.addDefault("Tablist.15", "");
			tabliste.addDefault("Tablist.16", "");
			tabliste.addDefault("Tablist.17", "");
			tabliste.addDefault("Tablist.18", "");
			tabliste.addDefault("Tablist.19", "");
			tabliste.addDefault("Tablist.20", "&7Spieler : ");
			Filemanager.configSpeichern(file2, tabliste);
	   }
	   
	   /**
	    * Fills Chat.yml the same way Plugin() fills Plugin.yml, with Rang1 to Rang20 as numbered
	    * slots and empty strings for the unused ones.
	    */
	   private void loadChat() { 
		// Chat
			Filemanager.configErstellen(path3, file3); 
			chat.options().copyDefaults(true);
			chat.addDefault("ConfigVersion", 1);
			chat.addDefault("Chat.Format", "a");
			chat.addDefault("Chat.Teamchatstartmessage", "@team");
			chat.addDefault("Chat.Rang1", "&4Owner &r|&6 %name%"); 
			chat.addDefault("Chat.Rang2", "&4Administrator &r|&6 %name%");
			chat.addDefault("Chat.Rang3", "&cSrModerator &r|&6 %name%");
			chat.addDefault("Chat.Rang4", "&dModerator &r|&6 %name%");
			chat.addDefault("Chat.Rang5", "&6Supporter &r|&6 %name%");
			chat.addDefault("Chat.Rang6", "&3Developer &r|&6 %name%");
			chat.addDefault("Chat.Rang7", "&2Builder &r|&6 %name%");
			chat.addDefault("Chat.Rang8", "&5YouTuber &r|&6 %name%");
			chat.addDefault("Chat.Rang9", "&6Premium &r|&6 %name%");
			chat.addDefault("Chat.Rang10", "&5VIP+ &r|&6 %name%");
			chat.addDefault("Chat.Rang11", "&dVIP &r|&6 %name%");
			chat.addDefault("Chat.Rang12", "");
			chat.addDefault("Chat.Rang13", "");
			chat.addDefault("Chat.Rang14", "");
			chat.addDefault("Chat.Rang15", "");
			chat.addDefault("Chat.Rang16", ""); 
			chat.addDefault("Chat.Rang17", "");
			chat.addDefault("Chat.Rang18", "");
			chat.addDefault("Chat.Rang19", "");
			chat.addDefault("Chat.Rang20", "&7Spieler |&6 %name%");
			Filemanager.configSpeichern(file3, chat);
	   }
	   
		/**
		 * saveDefaultConfig copies config.yml out of the jar only when the data folder has none,
		 * so an existing file is kept. Unlike the other three files, no addDefault calls are made
		 * here for the Werbung keys or Serverwerbung.
		 */
		private void loadConfig() {
			config.options().copyDefaults(true);
			saveDefaultConfig();
		}
		
		/**
		 * Delay and period are both Werbungcountdown * 20 ticks, so the first broadcast comes one
		 * full interval after enable; for example, Werbung.Time 60 gives 1200 ticks, one message a
		 * minute.
		 */
		private void autoWerbung() {
			if (config.getBoolean("Werbung.Enabled")) {
				// Runs on the main thread, and runs only if Werbung.Enabled was true at startup.
				Bukkit.getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
					@Override
					public void run() {
						// Short codes in the prefix are replaced by colored symbols
						String Variable = config.getString("Werbung.Variable");
						// Replacement is plain text, so the pair is replaced even inside a word;
						// for example, "aa&7Info" becomes "§6● &7Info", and the & code is
						// translated only at the broadcast.
						Variable = Variable.replace("aa", "§6● ");
						Variable = Variable.replace("bb", "§4❤ ");
						Variable = Variable.replace("cc", "§7▶ ");
						Variable = Variable.replace("dd", "§6♋ ");
						Variable = Variable.replace("ee", "§4♦ ");
						
						List<String> messages = config.getStringList("Serverwerbung");
							Random r = new Random();
						// nextInt(size) yields an index from 0 to size-1; for example, three
						// messages give index 0, 1 or 2 with equal chance.
						String msg = messages.get(r.nextInt(messages.size()));
						
						// & codes are translated after the prefix and message are joined, so a
						// color set in the prefix carries into the message unless the message sets
						// its own.
						Bukkit.broadcastMessage(ChatColor.translateAlternateColorCodes('&', Variable + msg));
					}
				}, Werbungcountdown * 20, Werbungcountdown * 20);
		    }
		}
	   
		/**
		 * For each of the three files, a version of 1 only reports whether the file is on disk,
		 * and any other version disables the plug-in. Config.yml is reported as loaded without any
		 * check.
		 */
		private void checkConfigs() {
			console.sendMessage(" §4§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
			console.sendMessage("                                                                    ");	
			//Plugin.yml
			if (config2.getInt("ConfigVersion") == 1) {
				if (file.exists()) {
					console.sendMessage("     §2" + file.getName() + " geladen!");
				} else {
					console.sendMessage("     §4" + file.getName() + " nicht gefunden!");
				}
		  }
			
			// The opposite of the test above, so exactly one of the two branches runs for each
			// file.
			if (config2.getInt("ConfigVersion") != 1) {
				console.sendMessage("§4Fehler lade deine " + file.getName() + " bitte neu !");
				console.sendMessage("§c Plugin, wird abgeschaltet.");
				// disablePlugin does not stop this method, so the remaining checks still run.
				// onEnable stops after it.
				pm.disablePlugin(this);
			}
			//Tabliste.yml
			if (tabliste.getInt("ConfigVersion") == 1) {
				if (file2.exists()) {
					console.sendMessage("     §2" + file2.getName() + " geladen!");
				} else {
					console.sendMessage("     §4" + file2.getName() + " nicht gefunden!");
				}
		  }
			
			if (tabliste.getInt("ConfigVersion") != 1) {
				console.sendMessage("§4Fehler lade deine " + file2.getName() + " bitte neu !");
				console.sendMessage("§c Plugin, wird abgeschaltet.");
				pm.disablePlugin(this);
			}
			//Chat.yml
			if (chat.getInt("ConfigVersion") == 1) {
				if (file3.exists()) {
					console.sendMessage("     §2" + file3.getName() + " geladen!");
				} else {
					console.sendMessage("     §4" + file3.getName() + " nicht gefunden!");
				}
		  }
			
			if (chat.getInt("ConfigVersion") != 1) {
				console.sendMessage("§4Fehler lade deine " + file3.getName() + " bitte neu !");
				console.sendMessage("§c Plugin, wird abgeschaltet.");
				pm.disablePlugin(this);
			}
			
			
			console.sendMessage("     §2Config.yml geladen!");
			console.sendMessage("                                                                    ");
			console.sendMessage(" §4§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		}
		
		/**
		 * Counterpart of checkConfigs for shutdown: it prints a status line for each of the three
		 * files and Config.yml.
		 */
		private void shutdownConfigs() {
			console.sendMessage(" §4§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
			console.sendMessage("                                                                    ");	
			if (file.exists()) {
				console.sendMessage("§6     " + file.getName() + " gespeichert!");
			} else {
				console.sendMessage("§4     " + file.getName() + " nicht gefunden!");
			}
			
			if (file2.exists()) {
				console.sendMessage("§6     " + file2.getName() + " gespeichert!");
			} else {
				console.sendMessage("§4     " + file2.getName() + " nicht gefunden!");
			}
			
			if (file3.exists()) {
				console.sendMessage("§6     " + file3.getName() + " gespeichert!");
			} else {
				console.sendMessage("§4     " + file3.getName() + " nicht gefunden!");
			}
			
			console.sendMessage("§6     Config.yml gespeichert!");
			console.sendMessage("                                                                    ");
			console.sendMessage(" §4§m-=-=-=-=-=-=-=-=-=-=-=-=-=-=-");
		}
		
		/**
		 * Sends the check's output to the server console; used inside the startup banner.
		 */
		public void checkForUpdateConsole() {
			checkForUpdate(console);
		}
		
		/**
		 * POSTs a form body to the SpigotMC general API and treats the first line of the reply,
		 * with letters and spaces removed, as the newest version. Any exception, such as a timeout
		 * or a reply with no line, ends the check without a message to cs.
		 */
		public void checkForUpdate(CommandSender cs) {
		  	try {
		  		//Defining the object which serves as a connection to the api
		  	   HttpURLConnection con = (HttpURLConnection) new URL("http://www.spigotmc.org/api/general.php").openConnection();
		  	   // The check runs on the main thread, so a slow or silent update server must not stall it.
		  	   con.setConnectTimeout(5000);
		  	   con.setReadTimeout(5000);
		  	   
				//Sending data for accessing the api
		  	   con.setDoOutput(true);
		  	   con.setRequestMethod("POST");
		  	   con.getOutputStream().write(("key=YOUR_API_KEY&resource=YOUR_RESOURCE_ID").getBytes("UTF-8"));
		  	   
		  	   //The returned string
		  	   String oldVersion = this.getDescription().getVersion();
		  	   // For example, a reply line "v1.2 beta" becomes "1.2".
		  	   String newVersion = new BufferedReader(new InputStreamReader(con.getInputStream())).readLine().replaceAll("[a-zA-Z ]", "");
		  	   
		  	   // An exact string comparison, so any difference is reported as an update, including
		  	   // a remote version lower than the local one.
		  	   if (!(newVersion.equals(oldVersion))) {
					cs.sendMessage("   §6An Update was found: §c" + newVersion);
					cs.sendMessage("      §6Your version: §c" + oldVersion);
		  	   } else {
		  		  cs.sendMessage("   §6There was no update found.");
		  	   }
		  	   
		  	} catch (Exception ex) {
		  	}
		  }
	 }
