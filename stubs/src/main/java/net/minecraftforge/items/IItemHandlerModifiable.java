// Stand-in for net.minecraftforge.items.IItemHandlerModifiable (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.items;

import net.minecraft.world.item.ItemStack;

public interface IItemHandlerModifiable extends IItemHandler {
	void setStackInSlot(int slot, ItemStack stack);
}
