/*
 * Abstract BaseRailBlock that carries a BlockProps and VLID for IVLBlock, so concrete rails must
 * subclass it. The constructor forwards the corner flag and the props' properties to the base
 * rail, stores both fields, then passes the block and its id to RegistryNames.name.
 */
package com.evvevik.vlib.core.obj.block;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IVLBlock;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.BaseRailBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

public abstract class VLRailBlock extends BaseRailBlock implements IVLBlock {
    protected BlockProps props;
    protected final VLID blockID;

    /**
     * @param id The ID for this block!
     * @param disableCorners Whether the rail is limited to straight pieces.
     * @param props Extended block properties.
     */
    public VLRailBlock(VLID id, boolean disableCorners, BlockProps props) {
        // BaseRailBlock takes the corner flag first and the properties second.
        super(disableCorners, props.getBlockProperties());
        this.props = props;
        this.blockID = id;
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
     * Client-only; wraps the superclass name with the props' style via m_6270_ only when
     * hasCustomNameStyle is true.
     */
    @Override
    @OnlyIn(Dist.CLIENT)
    public MutableComponent m_49954_(){
        return this.props.hasCustomNameStyle() ? super.m_49954_().m_6270_(this.props.getNameStyle()) : super.m_49954_();
    }
}
