// Stand-in for net.minecraftforge.fluids.capability.IFluidHandlerItem (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids.capability;

import net.minecraft.world.item.ItemStack;

public interface IFluidHandlerItem extends IFluidHandler {
	/** The container after the fills and drains (e.g. a filled bucket after filling an empty one). */
	ItemStack getContainer();
}
