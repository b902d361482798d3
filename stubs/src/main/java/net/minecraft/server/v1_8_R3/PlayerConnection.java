// Stand-in for the server internals' connection to a player (v1_8_R3): a packet is printed for that player.
package net.minecraft.server.v1_8_R3;

import org.bukkit.entity.Player;

public class PlayerConnection {
	private final Player player;

	public PlayerConnection(Player player) {
		this.player = player;
	}

	public void sendPacket(PacketPlayOutPlayerListHeaderFooter packet) {
		player.sendMessage(packet.describe());
	}
}
