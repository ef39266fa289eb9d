package com.evvevik.vlib.core.util.wrapped;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.util.annotations.Nullable;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.function.Supplier;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.registries.RegisterEvent;

/**
 * Re-implementing a few functions of {@code CreativeTabs}.
 * To use, register items to it (using {@link #addItem}).
 * All created groups are registered as creative mode tabs by {@link #registerAll(RegisterEvent)}.
 * <p>
 * To disambiguate item group ids, the label should include the modid as a prefix (separate with a period).
 * E.g. for valkyrielib {@code valkyrielib.items}.
 */
public class VLItemGroup
{

	/**
	 * Copy-on-write, so groups created while registerAll iterates its copy don't interfere. Groups
	 * are never removed from this list.
	 */
	private static final List<VLItemGroup> ALL = Lists.newCopyOnWriteArrayList();

	private final String label;

	/** Items added through {@link #addItem} */
	private final List<ItemLike> items = Lists.newCopyOnWriteArrayList();

	/** Supplier for the item stack that is used as the picture of this tab */
	@Nullable
	private final Supplier<ItemStack> icon;

	/** The background texture to use for this tab. 
	 * Should be in {@code textures/gui/container/} folder */
	private VLID background = new VLID("valkyrielib","textures/gui/container/tab_dark.png");

	/** If set, this tab will be treated as if it uses vanilla textures (albeit from the vanilla assets directory!) */
	@Nullable
	private String backgroundSuffix;

	/** Set after initializing the tab */
	@Nullable
	private CreativeModeTab tab;

	/** Creates an item group with the given label, without predefined icon.
	 * @see #VLItemGroup(String, Supplier) */
	public VLItemGroup(String label)
	{
		this(label, null);
	}

	/**
	 * Creates an item group with the given label and predefined icon.
	 * The group is remembered so it gets registered by {@link #registerAll(RegisterEvent)}.
	 * @param label This is a combination of modid and name, both lowercase, separated by a dot.
	 * @param icon Supplier for the item stack that is used as the picture of this tab.
	 */
	public VLItemGroup(String label, @Nullable Supplier<ItemStack> icon)
	{
		this.label = label;
		this.icon = icon;

		// Every constructed group is registered later, even one that is never used. Two labels
		// that give the same id would register twice.
		ALL.add(this);
	}

	/**
	 * Adds an item to be shown in this tab. Null is ignored.
	 */
	public void addItem(ItemLike p)
	{
		if (p == null) return;
		items.add(p);
	}

	/**
	 * Returns the {@link ItemStack} to be used as this tab's icon.
	 * By default, uses the given icon supplier, or if none present,
	 * the first item found in the items list. If this is empty too,
	 * will use a default vanilla item instead.
	 */
	public ItemStack makeIcon()
	{
		if (icon != null)
		{
			// The supplier is called on every request, and its stack is returned as is.
			return icon.get();
		}
		for (ItemLike item : items)
		{
			if (item != null)
			{
				return new ItemStack(item);
			}
		}
		return new ItemStack(Items.f_42415_);
	}

	/**
	 * Sets the background image to be used for this tab and clears any vanilla background suffix.
	 * <p>
	 * Returns {@code this} for convenience.
	 */
	public VLItemGroup setBackgroundImage(VLID texture)
	{
		this.background = texture;
		// Clearing the suffix is required, because registerAll checks the suffix before the
		// background.
		backgroundSuffix = null;
		return this;
	}

	/**
	 * Sets the background image used by this tab to be a vanilla texture, given by its suffix.
	 * <p>
	 * can be called if you want to reuse one of the vanilla backgrounds. See
	 * {@link #setBackgroundImage(VLID)} for custom background images
	 */
	public VLItemGroup setBackgroundSuffix(String suffix)
	{
		// The suffix takes precedence over the background in registerAll. The background is kept
		// but ignored.
		this.backgroundSuffix = suffix;
		return this;
	}

	/** Title of this tab, used in search and while hovering. */
	public Component getTitle()
	{
		// For example, the label "valkyrielib.items" gives the key "itemGroup.valkyrielib.items".
		return Component.m_237115_("itemGroup." + label);
	}

	public String getLabel()
	{
		return label;
	}

	@Nullable
	public CreativeModeTab getTab()
	{
		return tab;
	}

	/** Creates the id of this tab, taking the modid from the label. */
	private ResourceLocation id()
	{
		// Splits at the first dot. "mymod.items" gives mymod:items, "mymod.a.b" gives mymod:a.b,
		// and "items" gives valkyrielib:items.
		int i = label.indexOf('.');
		return i < 0 ? new ResourceLocation("valkyrielib", label) : new ResourceLocation(label.substring(0, i), label.substring(i + 1));
	}


	@SuppressWarnings("deprecation")
	public static void registerAll(RegisterEvent event)
	{
		// This event fires once per registry, so all other registries are ignored.
		if (!event.getRegistryKey().equals(Registries.f_279569_))
		{
			return;
		}
		// Sorts a copy, so ALL keeps construction order. The sort is stable, so groups with equal
		// keys stay in construction order.
		List<VLItemGroup> tabs = new ArrayList<>(ALL);
		tabs.sort(Comparator.comparing(t -> t.id().m_135827_()));
		// The first group is placed after this fixed tab. Each later group is placed after the
		// group before it.
		ResourceLocation prevTab = CreativeModeTabs.f_256731_.m_135782_();

		for (VLItemGroup group : tabs)
		{
			CreativeModeTab.Builder b = CreativeModeTab.builder()
				.m_257941_(group.getTitle())
				.m_257737_(group::makeIcon)
				.m_257501_((params, out) -> group.items.forEach(out::m_246326_))
				.withTabsBefore(prevTab);

			if (group.backgroundSuffix != null) b.m_257609_(group.backgroundSuffix);
			else b.withBackgroundLocation(group.background);

			CreativeModeTab tab = b.m_257652_();
			// The supplier returns the instance that was already built, not a new tab.
			event.register(Registries.f_279569_, group.id(), () -> tab);

			group.tab = tab;
			prevTab = group.id();
		}
	}

}
