// Stand-in for net.minecraftforge.event.OnDatapackSyncEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.event;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.server.players.PlayerList;
import net.minecraftforge.eventbus.api.Event;

/** Fired when data is sent to players: for one joining player, or (player null) to all after a reload. */
public class OnDatapackSyncEvent extends Event {
	private final PlayerList playerList;
	private final ServerPlayer player;

	public OnDatapackSyncEvent(PlayerList playerList, ServerPlayer player) {
		this.playerList = playerList;
		this.player = player;
	}

	public PlayerList getPlayerList() {
		return playerList;
	}

	public ServerPlayer getPlayer() {
		return player;
	}
}
