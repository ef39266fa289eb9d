// Stand-in for net.minecraft.world.entity.EntityType (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.entity;

import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.entity.player.Player;

/** An entity kind; the stand-in names the two kinds it makes itself. */
public class EntityType<T extends Entity> {
	/** ITEM */
	public static final EntityType<ItemEntity> f_20461_ = new EntityType<>("item");
	/** PLAYER */
	public static final EntityType<Player> f_20532_ = new EntityType<>("player");

	private final String name;

	public EntityType(String name) {
		this.name = name;
	}

	/** getDescriptionId */
	public String m_20675_() {
		// Namespace fixed here; the game reads it from the registry.
		return "entity.minecraft." + name;
	}
}
