/*
 * Defines a fluid whose flow settings come from a FlowingFluidProps object and whose source
 * variant, flowing variant, bucket item and placed block are linked afterwards through chained
 * setters. Several overrides return props values directly, such as getTickRate,
 * getSlopeFindDistance and getLevelsDecreasedPerBlock. The Source subclass reports a fixed amount
 * of 8. The Flowing subclass adds f_75948_ to its state and reports that value instead. The links
 * are read by m_5804_, m_6212_, m_6859_, m_5613_ and m_5615_, so they must be set on each instance
 * before those run.
 */
package com.evvevik.vlib.core.obj.fluid;

import com.evvevik.vlib.core.obj.block.VLFlowingFluidBlock;
import com.evvevik.vlib.core.obj.fluid.base.IVLFluid;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.integration.forge.fluid.FlowingFluidProps;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.material.FlowingFluid;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.fluids.FluidType;

public abstract class VLFlowingFluid extends FlowingFluid implements IVLFluid {

    protected VLID id;
    private final FlowingFluidProps fluidProps;
    private final FluidType fluidType;

    public VLFlowingFluid(VLID id, FlowingFluidProps fluidProps, FluidType fluidType) {
        this.id = id;
        this.fluidProps = fluidProps;
        this.fluidType = fluidType;
        RegistryNames.name(this, id);
    }

    @Override
    public FluidType getFluidType() {
        return this.fluidType;
    }

    @Override
    protected void m_7456_(LevelAccessor worldIn, BlockPos pos, BlockState state) {
        // The block entity is looked up only when m_155947_ is true; otherwise null is passed to
        // Block.m_49892_.
        BlockEntity tileentity = state.m_155947_() ? worldIn.m_7702_(pos) : null;
        Block.m_49892_(state, worldIn, pos, tileentity);
    }

    @Override
    protected boolean m_5486_(FluidState state, BlockGetter getter, BlockPos pos, Fluid fluid, Direction direction) {
        // Horizontal and upward directions always return false, whatever the other fluid is.
        return direction == Direction.DOWN && !fluid.m_205067_(FluidTags.f_13131_);
    }

    @Override
    public VLID getID() {
        return id;
    }

    /**
     * These four links start as null and are filled by the setters below. Each Source and Flowing
     * instance holds its own copies, so every instance needs its links set separately.
     */
    private VLFlowingFluid flowingFluid;

    private VLFlowingFluid sourceFluid;

    private BucketItem bucketFluid;

    private VLFlowingFluidBlock blockFluid;

    public VLFlowingFluid getFlowing() {
        return flowingFluid;
    }

    public VLFlowingFluid getSource() {
        return sourceFluid;
    }

    @Override
    protected boolean m_6760_(Level level) {
        return this.fluidProps.canSourcesMultiply();
    }

    @Override
    public int m_6719_(@SuppressWarnings("NullableProblems") LevelReader level) {
        return this.fluidProps.getSlopeFindDistance();
    }

    @Override
    public int m_6713_(@SuppressWarnings("NullableProblems") LevelReader level) {
        return this.fluidProps.getLevelsDecreasedPerBlock();
    }

    @Override
    public Item m_6859_() {
        // Without a linked bucket, Items.f_41852_ is returned instead of null.
        return bucketFluid != null ? bucketFluid : Items.f_41852_;
    }

    @Override
    public int m_6718_(@SuppressWarnings("NullableProblems") LevelReader level) {
        return this.fluidProps.getTickRate();
    }

    @Override
    protected float m_6752_() {
        return this.fluidProps.getExplosionResistance();
    }

    @Override
    protected BlockState m_5804_(@SuppressWarnings("NullableProblems") FluidState state) {
        // Requires setBlockFluid to have been called, because blockFluid is dereferenced here. The
        // block's default state receives LiquidBlock.f_54688_ computed by m_76092_(state).
        return this.blockFluid.m_49966_().m_61124_(LiquidBlock.f_54688_, m_76092_(state));
    }

    @Override
    public boolean m_6212_(Fluid fluidIn) {
        // Compares by identity against the two linked variants. While the links are unset, both
        // fields are null and no non-null fluid matches.
        return fluidIn == sourceFluid || fluidIn == flowingFluid;
    }

    /**
     * Returns this for chaining, e.g.
     * fluid.setSourceFluid(source).setFlowingFluid(flowing).setBucketFluid(bucket).setBlockFluid(block).
     */
    @NotNull
    public VLFlowingFluid setFlowingFluid(VLFlowingFluid flowingFluid) {
        this.flowingFluid = flowingFluid;
        return this;
    }

    @NotNull
    public VLFlowingFluid setSourceFluid(VLFlowingFluid sourceFluid) {
        this.sourceFluid = sourceFluid;
        return this;
    }

    @NotNull
    public VLFlowingFluid setBucketFluid(BucketItem bucketFluid) {
        this.bucketFluid = bucketFluid;
        return this;
    }

    public VLFlowingFluid setBlockFluid(VLFlowingFluidBlock blockFluid) {
        this.blockFluid = blockFluid;
        return this;
    }

    /**
     * Both accessors return the linked fields, which are null until their setters run.
     */
    @Override
    public Fluid m_5613_() {
        return getSource();
    }

    @Override
    public Fluid m_5615_() {
        return getFlowing();
    }

    /**
     * A source instance returns true from m_7444_ and a fixed 8 from m_7430_, regardless of the
     * state passed in.
     */
    public static class Source extends VLFlowingFluid {

        public Source(VLID id, FlowingFluidProps fluidProps, FluidType fluidType) {
            super(id, fluidProps, fluidType);
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return true;
        }

        @Override
        public int m_7430_(@SuppressWarnings("NullableProblems") FluidState state) {
            return 8;
        }

        /**
         * These re-declarations return the same linked fields as the base class overrides.
         */
        @Override
        public Fluid m_5613_() {
            return super.getSource();
        }

        @Override
        public Fluid m_5615_() {
            return super.getFlowing();
        }
    }

    /**
     * A flowing instance stores its amount in the f_75948_ state property, which is registered by
     * m_7180_ below.
     */
    public static class Flowing extends VLFlowingFluid {

        public Flowing(VLID id, FlowingFluidProps fluidProps, FluidType fluidType) {
            super(id, fluidProps, fluidType);
            // Sets f_75948_ to 7 on the default state. This relies on m_7180_ having added
            // f_75948_ to the state definition.
            this.m_76142_(m_76144_().m_61090_().m_61124_(f_75948_, 7));
        }

        @Override
        public boolean m_7444_(FluidState state) {
            return false;
        }

        @Override
        public int m_7430_(@NotNull FluidState state) {
            // Reads the property, so the amount varies with the state, unlike the fixed 8 of a
            // source.
            return state.m_61143_(f_75948_);
        }

        @Override
        protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
            // Calling super first keeps whatever properties the parent registers, and f_75948_ is
            // then added on top.
            super.m_7180_(builder);
            builder.m_61104_(f_75948_);
        }

        @Override
        public Fluid m_5613_() {
            return super.getSource();
        }

        @Override
        public Fluid m_5615_() {
            return super.getFlowing();
        }
    }
}
