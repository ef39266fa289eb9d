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

/** An item kind; of the properties it was made with it keeps those read here (stack size, fire resistance). Its id comes from the item registry. */
public class Item implements ItemLike {
	/** BY_BLOCK: the block item of each block, filled when a BlockItem is made */
	public static final Map<Block, Item> f_41373_ = new HashMap<>();

	private final int maxStackSize;
	private final boolean fireResistant;

	public Item(Properties properties) {
		this.maxStackSize = properties.maxStackSize;
		this.fireResistant = properties.fireResistant;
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

	/** isFireResistant */
	public boolean m_41475_() {
		return fireResistant;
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
		boolean fireResistant;

		public Properties() {
		}

		/** food */
		public Properties m_41489_(FoodProperties food) {
			// Food is dropped, so nothing here is edible, unlike the game.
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
			// The remainder is not kept, unlike the game, which returns it from crafting.
			return this;
		}

		/** rarity */
		public Properties m_41497_(Rarity rarity) {
			return this;
		}

		/** fireResistant */
		public Properties m_41486_() {
			this.fireResistant = true;
			return this;
		}

		/** setNoRepair (Forge) */
		public Properties setNoRepair() {
			// Ignored; Forge marks the item as not repairable.
			return this;
		}
	}
}
