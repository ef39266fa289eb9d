package com.evvevik.vlib.core.obj.fluid.base;

import com.evvevik.vlib.core.obj.block.VLFlowingFluidBlock;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.obj.fluid.VLFlowingFluid;
import com.evvevik.vlib.core.obj.fluid.VLFluidType;
import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.wrapped.RegistryNames;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.core.util.wrapped.VLItemGroup;
import com.evvevik.vlib.core.util.wrapped.VLRegistry;
import com.evvevik.vlib.integration.forge.fluid.FlowingFluidProps;

import net.minecraft.world.item.BucketItem;
import net.minecraft.world.item.Items;
import net.minecraftforge.fluids.FluidType;

/**
 * A class that contains the logic to create and register a VLFlowingFluid, and its associated items and blocks
 */
public class FluidCreator {
    private final FluidType type;

    private VLFlowingFluid source;
    private VLFlowingFluid flowing;

    private BucketItem bucket;
    private VLFlowingFluidBlock block;

    private boolean enableBucket;

    /**
     * Instantiates a new fluid builder with the given properties
     * @param modid the mod ID to use for registry names and identifiers
     * @param fluid the name of the fluid
     * @param fluidProps the instance properties to use for this fluid
     * @param enableBucket whether a bucket should be automatically created for this fluid
     * @param group the item group to house this fluid's bucket in (if enabled)
     * @param stillTexture the still texture to use for this fluid
     * @param flowingTexturte the flowing texture to use for this fluid
     * @param color the color of the texture in RGB form
     */
    public FluidCreator(String modid, String fluid, FluidInstanceProps fluidProps, boolean enableBucket, VLItemGroup group, String stillTexture, String flowingTexturte, int color) {
        this.enableBucket = enableBucket;

        // The fluid type, both fluid variants and the bucket all share the modid:fluid base ID, so
        // the fluid name must be unique within the mod.
        type = RegistryNames.name(new VLFluidType(FluidType.Properties.create().descriptionId("fluid_type." + modid + "." + fluid),
                new VLID(modid + ":" + stillTexture), new VLID(modid + ":" + flowingTexturte),
                color
            ), new VLID(modid + ":" + fluid));

        FlowingFluidProps props = new FlowingFluidProps(VLMaterial.WATER);
        props.doesNotBlockMovement()
             .strength(fluidProps.explosionResistance);
        props.setCanSourcesMultiply(fluidProps.canSourcesMultiply)
             .setSlopeFindDistance(fluidProps.slopeFindDistance)
             .setLevelsDecreasedPerBlock(fluidProps.levelsDecreasedPerBlock)
             .setTickRate(fluidProps.tickRate)
             .setExplosionResistance(fluidProps.explosionResistance);

        // Source and flowing use the same props and type; only their IDs differ, with the flowing
        // one prefixed "flowing_", e.g. "mymod:flowing_oil".
        source = new VLFlowingFluid.Source(new VLID(modid + ":" + fluid), props, type);
        flowing = new VLFlowingFluid.Flowing(new VLID(modid + ":flowing_" + fluid), props, type);
        // Each variant must point at both itself and its partner before the bucket or block are
        // built, since both look the fluid up through getSource.
        source = source.setSourceFluid(source).setFlowingFluid(flowing);
        flowing = flowing.setSourceFluid(source).setFlowingFluid(flowing);

        if (enableBucket) {
            // this::getSource defers the lookup, so the bucket reads the source field at call time
            // rather than capturing it now.
            bucket = new BucketItem(this::getSource, new ItemProps()
                    .craftRemainder(Items.f_42446_)
                    .maxStackSize(1)
                    .getItemProperties());

            RegistryNames.name(bucket, new VLID(modid + ":" + fluid + "_bucket"));
            // A null group is allowed and simply leaves the bucket out of every item group.
            if (group != null) group.addItem(bucket);
        }

        block = new VLFlowingFluidBlock(this::getSource, new VLID(modid + ":" + fluid + "_block"), new BlockProps(VLMaterial.WATER)
                .doesNotBlockMovement().strength(fluidProps.explosionResistance).noLootTable());

        // When buckets are disabled, bucket is still null here, so both variants receive a null
        // bucket and callers must handle that.
        source.setBlockFluid(block).setBucketFluid(bucket); // Assign block and bucket to proper fluid variants
        flowing.setBlockFluid(block).setBucketFluid(bucket);
    }

    /**
     * @return the fluid type associated with this fluid
     */
    public FluidType getType() {
        return type;
    }

    /**
     * @return the source fluid
     */
    public VLFlowingFluid getSource() {
        return source;
    }

    /**
     * @return the flowing fluid
     */
    public VLFlowingFluid getFlowing() {
        return flowing;
    }

    /**
     * @return the bucket
     */
    public BucketItem getBucket() {
        return bucket;
    }

    /**
     * @return the fluid block
     */
    public VLFlowingFluidBlock getBlock() {
        return block;
    }

    /**
     * A universal method to register all of the elements of this fluid
     * @param registry the VLRegistry instance associated with this mod
     */
    public void register(VLRegistry registry) {
        // Registration order follows dependency order: type, then fluids, then the block that
        // wraps the source; the bucket is registered only if it was created.
        registry.registerFluidType(type);
        registry.registerFluid(source);
        registry.registerFluid(flowing);
        registry.registerBlock(block);
        if (enableBucket) registry.registerItem(bucket);
    }

    /**
     * Fluid instance properties in a builder format
     */
    public static class FluidInstanceProps {
        /**
         * Sources multiply when on top of a solid block
         */
        protected boolean canSourcesMultiply = false;
        /**
         * How many block the fluid moves to look for a hole
         */
        protected int slopeFindDistance = 4;
        /**
         * How many levels the fluid flows when moving across floor
         */
        protected int levelsDecreasedPerBlock = 1;
        /**
         * How many ticks it takes to spread from one block to another
         * Ticks happen by default every 1/20 of a second
         */
        protected int tickRate = 5;
        /**
         * The explosion resistance of the fluid if it is made into a block
         */
        protected float explosionResistance = 100.0f;

        /**
         * @param opt whether the sources of this fluid should multiply when on top of a solid block
         * @return this instance
         */
        public FluidInstanceProps setCanSourcesMultiply(boolean opt) {
            canSourcesMultiply = opt;
            return this;
        }

        /**
         * @param sfd how many blocks the fluid moves to search for a hole
         * @return this instance
         */
        public FluidInstanceProps setSlopeFindDistance(int sfd) {
            slopeFindDistance = sfd;
            return this;
        }

        /**
         * @param levels how many levels the fluid flows as it moves across floors
         * @return this instance
         */
        public FluidInstanceProps setLevelsDecreasedPerBlock(int levels) {
            levelsDecreasedPerBlock = levels;
            return this;
        }

        /**
         * @param tickRate how many ticks it takes to move from one block to another
         * @return this instance
         */
        public FluidInstanceProps setTickRate(int tickRate) {
            this.tickRate = tickRate;
            return this;
        }

        /**
         * @param resistance global explosion resistance of the fluid
         * @return this instance
         */
        public FluidInstanceProps setExplosionResistance(float resistance) {
            this.explosionResistance = resistance;
            return this;
        }
    }
}
