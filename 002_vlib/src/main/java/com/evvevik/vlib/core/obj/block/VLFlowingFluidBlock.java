/*
 * LiquidBlock variant that carries a BlockProps and VLID for IVLBlock and takes its fluid from a
 * Provider. The props supply the base properties, and the block and its id are passed to
 * RegistryNames.name after both fields are set.
 */
package com.evvevik.vlib.core.obj.block;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IVLBlock;
import com.evvevik.vlib.core.obj.fluid.VLFlowingFluid;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class VLFlowingFluidBlock extends LiquidBlock implements IVLBlock {

    protected BlockProps props;
    protected final VLID blockID;

    public VLFlowingFluidBlock(Provider<VLFlowingFluid> fluidProvider, VLID id, BlockProps props) {
        // Passes the method reference fluidProvider::request instead of a fluid, so the fluid is
        // requested only when LiquidBlock asks for it, not while this constructor runs.
        super(fluidProvider::request, props.getBlockProperties());
        this.blockID = id;
        this.props = props;
        RegistryNames.name(this, id);
    }

    @Override
    public VLID getID() {
        return this.blockID;
    }

    @Override
    public BlockProps getBlockProps() {
        return this.props;
    }

    /**
     * Client-only; restyles the superclass name through m_6270_ only when hasCustomNameStyle is
     * true.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public MutableComponent m_49954_(){
        return this.props.hasCustomNameStyle() ? super.m_49954_().m_6270_(this.props.getNameStyle()) : super.m_49954_();
    }
}
