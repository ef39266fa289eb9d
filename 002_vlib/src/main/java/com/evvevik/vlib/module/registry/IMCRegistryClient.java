package com.evvevik.vlib.module.registry;

import net.minecraft.client.renderer.RenderType;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.material.Fluid;

/**
 * Client registration surface: color handlers and render layers on top of {@link IMCRegistry}.
 */
public interface IMCRegistryClient extends IMCRegistry {

    void registerBlockColor(Block block);
    void registerItemColor(Item item);
    /**
     * Varargs, so a block may take several render types, or none.
     */
    void setRenderType(Block block, RenderType... types);
    /**
     * A fluid takes exactly one render type.
     */
    void setRenderType(Fluid fluid, RenderType type);
}
