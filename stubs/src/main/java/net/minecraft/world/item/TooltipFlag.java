// Stand-in for net.minecraft.world.item.TooltipFlag (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

public interface TooltipFlag {
	record Default(boolean advanced) implements TooltipFlag {
		/** NORMAL */
		public static final Default f_256752_ = new Default(false);
		/** ADVANCED */
		public static final Default f_256730_ = new Default(true);
	}
}
