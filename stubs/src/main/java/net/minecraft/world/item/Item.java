// Stand-in for net.minecraft.world.item.Item (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.context.UseOnContext;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** An item kind; it keeps the properties it was made with. Its id comes from the item registry. */
public class Item implements ItemLike {
	/** BY_BLOCK: the block item of each block, filled when a BlockItem is made */
	public static final Map<Block, Item> f_41373_ = new HashMap<>();

	private final int maxStackSize;
	private final int maxDamage;
	private final Rarity rarity;
	private final Item craftingRemainingItem;
	private final FoodProperties foodProperties;
	private final boolean fireResistant;
	private final boolean canRepair;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.maxDamage = properties.maxDamage;
		this.rarity = properties.rarity;
		this.craftingRemainingItem = properties.craftingRemainingItem;
		this.foodProperties = properties.foodProperties;
		this.fireResistant = properties.fireResistant;
		this.canRepair = properties.canRepair;
	}

	/** byBlock */
	public static Item m_41439_(Block block) {
		return f_41373_.getOrDefault(block, Items.f_41852_);
	}

	/** asItem */
	@Override
	public Item m_5456_() {
		return this;
	}

	/** getMaxStackSize */
	public int m_41459_() {
		return maxStackSize;
	}

	/** getMaxDamage */
	public int m_41462_() {
		return maxDamage;
	}

	/** canBeDepleted */
	public boolean m_41465_() {
		return maxDamage > 0;
	}

	/** getRarity */
	public Rarity m_41460_(ItemStack stack) {
		return rarity;
	}

	/** getCraftingRemainingItem */
	public Item m_41469_() {
		return craftingRemainingItem;
	}

	/** isEdible */
	public boolean m_41472_() {
		return foodProperties != null;
	}

	/** getFoodProperties */
	public FoodProperties m_41473_() {
		return foodProperties;
	}

	/** isFireResistant */
	public boolean m_41475_() {
		return fireResistant;
	}

	/** isRepairable (Forge) */
	public boolean isRepairable(ItemStack stack) {
		return canRepair && m_41465_();
	}

	/** isFoil: glint when the stack carries enchantments */
	public boolean m_5812_(ItemStack stack) {
		return stack.m_41782_() && !stack.m_41783_().m_128437_("Enchantments", 10).isEmpty();
	}

	/** getDescriptionId */
	public String m_5524_() {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		return id == null ? "item.unregistered" : "item." + id.m_135827_() + "." + id.m_135815_().replace('/', '.');
	}

	/** getDescriptionId for a stack */
	public String m_5671_(ItemStack stack) {
		return m_5524_();
	}

	/** getName */
	public Component m_7626_(ItemStack stack) {
		return Component.m_237115_(m_5671_(stack));
	}

	/** use */
	public InteractionResultHolder<ItemStack> m_7203_(Level level, Player player, InteractionHand hand) {
		return InteractionResultHolder.m_19098_(player.m_21120_(hand));
	}

	/** useOn */
	public InteractionResult m_6225_(UseOnContext context) {
		return InteractionResult.PASS;
	}

	/** appendHoverText */
	public void m_7373_(ItemStack stack, Level level, List<Component> tooltip, TooltipFlag flag) {
	}

	/** initCapabilities (Forge): the capabilities a stack of this item offers; none by default */
	public ICapabilityProvider initCapabilities(ItemStack stack, CompoundTag nbt) {
		return null;
	}

	@Override
	public String toString() {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(this);
		return id == null ? super.toString() : id.m_135815_();
	}

	public static class Properties {
		int maxStackSize = 64;
		int maxDamage;
		Item craftingRemainingItem;
		Rarity rarity = Rarity.COMMON;
		FoodProperties foodProperties;
		boolean fireResistant;
		boolean canRepair = true;

		public Properties() {
		}

		/** food */
		public Properties m_41489_(FoodProperties food) {
			this.foodProperties = food;
			return this;
		}

		/** stacksTo */
		public Properties m_41487_(int size) {
			if(maxDamage > 0) throw new RuntimeException("An item with durability stacks only one at a time");
			this.maxStackSize = size;
			return this;
		}

		/** defaultDurability: only when no durability is set yet */
		public Properties m_41499_(int durability) {
			return maxDamage == 0 ? m_41503_(durability) : this;
		}

		/** durability: damageable items stack to one */
		public Properties m_41503_(int durability) {
			this.maxDamage = durability;
			this.maxStackSize = 1;
			return this;
		}

		/** craftRemainder */
		public Properties m_41495_(Item item) {
			this.craftingRemainingItem = item;
			return this;
		}

		/** rarity */
		public Properties m_41497_(Rarity rarity) {
			this.rarity = rarity;
			return this;
		}

		/** fireResistant */
		public Properties m_41486_() {
			this.fireResistant = true;
			return this;
		}

		/** setNoRepair (Forge) */
		public Properties setNoRepair() {
			this.canRepair = false;
			return this;
		}
	}
}
