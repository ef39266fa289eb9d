// Stand-in for net.minecraft.world.item.CreativeModeTab (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/** A creative inventory tab: the items its generator lists when built. Title, icon and placement are taken but not kept (nothing reads them). */
public class CreativeModeTab {
	private final DisplayItemsGenerator displayItemsGenerator;
	private final List<ItemStack> displayItems = new ArrayList<>();

	private CreativeModeTab(Builder b) {
		this.displayItemsGenerator = b.displayItemsGenerator;
	}

	/** Forge: builder */
	public static Builder builder() {
		return new Builder();
	}

	/** buildContents: runs the generator again */
	public void m_269498_(ItemDisplayParameters parameters) {
		displayItems.clear();
		// Duplicates and counts above one are kept; the game's tab throws on either.
		displayItemsGenerator.m_257865_(parameters, displayItems::add);
	}

	/** getDisplayItems */
	public Collection<ItemStack> m_261235_() {
		return displayItems;
	}

	public record ItemDisplayParameters(boolean hasPermissions) {
	}

	@FunctionalInterface
	public interface DisplayItemsGenerator {
		/** accept */
		void m_257865_(ItemDisplayParameters parameters, Output output);
	}

	@FunctionalInterface
	public interface Output {
		/** accept a stack */
		void m_246342_(ItemStack stack);

		/** accept an item */
		default void m_246326_(ItemLike item) {
			m_246342_(new ItemStack(item));
		}
	}

	public static class Builder {
		private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {
		};

		/** title */
		public Builder m_257941_(Component title) {
			return this;
		}

		/** icon */
		public Builder m_257737_(Supplier<ItemStack> icon) {
			return this;
		}

		/** displayItems */
		public Builder m_257501_(DisplayItemsGenerator generator) {
			this.displayItemsGenerator = generator;
			return this;
		}

		/** backgroundSuffix */
		public Builder m_257609_(String suffix) {
			return this;
		}

		/** Forge: withBackgroundLocation */
		public Builder withBackgroundLocation(ResourceLocation location) {
			return this;
		}

		/** Forge: withTabsBefore */
		public Builder withTabsBefore(ResourceLocation... tabs) {
			return this;
		}

		/** build */
		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(this);
		}
	}
}
