// Stand-in for net.minecraft.nbt.NbtOps (Minecraft/Forge host class); not part of the product.
package net.minecraft.nbt;

import com.mojang.serialization.DynamicOps;

/** The NBT form for codecs. */
public class NbtOps implements DynamicOps<Tag> {
	/** INSTANCE */
	public static final NbtOps f_128958_ = new NbtOps();
	public static final NbtOps INSTANCE = f_128958_;

	protected NbtOps() {
	}
}
