/*
 * Skips a module's whole tick when an AccelerationDisabler reports, through its isSameTick check
 * on the tile's level, that the call should be dropped. Otherwise ticking continues through
 * Module.tick. The disabler is built from a boolean provider passed to the builder's constructor.
 */
package com.evvevik.vlib.core.obj.tileentity.module;

import com.evvevik.vlib.core.obj.tileentity.base.tick.AccelerationDisabler;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModularTile;
import com.evvevik.vlib.core.util.logic.lambda.Provider;

import net.minecraft.world.level.block.entity.BlockEntity;

public class NoAccelerationModule extends Module
{

    protected volatile          AccelerationDisabler        disabler;

    protected NoAccelerationModule()
    {
    }

    @Override
    public <T extends BlockEntity & IModularTile> void tick(T te)
    {
        // When isSameTick returns true, super.tick is never called, so no part of Module's tick
        // runs for that call.
        if (disabler.isSameTick(te.m_58904_()))
        {
            return;
        }
        super.tick(te);
    }

    public static final class Builder extends AbstractBuilder<NoAccelerationModule, Builder>
    {

        protected Builder(Provider<Boolean> disableAcceleration)
        {
            super(disableAcceleration);
        }

        @Override
        protected NoAccelerationModule newModule()
        {
            return new NoAccelerationModule();
        }

        @Override
        public Builder thisBuilder()
        {
            return this;
        }

    }

    public static abstract class AbstractBuilder<MODULE extends NoAccelerationModule, BUILDER extends AbstractBuilder<MODULE, ?>>
            extends
            Module.AbstractBuilder<MODULE, BUILDER>
    {

        /**
         * Held only until addInternals wraps it in a new AccelerationDisabler; there is no setter,
         * so it must come through the constructor.
         */
        private Provider<Boolean> disableAcceleration;

        protected AbstractBuilder(Provider<Boolean> disableAcceleration)
        {
            super();
            this.disableAcceleration = disableAcceleration;
        }

        @Override
        protected MODULE addInternals(MODULE module)
        {
            // Each built module gets its own AccelerationDisabler around the provider given to the
            // builder.
            module.disabler = new AccelerationDisabler(disableAcceleration);
            return super.addInternals(module);
        }

    }

}
