// Stand-in for net.minecraft.core.registries.BuiltInRegistries (Minecraft/Forge host class); not part of the product.
package net.minecraft.core.registries;

import net.minecraft.core.DefaultedMappedRegistry;
import net.minecraft.core.DefaultedRegistry;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;

/** The game's registries, over the same store as ForgeRegistries. */
public final class BuiltInRegistries {
	public static final DefaultedRegistry<Block> f_256975_ = new DefaultedMappedRegistry<>(Registries.f_256747_, "air", () -> Blocks.f_50016_);
	public static final DefaultedRegistry<Item> f_257033_ = new DefaultedMappedRegistry<>(Registries.f_256913_, "air", () -> Items.f_41852_);
	public static final DefaultedRegistry<Fluid> f_257020_ = new DefaultedMappedRegistry<>(Registries.f_256808_, "empty", () -> Fluids.f_76191_);

	private BuiltInRegistries() {
	}
}
