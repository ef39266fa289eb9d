package com.evvevik.vlib.core.infotablet.client.page;

import com.evvevik.vlib.core.util.color.Color4;

import java.util.Collection;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.ItemLike;

/**
 * A {@code IMenuIndexedPage} denotes an {@code InfoTabletPage} (usually a {@link AbstractInfoTabletIndex}) that appears as an
 * entry in a menu. These pages provide a title, a color and icons to show in that entry.
 *
 */
public interface IMenuIndexedPage {
	/**
	 * Get the title to display in the menu.
	 * 
	 * @return The title.
	 */
	public Component getIndexTitle();
	
	/**
	 * Get the color to display this guide in.
	 * 
	 * @return The color.
	 */
	public Color4 getIndexColor();
	
	/**
	 * Get the icons set to display on the guide.
	 * 
	 * @return The icon objects.
	 */
	public Collection<ItemLike> getIndexIcons();

}
