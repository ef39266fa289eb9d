// Stand-in for net.minecraft.server.level.ServerPlayer (Minecraft/Forge host class); not part of the product.
//
// For hosts and tests: new ServerPlayer(server, level, new GameProfile(uuid, "name")) makes a player
// on that server and level, not yet in the server's PlayerList and without a connection (f_8906_ ==
// null) until the host joins it. m_5893_ (openMenu) makes the provider's menu and opens it.
package net.minecraft.server.level;

import com.mojang.authlib.GameProfile;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.network.ServerGamePacketListenerImpl;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;

import java.util.OptionalInt;

public class ServerPlayer extends Player {
	/** connection: set when the player joins */
	public ServerGamePacketListenerImpl f_8906_;
	private final MinecraftServer server;
	private int containerCounter;

	public ServerPlayer(MinecraftServer server, ServerLevel level, GameProfile profile) {
		super(level, profile);
		this.server = server;
	}

	@Override
	public MinecraftServer m_20194_() {
		return server;
	}

	/** serverLevel */
	public ServerLevel m_284548_() {
		return (ServerLevel) m_9236_();
	}

	/** nextContainerCounter */
	public int m_9217_() {
		containerCounter = containerCounter % 100 + 1;
		return containerCounter;
	}

	/** openMenu: closes the open menu, makes the provider's menu under a new id and opens it */
	public OptionalInt m_5893_(MenuProvider provider) {
		if(provider == null) return OptionalInt.empty();
		if(f_36096_ != null) m_6915_();
		int id = m_9217_();
		AbstractContainerMenu menu = provider.m_7208_(id, m_150109_(), this);
		if(menu == null) return OptionalInt.empty();
		// Unlike Minecraft, no open-screen packet is sent.
		f_36096_ = menu;
		return OptionalInt.of(id);
	}

	/** closeContainer */
	public void m_6915_() {
		if(f_36096_ != null) f_36096_.m_6877_(this);
		// Minecraft falls back to the inventory menu rather than null.
		f_36096_ = null;
	}
}
