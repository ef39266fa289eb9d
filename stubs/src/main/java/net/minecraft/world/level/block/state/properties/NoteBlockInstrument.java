// Stand-in for net.minecraft.world.level.block.state.properties.NoteBlockInstrument (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state.properties;

/** The sound a note block plays over a block. */
public enum NoteBlockInstrument {
	/**
	 * Only the game's first five instruments.
	 */
	HARP, BASEDRUM, SNARE, HAT, BASS
}
