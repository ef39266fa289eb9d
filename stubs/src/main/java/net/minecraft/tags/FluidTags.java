// Stand-in for net.minecraft.tags.FluidTags (Minecraft/Forge host class); not part of the product.
package net.minecraft.tags;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.material.Fluid;

public final class FluidTags {
	/** WATER */
	public static final TagKey<Fluid> f_13131_ = TagKey.m_203882_(Registries.f_256808_, new ResourceLocation("water"));
	public static final TagKey<Fluid> WATER = f_13131_;

	private FluidTags() {
	}
}
