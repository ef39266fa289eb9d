/*
 * Module named "multiblock" that provides the ghost block used by multiblock structures. During
 * setup it adds the modifier component to ComponentRegistry, so structures can use it. During
 * asset registration it creates the ghost block and then a block entity type bound to that block.
 * On the client it attaches FakeBlockRenderer to that type, which needs the common asset
 * registration to have run first.
 */
package com.evvevik.vlib.multiblock;

import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.core.util.wrapped.VLRegistryClient;
import com.evvevik.vlib.core.util.wrapped.VLTileType;
import com.evvevik.vlib.module.base.VLModule;
import com.evvevik.vlib.module.config.IConfig;
import com.evvevik.vlib.module.interfaces.IRegisterAssets;
import com.evvevik.vlib.module.interfaces.IRegisterAssetsClient;
import com.evvevik.vlib.multiblock.component.ComponentRegistry;
import com.evvevik.vlib.multiblock.component.impl.ComponentModifier;
import com.evvevik.vlib.multiblock.obj.block.FakeBlock;
import com.evvevik.vlib.multiblock.obj.client.FakeBlockRenderer;
import com.evvevik.vlib.multiblock.obj.tile.FakeTile;

import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.world.level.block.entity.BlockEntityType;

public class MMultiblock extends VLModule implements IRegisterAssets, IRegisterAssetsClient {

    /**
     * Both fields stay null until registerAssets assigns them; volatile makes the assigned values
     * visible to other threads that read them later.
     */
    public static volatile FakeBlock GHOST_BLOCK;
    public static volatile BlockEntityType<? extends FakeTile> FAKE_TILE_TYPE;

    public static final ComponentModifier MODIFIER_COMPONENT = new ComponentModifier();


    public MMultiblock() {
        super("multiblock");
    }

    @Override
    public void setupModule() {
        ComponentRegistry.getInstance().register(MODIFIER_COMPONENT);
    }

    @Override
    public void registerAssets(IConfig config, VLRegistry reg) {
        reg.registerBlock(GHOST_BLOCK = new FakeBlock());
        // Must follow the previous line: the tile type's ID and valid block are both taken from
        // GHOST_BLOCK, which is null before that assignment.
        reg.registerTileType(FAKE_TILE_TYPE = VLTileType.create(FakeTile::new, VLID.from(GHOST_BLOCK), GHOST_BLOCK));
    }

    @Override
    public void registerAssetsClient(IConfig config, VLRegistryClient reg) {
        // Binds FakeBlockRenderer to FAKE_TILE_TYPE; the type is null if registerAssets has not
        // run, so the binding depends on that order.
        BlockEntityRenderers.m_173590_(FAKE_TILE_TYPE, FakeBlockRenderer::new);
    }
}
