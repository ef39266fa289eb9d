// Stand-in for net.minecraft.world.item.CreativeModeTab (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.ItemLike;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.function.Supplier;

/** A creative inventory tab: title, icon, and the items its generator lists when built. */
public class CreativeModeTab {
	private final Component displayName;
	private final Supplier<ItemStack> iconGenerator;
	private final DisplayItemsGenerator displayItemsGenerator;
	private final String backgroundSuffix;
	private final ResourceLocation backgroundLocation;
	private final List<ResourceLocation> tabsBefore;
	private final List<ItemStack> displayItems = new ArrayList<>();

	private CreativeModeTab(Builder b) {
		this.displayName = b.displayName;
		this.iconGenerator = b.iconGenerator;
		this.displayItemsGenerator = b.displayItemsGenerator;
		this.backgroundSuffix = b.backgroundSuffix;
		this.backgroundLocation = b.backgroundLocation;
		this.tabsBefore = b.tabsBefore;
	}

	/** Forge: builder */
	public static Builder builder() {
		return new Builder();
	}

	/** getDisplayName */
	public Component m_40786_() {
		return displayName;
	}

	/** getIconItem */
	public ItemStack m_40787_() {
		return iconGenerator.get();
	}

	/** getBackgroundSuffix */
	public String m_40788_() {
		return backgroundSuffix;
	}

	/** Forge: getBackgroundLocation */
	public ResourceLocation getBackgroundLocation() {
		return backgroundLocation;
	}

	/** Forge: the tabs this one is placed after */
	public List<ResourceLocation> getTabsBefore() {
		return tabsBefore;
	}

	/** buildContents: runs the generator again */
	public void m_269498_(ItemDisplayParameters parameters) {
		displayItems.clear();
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
		private Component displayName = Component.m_237119_();
		private Supplier<ItemStack> iconGenerator = () -> ItemStack.f_41583_;
		private DisplayItemsGenerator displayItemsGenerator = (p, o) -> {
		};
		private String backgroundSuffix = "items.png";
		private ResourceLocation backgroundLocation;
		private final List<ResourceLocation> tabsBefore = new ArrayList<>();

		/** title */
		public Builder m_257941_(Component title) {
			this.displayName = title;
			return this;
		}

		/** icon */
		public Builder m_257737_(Supplier<ItemStack> icon) {
			this.iconGenerator = icon;
			return this;
		}

		/** displayItems */
		public Builder m_257501_(DisplayItemsGenerator generator) {
			this.displayItemsGenerator = generator;
			return this;
		}

		/** backgroundSuffix */
		public Builder m_257609_(String suffix) {
			this.backgroundSuffix = suffix;
			this.backgroundLocation = null;
			return this;
		}

		/** Forge: withBackgroundLocation */
		public Builder withBackgroundLocation(ResourceLocation location) {
			this.backgroundLocation = location;
			return this;
		}

		/** Forge: withTabsBefore */
		public Builder withTabsBefore(ResourceLocation... tabs) {
			this.tabsBefore.addAll(Arrays.asList(tabs));
			return this;
		}

		/** build */
		public CreativeModeTab m_257652_() {
			return new CreativeModeTab(this);
		}
	}
}
