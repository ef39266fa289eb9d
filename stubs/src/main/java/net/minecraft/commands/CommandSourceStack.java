// Stand-in for net.minecraft.commands.CommandSourceStack (Minecraft/Forge host class); not part of the product.
package net.minecraft.commands;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import java.util.function.Supplier;

/** A command's source with where, as whom and with which permission level it runs. */
public class CommandSourceStack {
	private final CommandSource source;
	private final ServerLevel level;
	private final int permissionLevel;
	private final String textName;
	private final Entity entity;

	/**
	 * The stub drops position, rotation, display name and server.
	 */
	public CommandSourceStack(CommandSource source, Vec3 worldPosition, Vec2 rotation, ServerLevel level, int permissionLevel,
			String textName, Component displayName, MinecraftServer server, Entity entity) {
		this.source = source;
		this.level = level;
		this.permissionLevel = permissionLevel;
		this.textName = textName;
		this.entity = entity;
	}

	/** hasPermission */
	public boolean m_6761_(int level) {
		return permissionLevel >= level;
	}

	/** getLevel */
	public ServerLevel m_81372_() {
		return level;
	}

	/** getTextName */
	public String m_81368_() {
		return textName;
	}

	/** getPlayer */
	public ServerPlayer m_230896_() {
		return entity instanceof ServerPlayer p ? p : null;
	}

	/** sendSuccess */
	public void m_288197_(Supplier<Component> message, boolean informAdmins) {
		// Unlike the game, which also tells operators when informAdmins is set, this stub ignores
		// that flag.
		if(source.m_6999_()) source.m_213846_(message.get());
	}

	/** sendFailure */
	public void m_81352_(Component message) {
		if(source.m_7028_()) source.m_213846_(message);
	}
}
