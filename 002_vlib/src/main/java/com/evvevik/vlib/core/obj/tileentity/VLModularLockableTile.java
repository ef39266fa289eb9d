package com.evvevik.vlib.core.obj.tileentity;

import com.evvevik.vlib.core.obj.tileentity.base.IProvideGui;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.module.Module;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModularTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;

/**
 * A {@link VLLockableTileEntity} whose behaviour comes from a module tree, and whose block opens its menu when used.<br>
 * The main module is ticked by {@link VLModularLockableTile#tick()} and saved and loaded with the tile's typed data.
 */
public abstract class VLModularLockableTile extends VLLockableTileEntity implements IModularTile, IProvideGui {

    /**
     * The root of the module tree.  Empty until {@link VLModularLockableTile#setupMainModule(Module.AbstractBuilder)} replaces it
     */
    protected Module mainModule = ModuleBuilders.module().build();

    protected VLModularLockableTile(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state){
        super(blockEntityType, pos, state);
    }

    /**
     * Builds the main module from the given builder and keeps it
     *
     * @param builder The builder of the main module
     */
    protected void setupMainModule(Module.AbstractBuilder builder){
        // Nothing here carries loaded data over, so a module set after load starts without it.
        this.mainModule = builder.build();
    }

    /**
     * Ticks the main module.  Subclasses implementing ITickingTile get this as their tick
     */
    public void tick(){
        this.mainModule.tick(this);
    }

    @Override
    public boolean shouldOpenGui(BlockState state, Level level, BlockPos pos, Player player, InteractionHand hand, BlockHitResult hit)
    {
        // Every use opens the menu, whatever the hand, player or hit.
        return true;
    }

    /**
     * The menu is the one this tile gives as a menu provider, for the player's own inventory
     */
    @Override
    public AbstractContainerMenu createContainer(int windowId, Player player, BlockEntity tile)
    {
        // The tile argument is not used; the menu always comes from this tile.
        return this.m_7208_(windowId, player.m_150109_(), player);
    }

    /**
     * The main module's data goes under "module", and is left out when it writes nothing
     */
    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType saveDataType)
    {
        // The tile's own keys are written first; a "module" key among them is replaced when the
        // main module writes data.
        super.save(nbt, saveDataType);
        mainModule.saveUnder(nbt, "module", saveDataType);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt, SaveDataType saveDataType)
    {
        super.load(nbt, saveDataType);
        // Read from the same "module" key that save uses, into whatever main module is set at this
        // point.
        mainModule.loadUnder(nbt, "module", saveDataType);
    }
}
