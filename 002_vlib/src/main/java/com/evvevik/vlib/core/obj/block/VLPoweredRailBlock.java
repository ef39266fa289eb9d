package com.evvevik.vlib.core.obj.block;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.IVLBlock;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.network.chat.MutableComponent;
import net.minecraft.world.level.block.PoweredRailBlock;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * Powered-style rail that carries its ID and extended properties.
 */
public class VLPoweredRailBlock extends PoweredRailBlock implements IVLBlock{
    protected BlockProps props;
    protected final VLID blockID;

    /**
     * Register a powered rail.
     * @param id The ID for this block!
     * @param isPoweredRail Whether this is a powered rail or a activator/detector rail.
     * @param props Extended block properties.
     */
    public VLPoweredRailBlock(VLID id, boolean isPoweredRail, BlockProps props) {
        // The flag is passed straight to PoweredRailBlock, which uses it to tell a powered rail
        // apart from other rail types.
        super(props.getBlockProperties(), isPoweredRail);
        this.props = props;
        this.blockID = id;
        // Gives the block its registry name from id while it is being built.
        RegistryNames.name(this, id);
    }

    /**
     * Shortcut that always passes false, so the rail is not treated as a powered rail.
     */
    public VLPoweredRailBlock(VLID id, BlockProps props){
        this(id, false, props);
    }

    @Override
    public VLID getID() {
        return this.blockID;
    }

    @Override
    public BlockProps getBlockProps() {
        return this.props;
    }

    @Override
    @OnlyIn(Dist.CLIENT)
    public MutableComponent m_49954_(){
        // Applies the name style only when one is set; otherwise the default name is kept.
        return this.props.hasCustomNameStyle() ? super.m_49954_().m_6270_(this.props.getNameStyle()) : super.m_49954_();
    }
}
