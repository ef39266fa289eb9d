/*
 * DirectionalBlock variant that carries a BlockProps and VLID for IVLBlock. The base block takes
 * the props' properties, and the block and its id are passed to RegistryNames.name after both
 * fields are assigned.
 */
package com.evvevik.vlib.core.obj.block;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IVLBlock;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.DirectionalBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public class VLDirectionalBlock extends DirectionalBlock implements IVLBlock {
    protected BlockProps props;
    protected final VLID blockID;

    /**
     * Protected, so it is created only through subclasses.
     */
    protected VLDirectionalBlock(VLID id, BlockProps props) {
        super(props.getBlockProperties());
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
     * Client-only; applies the props' name style through m_6270_ only when hasCustomNameStyle is
     * true, else leaves the superclass name unchanged.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public MutableComponent m_49954_(){
        return this.props.hasCustomNameStyle() ? super.m_49954_().m_6270_(this.props.getNameStyle()) : super.m_49954_();
    }
}
