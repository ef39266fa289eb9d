package com.evvevik.vlib.core.util;

import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.logic.lambda.Function3a;

import java.util.function.Consumer;

import net.minecraft.Util;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;

/**
 * Helpers for opening screens on the client from the server.
 */
public class NetworkUtils
{
	/**
	 * Opens a menu GUI.
	 * @param ply - The player to open the GUI for.
	 * @param itm - The item whose name titles the opened GUI.
	 * @param containerCreator - The container creator {@link Function3a}.
	 * @param extraDataWriter - The construct to write extra data to the GUI.
	 */
	public static void openGui
	(
			ServerPlayer ply,
			Item itm,
			Function3a<Integer, Inventory, Player, AbstractContainerMenu> containerCreator,
			Consumer<FriendlyByteBuf> extraDataWriter
	)
	{
		MenuProvider ncp = new MenuProvider()
		{
			// The title is the item's translation key, so it shows in the client's language.
			@Override public Component getDisplayName() { return Component.translatable(itm.getDescriptionId()); /* Text displayed at the top of the GUI. */ }
			@Nullable @Override public AbstractContainerMenu createMenu(int wid, Inventory pi, Player pe) { return containerCreator.execute(wid, pi, pe); }
		};
		
		// The writer fills the buffer sent alongside the open-menu packet. The client-side menu
		// constructor has to read it back in the same order.
		ply.openMenu(ncp, extraDataWriter::accept);
	}
	
	/**
	 * Opens a menu GUI.
	 * @param ply - The player to open the GUI for.
	 * @param blk - The block whose name titles the opened GUI.
	 * @param containerCreator - The container creator {@link Function3a}.
	 * @param extraDataWriter - The construct to write extra data to the GUI.
	 */
	public static void openGui
	(
			ServerPlayer ply,
			Block blk,
			Function3a<Integer, Inventory, Player, AbstractContainerMenu> containerCreator,
			Consumer<FriendlyByteBuf> extraDataWriter
	)
	{
		MenuProvider ncp = new MenuProvider()
		{
			// The title is the block's translation key, so it shows in the client's language.
			@Override public Component getDisplayName() { return Component.translatable(blk.getDescriptionId()); /* Text displayed at the top of the GUI. */ }
			@Nullable @Override public AbstractContainerMenu createMenu(int wid, Inventory pi, Player pe) { return containerCreator.execute(wid, pi, pe); }
		};
		
		ply.openMenu(ncp, extraDataWriter::accept);
	}
	
	/**
	 * Opens the URI with the local platform handler. This acts only on the machine running the
	 * code.
	 */
	public static void openLink(String url)
	{
		Util.getPlatform().openUri(url);
	}
}
