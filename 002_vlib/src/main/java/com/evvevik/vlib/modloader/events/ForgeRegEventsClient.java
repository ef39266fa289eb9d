/*
 * Client-side collector that, on top of the common registration, records blocks and items needing
 * colour handlers, plus render types for blocks and fluids. The register methods only store
 * entries. When eRegClient receives FMLClientSetupEvent, it sets render layers at once and defers
 * colour registration to enqueueWork.
 */
package com.evvevik.vlib.modloader.events;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.evvevik.vlib.core.obj.block.base.color.BlockColor;
import com.evvevik.vlib.core.obj.item.base.color.ItemColor;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.module.registry.IMCRegistryClient;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.color.block.BlockColors;
import net.minecraft.client.color.item.ItemColors;
import net.minecraft.client.renderer.ItemBlockRenderTypes;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.client.ChunkRenderTypeSet;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

public class ForgeRegEventsClient extends ForgeRegEvents implements IMCRegistryClient {
	
	/**
	 * Read once at class initialization; eRegClient takes the block and item colour registries
	 * from it.
	 */
	private static final Minecraft mc = Minecraft.m_91087_();

	public final List<Block> coloredBlocks = Lists.newCopyOnWriteArrayList();
	public final List<Item> coloredItems = Lists.newCopyOnWriteArrayList();
	public final Map<Block, ChunkRenderTypeSet> blockRenderTypes = Maps.newConcurrentMap();
	public final Map<Fluid, RenderType> fluidRenderTypes = Maps.newConcurrentMap();
	
	
	@SubscribeEvent
	public void eRegClient(FMLClientSetupEvent event) {
		blockRenderTypes.forEach(ItemBlockRenderTypes::setRenderLayer);
		fluidRenderTypes.forEach(ItemBlockRenderTypes::setRenderLayer);
		
		event.enqueueWork(() -> {
			BlockColors bc = mc.m_91298_();
			ItemColors ic = mc.getItemColors();
			// Each block or item gets its own new BlockColor or ItemColor, registered with a
			// one-element array.
			for(Block blk : coloredBlocks) {
				bc.m_92589_(new BlockColor(), new Block[]{blk});
			}
			for(Item itm : coloredItems) {
				ic.m_92689_(new ItemColor(), new ItemLike[]{itm});
			}
		});
	}

	@Override
	public void registerBlockColor(@NotNull Block block) {
		coloredBlocks.add(block);
	}

	@Override
	public void registerItemColor(@NotNull Item item) {
		coloredItems.add(item);
	}

	@Override
	public void setRenderType(Block block, RenderType... types) {
		// A later call for the same block replaces the earlier set, and only entries present when
		// eRegClient runs are applied.
		blockRenderTypes.put(block, ChunkRenderTypeSet.of(types));
	}

	@Override
	public void setRenderType(Fluid fluid, RenderType type) {
		// The same replace rule applies per fluid: the last type set before client setup wins.
		fluidRenderTypes.put(fluid, type);
	}

}
