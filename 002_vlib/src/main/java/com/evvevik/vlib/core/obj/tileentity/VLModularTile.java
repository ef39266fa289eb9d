package com.evvevik.vlib.core.obj.tileentity;

import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.module.Module;
import com.evvevik.vlib.core.obj.tileentity.module.ModuleBuilders;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModularTile;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * A {@link VLTileEntity} whose behaviour comes from a module tree.<br>
 * The main module is ticked by {@link VLModularTile#tick()} and saved and loaded with the tile's typed data.
 */
public abstract class VLModularTile extends VLTileEntity implements IModularTile {

    /**
     * The root of the module tree.  Empty until {@link VLModularTile#setupMainModule(Module.AbstractBuilder)} replaces it
     */
    protected Module mainModule = ModuleBuilders.module().build();

    public VLModularTile(BlockEntityType<?> blockEntityType, BlockPos pos, BlockState state)
    {
        super(blockEntityType, pos, state);
    }

    /**
     * Builds the main module from the given builder and keeps it
     *
     * @param builder The builder of the main module
     */
    protected void setupMainModule(Module.AbstractBuilder builder)
    {
        // A module set after load starts without the loaded data; nothing here carries it over.
        this.mainModule = builder.build();
    }

    /**
     * Ticks the main module.  Subclasses implementing ITickingTile get this as their tick
     */
    public void tick()
    {
        this.mainModule.tick(this);
    }

    /**
     * The main module's data goes under "module", and is left out when it writes nothing
     */
    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType saveDataType)
    {
        // The tile's own keys are written first, so a "module" key among them is replaced when the
        // main module writes.
        super.save(nbt, saveDataType);
        mainModule.saveUnder(nbt, "module", saveDataType);
        return nbt;
    }

    @Override
    public void load(CompoundTag nbt, SaveDataType saveDataType)
    {
        super.load(nbt, saveDataType);
        // Fills the main module set at this point; set it up before the tile loads.
        mainModule.loadUnder(nbt, "module", saveDataType);
    }
}
