// Stand-in for net.minecraft.world.item.BucketItem (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.core.Direction;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ForgeCapabilities;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.fluids.capability.IFluidHandlerItem;
import net.minecraftforge.fluids.capability.wrappers.FluidBucketWrapper;

import java.util.function.Supplier;

/**
 * No use override: unlike the game's bucket, using it neither fills nor empties it.
 */
public class BucketItem extends Item {
	private final Supplier<? extends Fluid> fluid;

	/** Forge: the fluid comes from a supplier, so it may be registered after the bucket */
	public BucketItem(Supplier<? extends Fluid> fluid, Properties properties) {
		super(properties);
		this.fluid = fluid;
	}

	/** Forge: getFluid */
	public Fluid getFluid() {
		return fluid.get();
	}

	/** Forge: a bucket stack offers its fluid as a FluidBucketWrapper */
	@Override
	public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
		LazyOptional<IFluidHandlerItem> handler = LazyOptional.of(() -> new FluidBucketWrapper(stack));
		return new ICapabilityProvider() {
			@Override
			public <T> LazyOptional<T> getCapability(Capability<T> cap, Direction side) {
				return ForgeCapabilities.FLUID_HANDLER_ITEM.orEmpty(cap, handler);
			}
		};
	}
}
