/*
 * Opens a container screen for a server player by wrapping the given menu factory in an anonymous
 * MenuProvider and handing it to Forge's NetworkHooks.openScreen, which also sends the bytes
 * written by extraDataWriter to the client. The two openGui overloads differ only in whether the
 * title comes from an item or a block. openLink passes a URL to a Util helper.
 */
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
import net.minecraftforge.network.NetworkHooks;

public class NetworkUtils {

	public static void openGui(ServerPlayer ply, Item itm, Function3a<Integer, Inventory, Player, AbstractContainerMenu> containerCreator, Consumer<FriendlyByteBuf> extraDataWriter) {
		MenuProvider ncp = new MenuProvider() {

			@Override
			public Component m_5446_() {
				return Component.m_237115_(itm.m_5524_());
			}

			@Nullable
			@Override
			public AbstractContainerMenu m_7208_(int wid, Inventory pi, Player pe) {
				// The window id, player inventory and player passed in go straight to
				// containerCreator, whose menu is returned as is.
				return containerCreator.execute(wid, pi, pe);
			}
		};
		NetworkHooks.openScreen(ply, ncp, extraDataWriter);
	}

	public static void openGui(ServerPlayer ply, Block blk, Function3a<Integer, Inventory, Player, AbstractContainerMenu> containerCreator, Consumer<FriendlyByteBuf> extraDataWriter) {
		MenuProvider ncp = new MenuProvider() {

			@Override
			public Component m_5446_() {
				return Component.m_237115_(blk.m_7705_());
			}

			@Nullable
			@Override
			public AbstractContainerMenu m_7208_(int wid, Inventory pi, Player pe) {
				return containerCreator.execute(wid, pi, pe);
			}
		};
		NetworkHooks.openScreen(ply, ncp, extraDataWriter);
	}

	public static void openLink(String url) {
		Util.m_137581_().m_137646_(url);
	}

}
