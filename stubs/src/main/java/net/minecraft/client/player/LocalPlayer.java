// Stand-in for net.minecraft.client.player.LocalPlayer (Minecraft/Forge host class); not part of the product.
package net.minecraft.client.player;

import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.world.entity.player.Player;
import standin.host.Wire;

/**
 * The player on the client. The host makes one with {@code new LocalPlayer(level, profile)} and
 * puts it in {@code Minecraft.f_91074_}. Closing a menu here also closes the server player's menu,
 * as the game's close packet does.
 */
public class LocalPlayer extends Player {
	public LocalPlayer(ClientLevel level, GameProfile profile) {
		super(level, profile);
	}

	/** closeContainer: drops the open menu, closes the screen and closes the server player's menu */
	public void m_6915_() {
		f_36096_ = null;
		Minecraft.m_91087_().m_91152_(null);
		if (Wire.player != null) {
			Wire.player.m_6915_();
			Wire.log.add("container close PLAY_TO_SERVER");
		}
	}
}
