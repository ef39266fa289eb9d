/*
 * Builds one full fluid set for a mod: a still fluid, a flowing fluid, one liquid block shared by
 * both and, if enabled, a bucket. The constructor creates and cross-links every object, so it must
 * finish before register is called. register then adds the two fluids, then the block, then the
 * bucket. Every ID is the modid plus a form of the fluid name, so modid "mymod" and fluid "oil"
 * give "mymod:oil", "mymod:flowing_oil", "mymod:oil_block" and "mymod:oil_bucket".
 */
package com.evvevik.vlib.integration.forge.fluid;

import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.integration.forge.block.VLFlowingFluidForgeBlock;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.material.Material;
import net.minecraftforge.fluids.FluidAttributes;

public class ForgeFluidCreator{
	private VLFlowingFluidForge source;
	private VLFlowingFluidForge flowing;
	private BucketItem bucket;
	private VLFlowingFluidForgeBlock block;
	/**
	 * When this is false the bucket is never created and stays null, so register skips it.
	 */
	private boolean enableBucket;
	
	public ForgeFluidCreator(String modid, String fluid, FluidInstanceProps fluidProps, boolean enableBucket, CreativeModeTab group, String stillTexture, String flowingTexturte, int color) {
		this.enableBucket = enableBucket;
		
		//Create fluid attributes
		FluidAttributes.Builder attributes = FluidAttributes
				.builder(new VLID(modid + ":" + stillTexture), new VLID(modid + ":" + flowingTexturte))
				.color(color);
		
		//Create standard properties
		FlowingFluidProps props = new FlowingFluidProps(Material.f_76305_);
		// explosionResistance also sets the strength here, so one value drives both.
		props.doesNotBlockMovement().strength(fluidProps.explosionResistance);
		
		//Modify properties
		props
			.setCanSourcesMultiply(fluidProps.canSourcesMultiply)
			.setSlopeFindDistance(fluidProps.slopeFindDistance)
			.setLevelsDecreasedPerBlock(fluidProps.levelsDecreasedPerBlock)
			.setTickRate(fluidProps.tickRate)
			.setExplosionResistance(fluidProps.explosionResistance);
		
		//Create main fluids
		source = new VLFlowingFluidForge.Source(new VLID(modid + ":" + fluid), props, attributes);
		// Both fluids receive the same props and attributes objects, so any later change to either
		// one reaches both fluids.
		flowing = new VLFlowingFluidForge.Flowing(new VLID(modid + ":flowing_" + fluid), props, attributes);
		// Each setter returns the same instance, so this reassignment keeps the object and only
		// links it to itself as source and to flowing.
		source = source.setSourceFluid(source).setFlowingFluid(flowing);
		// Both fluids now point to the same source and flowing pair, which their identity checks
		// and their source and flowing lookups rely on.
		flowing = flowing.setSourceFluid(source).setFlowingFluid(flowing);
		
		//Create and set associated items
		//Create bucket
		if(enableBucket) {
			// The bucket gets a method reference, so it reads the creator's source field each time
			// it asks for its fluid. Its stack size is capped at one.
			bucket = new BucketItem(this::getSource, (new ItemProps()).craftRemainder(Items.f_42446_).maxStackSize(1).tab(group).getItemProperties());
			bucket.setRegistryName(new VLID(modid + ":" + fluid + "_bucket"));
		}
		
		//Create fluid block
		block = new VLFlowingFluidForgeBlock(this::getSource, new VLID(modid + ":" + fluid + "_block"), (new BlockProps(Material.f_76305_)).doesNotBlockMovement().strength(fluidProps.explosionResistance).noDrops());
		
		//Assign all created fluids/items
		source.setBlockFluid(block).setBucketFluid(bucket);
		// With the bucket disabled this passes null, and the fluids then return a fixed item from
		// Items as their bucket.
		flowing.setBlockFluid(block).setBucketFluid(bucket);
	}
	
	public VLFlowingFluidForge getSource() {
		return source;
	}
	
	public VLFlowingFluidForge getFlowing() {
		return flowing;
	}
	
	public BucketItem getBucket() {
		return bucket;
	}

	public VLFlowingFluidForgeBlock getBlock() {
		return block;
	}

	public void register(VLRegistry registry) {
		registry.registerFluid(source);
		registry.registerFluid(flowing);
		registry.registerBlock(block);
		// This skip matches the null bucket. getBucket also returns null in that case.
		if(enableBucket) registry.registerItem(bucket);
	}
	
	/**
	 * Per-fluid tuning values that the creator's constructor copies into FlowingFluidProps. Any
	 * value left unset keeps its default, and each setter returns this so calls can be chained.
	 */
	public static class FluidInstanceProps{
		protected boolean canSourcesMultiply = false;
		protected int slopeFindDistance = 4;
		protected int levelsDecreasedPerBlock = 1;
		protected int tickRate = 5;
		protected float explosionResistance = 100.0f;
		
		public FluidInstanceProps setCanSourcesMultiply(boolean opt) {
			canSourcesMultiply = opt;
			return this;
		}
		
		public FluidInstanceProps setSlopeFindDistance(int sfd) {
			slopeFindDistance = sfd;
			return this;
		}
		
		public FluidInstanceProps setLevelsDecreasedPerBlock(int levels) {
			levelsDecreasedPerBlock = levels;
			return this;
		}
		
		public FluidInstanceProps setTickRate(int tickRate) {
			this.tickRate = tickRate;
			return this;
		}
		
		public FluidInstanceProps setExplosionResistance(float resistance) {
			this.explosionResistance = resistance;
			return this;
		}
	}
}
