// Stand-in for net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.client.extensions.common;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.fluids.FluidStack;

/** The client looks of a fluid type: textures and tint. */
public interface IClientFluidTypeExtensions {
	IClientFluidTypeExtensions DEFAULT = new IClientFluidTypeExtensions() {
	};

	static IClientFluidTypeExtensions of(Fluid fluid) {
		return fluid.getFluidType().getRenderPropertiesInternal();
	}

	static IClientFluidTypeExtensions of(FluidState state) {
		return of(state.m_76152_());
	}

	default int getTintColor() {
		return 0xFFFFFFFF;
	}

	default int getTintColor(FluidStack stack) {
		return getTintColor();
	}

	default ResourceLocation getStillTexture() {
		return null;
	}

	default ResourceLocation getFlowingTexture() {
		return null;
	}

	default ResourceLocation getOverlayTexture() {
		return null;
	}

	default ResourceLocation getStillTexture(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
		return getStillTexture();
	}

	default ResourceLocation getFlowingTexture(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
		return getFlowingTexture();
	}

	default ResourceLocation getOverlayTexture(FluidState state, BlockAndTintGetter getter, BlockPos pos) {
		return getOverlayTexture();
	}
}
