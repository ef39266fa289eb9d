package com.evvevik.vlib.core.util.player;

import com.evvevik.vlib.core.util.annotations.Nullable;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class PlayerUtil {

	/**
	 * The player with that id in the level, or null when the id is null or the player is not there.
	 */
	@Nullable
	public static Player getPlayerFromWorld(Level level, @Nullable UUID id) {
		// A null level is also answered with null rather than an exception.
		if(level == null || id == null)
			return null;
		return level.m_46003_(id);
	}
}
