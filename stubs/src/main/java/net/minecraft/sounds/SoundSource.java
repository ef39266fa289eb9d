// Stand-in for net.minecraft.sounds.SoundSource (Minecraft/Forge host class); not part of the product.
package net.minecraft.sounds;

public enum SoundSource {
	MASTER, MUSIC, RECORDS, WEATHER, BLOCKS, HOSTILE, NEUTRAL, PLAYERS, AMBIENT, VOICE
}
