/*
 * A plain Block that also carries a BlockProps and a VLID to satisfy IVLBlock. The constructor
 * builds the base block from the props' block properties, stores both values, then passes itself
 * and the id to RegistryNames.name.
 */
package com.evvevik.vlib.core.obj.block;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IVLBlock;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.Block;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class VLBlock extends Block implements IVLBlock {
    protected BlockProps props;
    protected final VLID blockID;

    public VLBlock(VLID id, BlockProps props) {
        super(props.getBlockProperties());
        this.blockID = id;
        this.props = props;

        // Called last, after blockID and props are both assigned.
        RegistryNames.name(this, id);
    }

    @Override
    public BlockProps getBlockProps() {
        return this.props;
    }

    @Override
    public VLID getID() {
        return this.blockID;
    }

    /**
     * Client-only; applies the props' name style through m_6270_ only when hasCustomNameStyle is
     * true, else returns the superclass name unchanged.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public MutableComponent m_49954_(){
        return this.props.hasCustomNameStyle() ? super.m_49954_().m_6270_(this.props.getNameStyle()) : super.m_49954_();
    }
}
