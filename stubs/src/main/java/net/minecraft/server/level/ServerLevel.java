// Stand-in for net.minecraft.server.level.ServerLevel (Minecraft/Forge host class); not part of the product.
//
// For hosts and tests: new ServerLevel(server) is the server's overworld with its own recipe
// manager; ServerLevel(server, dimension, recipes) picks both.
package net.minecraft.server.level;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.storage.DimensionDataStorage;

/** The server's level. */
public class ServerLevel extends Level {
	private final MinecraftServer server;
	private DimensionDataStorage dataStorage;

	public ServerLevel(MinecraftServer server) {
		this(server, f_46428_, new RecipeManager());
	}

	public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension, RecipeManager recipes) {
		super(false, dimension, recipes);
		this.server = server;
	}

	/** players: the server's joined players that are in this level */
	@Override
	public List<ServerPlayer> m_6907_() {
		List<ServerPlayer> in = new ArrayList<>();
		for (ServerPlayer player : server.m_6846_().m_11314_()) {
			if (player.m_9236_() == this) in.add(player);
		}
		return in;
	}

	/** getDataStorage */
	public DimensionDataStorage m_8895_() {
		// kept in the level's folder in the server's world: "data" for the overworld, "dimensions/<ns>/<path>/data" else
		if (dataStorage == null) {
			ResourceLocation id = m_46472_().m_135782_();
			// Minecraft keeps the nether and end in DIM-1 and DIM1; this stub puts them under
			// dimensions.
			dataStorage = new DimensionDataStorage(new File(server.getWorldFolder(), m_46472_() == f_46428_ ? "data" : "dimensions/" + id.m_135827_() + "/" + id.m_135815_() + "/data"));
		}
		return dataStorage;
	}
}
