// Stand-in for net.minecraft.world.inventory.ClickType (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.inventory;

public enum ClickType {
	PICKUP, QUICK_MOVE, SWAP, CLONE, THROW, QUICK_CRAFT, PICKUP_ALL
}
