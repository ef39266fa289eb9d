/*
 * A fluid pair built on Forge's flowing fluid. Every tuning value is read from a shared
 * FlowingFluidProps, and the linked source, flowing, block and bucket are held as plain fields. A
 * Source and a Flowing instance are made together. They must be linked with setSourceFluid,
 * setFlowingFluid, setBlockFluid and setBucketFluid before the game queries them, because the
 * overrides read those fields directly. Source returns a fixed 8 from m_7430_, while Flowing reads
 * that value from a state property it declares itself.
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.obj.fluid.base.IVLFluid;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.integration.forge.block.VLFlowingFluidForgeBlock;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.LevelAccessor;
import net.minecraft.world.level.LevelReader;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.LiquidBlock;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.StateDefinition;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.FluidState;
import net.minecraftforge.fluids.FluidAttributes;
import net.minecraftforge.fluids.ForgeFlowingFluid;

public abstract class VLFlowingFluidForge extends ForgeFlowingFluid implements IVLFluid {
	protected VLID id;
	private final FlowingFluidProps fluidProps;
	private final FluidAttributes.Builder fluidAttributes;
	private VLFlowingFluidForge flowingFluid;
	private VLFlowingFluidForge sourceFluid;
	private BucketItem bucketFluid;
	private VLFlowingFluidForgeBlock blockFluid;
	
	public VLFlowingFluidForge(VLID id, FlowingFluidProps fluidProps, FluidAttributes.Builder fluidAttributes) {
		super(fluidProps.getForgeFlowingProperties(fluidAttributes));
		
		// The lambdas read the fields only when they are called. They therefore return the fluids
		// set later by the setters, even though no link exists while this constructor runs.
		fluidProps.setProviders(() -> sourceFluid, () -> flowingFluid);
		
		this.id = id;
		this.fluidProps = fluidProps;
		this.fluidAttributes = fluidAttributes;
		
		this.setRegistryName(id);
	}
	
	protected FluidAttributes createAttributes() {
		// Builds the attributes for this fluid from the builder it was given, which the Source and
		// Flowing of one set share.
		return fluidAttributes.build(this);
	}

	@Override
	protected void m_7456_(LevelAccessor worldIn, BlockPos pos, BlockState state) {
		// A block entity is looked up only for states that report having one; in every other case
		// null is passed on.
		BlockEntity tileentity = state.m_155947_() ? worldIn.m_7702_(pos) : null;
		Block.m_49892_(state, worldIn, pos, tileentity);
	}
	
	@SuppressWarnings("deprecation")
	@Override
	protected boolean m_5486_(FluidState fluidState, BlockGetter blockGetter, BlockPos pos, Fluid fluid, Direction direction) {
		// Returns true only for downward flow from a fluid that lacks the FluidTags.f_13131_ tag;
		// any other direction gives false.
		return direction == Direction.DOWN && !fluid.m_205067_(FluidTags.f_13131_);
	}

	@Override
	public VLID getID() {
		return id;
	}
	
	public VLFlowingFluidForge getFlowing() {
		return flowingFluid;
	}
	public VLFlowingFluidForge getSource() {
		return sourceFluid;
	}
	
	@Override
	protected boolean m_6760_(){
		return fluidProps.canSourcesMultiply();
	}
	
	@Override
	public int m_6719_(LevelReader levelReader){
		return fluidProps.getSlopeFindDistance();
	}
	
	@Override
	public int m_6713_(LevelReader levelReader){
		return fluidProps.getLevelsDecreasedPerBlock();
	}
	
	@Override
	public Item m_6859_() {
		// With no bucket linked, a fixed item from Items is returned instead of null.
		return bucketFluid != null ? bucketFluid : Items.f_41852_;
	}
	
	@Override
	public int m_6718_(LevelReader levelReader){
		return fluidProps.getTickRate();
	}
	
	@Override
	protected float m_6752_(){
		return fluidProps.getExplosionResistance();
	}
	
	@Override
	protected BlockState m_5804_(FluidState state) {
		// setBlockFluid must have run first. This takes the block's default state and copies this
		// state's m_76092_ value into its LiquidBlock.f_54688_ property.
		return blockFluid.m_49966_().m_61124_(LiquidBlock.f_54688_, Integer.valueOf(m_76092_(state)));
	}
	
	@Override
	public boolean m_6212_(Fluid fluidIn){
		// Compares by identity, so only the two fluids of this linked pair match, not another set
		// that shares the same props.
		return fluidIn == sourceFluid || fluidIn == flowingFluid;
	}
	
	@NotNull
	public VLFlowingFluidForge setFlowingFluid(VLFlowingFluidForge flowingFluid) {
		this.flowingFluid = flowingFluid;
		return this;
	}
	
	@NotNull
	public VLFlowingFluidForge setSourceFluid(VLFlowingFluidForge sourceFluid) {
		this.sourceFluid = sourceFluid;
		return this;
	}
	
	@NotNull
	public VLFlowingFluidForge setBucketFluid(BucketItem bucketFluid) {
		this.bucketFluid = bucketFluid;
		return this;
	}

	public VLFlowingFluidForge setBlockFluid(VLFlowingFluidForgeBlock blockFluid) {
		this.blockFluid = blockFluid;
		return this;
	}
	
	/**
	 * Returns the linked fluids as they were set, which are null until the setters run.
	 */
	public Fluid m_5613_() {
		return this.getSource();
	}
	
	public Fluid m_5615_() {
		return this.getFlowing();
	}

	public static class Source extends VLFlowingFluidForge {
		public Source(VLID id, FlowingFluidProps fluidProps, FluidAttributes.Builder fluidAttributes) {
			super(id, fluidProps, fluidAttributes);
		}
		
		@Override
		public boolean m_7444_(FluidState state) {		
			// A Source always reports true here and a fixed 8 below, so it needs no state
			// property.
			return true;
		}

		@Override
		public int m_7430_(FluidState state) {		
			return 8;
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
	
	public static class Flowing extends VLFlowingFluidForge {
		public Flowing(VLID id, FlowingFluidProps fluidProps, FluidAttributes.Builder fluidAttributes) {
			super(id, fluidProps, fluidAttributes);
			// Sets f_75948_ to 7 on the default state. This works only because m_7180_ below adds
			// that property to the state definition.
			this.m_76142_(this.m_76144_().m_61090_().m_61124_(f_75948_, 7));
		}
		
		@Override
		public boolean m_7444_(FluidState state) {		
			return false;
		}

		@SuppressWarnings("deprecation")
		@Override
		public int m_7430_(@NotNull FluidState state) {
			// The value is read from the state, so each flowing state carries its own number.
			return state.m_61143_(f_75948_);
		}
		
		@Override
		protected void m_7180_(StateDefinition.Builder<Fluid, FluidState> builder) {
			super.m_7180_(builder);
			builder.m_61104_(new Property[] { f_75948_ });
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
