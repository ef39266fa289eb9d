// Stand-in for net.minecraftforge.network.NetworkHooks (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.network;

import io.netty.buffer.Unpooled;

import java.util.OptionalInt;
import java.util.function.Consumer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import standin.host.Wire;

public class NetworkHooks {
	/**
	 * Opens the provider's menu for the player on the server, then (with a client in this process
	 * whose player this is) sends the window id, menu type, title and the extra data over: the
	 * client makes its menu from the menu type with that data and opens the registered screen.
	 */
	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, Consumer<FriendlyByteBuf> extraDataWriter) {
		OptionalInt id = player.m_5893_(containerSupplier);
		if (id.isEmpty())
			return;
		AbstractContainerMenu serverMenu = player.f_36096_;
		FriendlyByteBuf extraData = new FriendlyByteBuf(Unpooled.buffer());
		extraDataWriter.accept(extraData);
		// There is no size limit here, while Forge refuses extra data over 32600 bytes.
		Component title = containerSupplier.m_5446_();
		MenuType<?> type = serverMenu.m_6772_();
		if (!Wire.client || Wire.player != player) {
			Wire.log.add("open menu " + type + " #" + id.getAsInt() + " for a client that is not in this process");
			return;
		}
		Minecraft mc = Minecraft.m_91087_();
		AbstractContainerMenu clientMenu = type.create(id.getAsInt(), mc.f_91074_.m_150109_(), new FriendlyByteBuf(extraData.copy()));
		MenuScreens.openScreen(type, clientMenu, title);
		Wire.log.add("open menu " + type + " #" + id.getAsInt() + " (" + extraData.readableBytes() + " bytes of extra data)");
	}

	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier, BlockPos pos) {
		openScreen(player, containerSupplier, buf -> buf.m_130064_(pos));
	}

	public static void openScreen(ServerPlayer player, MenuProvider containerSupplier) {
		openScreen(player, containerSupplier, buf -> {
		});
	}
}
