/*
 * Splits a modular tile's tick by side: after Module's own tick, either the server path or the
 * client path runs, and then the common path runs on both sides. Each path calls a handler set on
 * the builder, then the same method on every sidedModules entry in the order they were added. The
 * builder puts each built sub-module into the inherited subModules list, and also into
 * sidedModules when it implements ISidedTickerModule. It replaces any unset handler with a no-op.
 */
package com.evvevik.vlib.core.obj.tileentity.module;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModularTile;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModuleBuilder;
import com.evvevik.vlib.core.obj.tileentity.module.base.ISidedTickerModule;
import com.evvevik.vlib.core.obj.tileentity.module.base.ITickClient;
import com.evvevik.vlib.core.obj.tileentity.module.base.ITickCommon;
import com.evvevik.vlib.core.obj.tileentity.module.base.ITickServer;

import java.util.List;

import net.minecraft.world.level.block.entity.BlockEntity;

public class SidedTickerModule extends Module implements ITickClient, ITickCommon, ITickServer
{

    protected volatile          ITickClient                 clientTick;

    protected volatile          ITickCommon                 commonTick;

    protected volatile          ITickServer                 serverTick;

    // Sub-modules that are ticked on each side along with this module. Modules passed to addModule that
    // implement ISidedTickerModule are added to this list.
    protected volatile          List<? extends ISidedTickerModule> sidedModules;

    protected SidedTickerModule()
    {
    }

    @Override
    public <T extends BlockEntity & IModularTile> void tick( T te )
    {
        // super.tick runs before any sided handler, and commonTick runs last on either side.
        super.tick(te);
        // A false result from the check on te's level selects the server path; a true result
        // selects the client path.
        if (!te.m_58904_().m_5776_())
        {
            serverTick();
        }
        else
        {
            clientTick();
        }
        commonTick();
    }

    @Override
    public void clientTick()
    {
        clientTick.clientTick();
        // The module's own handler runs before the sub-modules; a subclass that overrides this
        // without calling super skips both.
        sidedModules.forEach(m -> m.clientTick());
    }

    @Override
    public void commonTick()
    {
        commonTick.commonTick();
        sidedModules.forEach(m -> m.commonTick());
    }

    @Override
    public void serverTick()
    {
        serverTick.serverTick();
        sidedModules.forEach(m -> m.serverTick());
    }


    public static final class Builder extends AbstractBuilder<SidedTickerModule, Builder>
    {
        protected Builder()
        {
        }

        @Override
        protected SidedTickerModule newModule()
        {
            return new SidedTickerModule();
        }

        @Override
        public Builder thisBuilder()
        {
            return this;
        }

    }

    @SuppressWarnings("unchecked")
    // The BUILDER generic represents the type of the builder class being extended
    public static abstract class AbstractBuilder<MODULE extends SidedTickerModule, BUILDER extends AbstractBuilder<MODULE, ?>>
            extends Module.AbstractBuilder<MODULE, BUILDER>
    {

        protected ITickClient tickClient;

        protected ITickCommon tickCommon;

        protected ITickServer tickServer;

        /**
         * Shared with the built module: addInternals hands this same list to the module rather
         * than a copy.
         */
        protected List<ISidedTickerModule> sidedModules = Lists.newArrayList();

        protected AbstractBuilder()
        {
        }

        @Override
        protected MODULE addInternals(MODULE module)
        {
            // Unset handlers become no-ops, so the tick methods call them without a null check.
            module.serverTick = tickServer != null ? tickServer : () -> {};
            module.commonTick = tickCommon != null ? tickCommon : () -> {};
            module.clientTick = tickClient != null ? tickClient : () -> {};
            module.sidedModules = sidedModules;
            return super.addInternals(module);
        }


        @Override
        public BUILDER addModule(IModuleBuilder<? extends Module, ? extends Module.AbstractBuilder> builder)
        {
            if (builder != null)
            {
                final Module m = builder.build();

                subModules.add(m);

                if (m instanceof ISidedTickerModule)
                {
                    sidedModules.add((ISidedTickerModule) m);
                }

            }
            return thisBuilder();
        }

        public BUILDER clientTick(ITickClient tick)
        {
            this.tickClient = tick;
            return thisBuilder();
        }

        public BUILDER commonTick(ITickCommon tick)
        {
            this.tickCommon = tick;
            return thisBuilder();
        }

        public BUILDER serverTick(ITickServer tick)
        {
            this.tickServer = tick;
            return thisBuilder();
        }

    }

}
