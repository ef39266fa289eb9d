// Stand-in for net.minecraftforge.common.crafting.conditions.ICondition (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.crafting.conditions;

import net.minecraft.resources.ResourceLocation;

/** A condition a data file can carry ({"type": id}); the file only loads when it holds. */
public interface ICondition {
	ResourceLocation getID();

	boolean test(IContext context);

	/** What a condition can look at while data loads. */
	interface IContext {
		IContext EMPTY = new IContext() {
		};
	}
}
