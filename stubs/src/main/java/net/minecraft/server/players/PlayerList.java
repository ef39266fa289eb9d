// Stand-in for net.minecraft.server.players.PlayerList (Minecraft/Forge host class); not part of the product.
package net.minecraft.server.players;

import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;

import java.util.ArrayList;
import java.util.List;

/** The players on a server; the host adds them when they join. */
public class PlayerList {
	private final List<ServerPlayer> players = new ArrayList<>();

	public PlayerList(MinecraftServer server) {
	}

	/** getPlayers */
	public List<ServerPlayer> m_11314_() {
		return players;
	}
}
