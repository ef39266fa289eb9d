// Stand-in for net.minecraft.world.item.Items (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

/** The vanilla items the code names; the host registers them under their ids ({@link #VANILLA}). */
public class Items {
	/** AIR */
	public static final Item f_41852_ = new Item(new Item.Properties());
	/** BUCKET */
	public static final Item f_42446_ = new BucketItem(() -> net.minecraft.world.level.material.Fluids.f_76191_, new Item.Properties().m_41487_(16));
	/** DIAMOND */
	public static final Item f_42415_ = new Item(new Item.Properties());
	/** NETHERITE_SHOVEL */
	public static final Item f_42394_ = new Item(new Item.Properties().m_41503_(2031).m_41486_());
	/** NETHERITE_PICKAXE */
	public static final Item f_42395_ = new Item(new Item.Properties().m_41503_(2031).m_41486_());
	/** NETHERITE_AXE */
	public static final Item f_42396_ = new Item(new Item.Properties().m_41503_(2031).m_41486_());
	/** NETHERITE_HOE */
	public static final Item f_42397_ = new Item(new Item.Properties().m_41503_(2031).m_41486_());
	/**
	 * The netherite tools here are plain Items, unlike Minecraft's, which builds them from its
	 * shovel, pickaxe, axe and hoe classes.
	 */
	public static final Item AIR = f_41852_, BUCKET = f_42446_, DIAMOND = f_42415_, NETHERITE_SHOVEL = f_42394_,
			NETHERITE_PICKAXE = f_42395_, NETHERITE_AXE = f_42396_, NETHERITE_HOE = f_42397_;

	/** id path (namespace "minecraft") and item, for the host to register */
	public static final java.util.Map<String, Item> VANILLA = java.util.Map.of("air", AIR, "bucket", BUCKET, "diamond", DIAMOND,
			"netherite_shovel", NETHERITE_SHOVEL, "netherite_pickaxe", NETHERITE_PICKAXE, "netherite_axe", NETHERITE_AXE,
			"netherite_hoe", NETHERITE_HOE);
}
