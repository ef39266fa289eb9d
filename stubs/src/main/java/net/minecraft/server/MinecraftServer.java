// Stand-in for net.minecraft.server.MinecraftServer (Minecraft/Forge host class); not part of the product.
//
// For hosts and tests: new MinecraftServer() has its own Commands and an empty PlayerList; set
// {@link #f_129762_} (the overworld) before making players or command sources that need a level.
// Console feedback is kept in {@link #messages}.
package net.minecraft.server;

import com.mojang.authlib.GameProfile;
import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.players.PlayerList;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class MinecraftServer implements CommandSource {
	private final Commands commands = new Commands();
	private final PlayerList playerList = new PlayerList(this);
	/** the overworld */
	public ServerLevel f_129762_;
	/** the owner of an integrated (single player) server, or null */
	public GameProfile singleplayerProfile;
	public final List<Component> messages = new ArrayList<>();

	private final File worldFolder;

	/** A server whose world is the folder "world" in the working directory. */
	public MinecraftServer() {
		this(new File("world"));
	}

	/** A server whose world (its levels' saved data) lives in worldFolder. */
	public MinecraftServer(File worldFolder) {
		this.worldFolder = worldFolder;
	}

	/** the world's folder (getWorldPath(LevelResource.ROOT)) */
	public File getWorldFolder() {
		return worldFolder;
	}

	/** getAllLevels: the stand-in server has one level, the overworld (once set) */
	public Iterable<ServerLevel> getAllLevels() {
		return f_129762_ == null ? List.of() : List.of(f_129762_);
	}

	/** getCommands */
	public Commands m_129892_() {
		return commands;
	}

	/** getPlayerList */
	public PlayerList m_6846_() {
		return playerList;
	}

	/** overworld */
	public ServerLevel m_129783_() {
		return f_129762_;
	}

	/** registryAccess: the host's registries */
	public RegistryAccess.Frozen m_206579_() {
		return RegistryAccess.HOST;
	}

	public RegistryAccess.Frozen registryAccess() {
		return m_206579_();
	}

	/** isSingleplayerOwner */
	public boolean m_7779_(GameProfile profile) {
		return singleplayerProfile != null && singleplayerProfile.equals(profile);
	}

	/** createCommandSourceStack: the console, with permission level 4 */
	public CommandSourceStack m_129893_() {
		// Minecraft puts the console at the overworld's spawn with the configured operator level;
		// this stub uses the origin and 4.
		return new CommandSourceStack(this, Vec3.f_82478_, Vec2.f_82462_, f_129762_, 4, "Server", Component.m_237113_("Server"), this, null);
	}

	@Override
	public void m_213846_(Component message) {
		messages.add(message);
	}

	@Override
	public boolean m_6999_() {
		return true;
	}

	@Override
	public boolean m_7028_() {
		return true;
	}

	@Override
	public boolean m_6102_() {
		return true;
	}
}
