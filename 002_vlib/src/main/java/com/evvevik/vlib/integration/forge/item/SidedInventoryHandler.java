/*
 * Wraps a WorldlyContainer as a Forge item handler for one side, or a null side, passing both
 * unchanged to SidedInvWrapper.
 */
package com.evvevik.vlib.integration.forge.item;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.WorldlyContainer;
import net.minecraftforge.items.wrapper.SidedInvWrapper;

public class SidedInventoryHandler extends SidedInvWrapper {

    public SidedInventoryHandler(WorldlyContainer inv, @Nullable Direction side) {
        super(inv, side);
    }
}
