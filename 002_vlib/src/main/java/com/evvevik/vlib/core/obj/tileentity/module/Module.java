package com.evvevik.vlib.core.obj.tileentity.module;

import com.google.common.collect.ImmutableList;
import com.google.common.collect.Lists;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModularTile;
import com.evvevik.vlib.core.obj.tileentity.module.base.IModuleBuilder;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * One unit of tile behaviour. The base module only ticks, saves and loads its sub-modules, in the
 * order they were added to its builder.
 */
public class Module
{

    /**
     * The shown builder replaces this list whole with an immutable copy, so it is never changed in
     * place.
     */
    protected volatile          List<Module>                subModules = ImmutableList.of();

    protected Module()
    {
    }

    public <T extends BlockEntity & IModularTile> void tick(T te)
    {
        for (Module m : subModules)
        {
            m.tick(te);
        }
    }

    /**
     * Each sub-module saves into its own tag under "sub" and its index, so two sub-modules may use
     * the same keys. A sub-module that writes nothing leaves no tag.
     */
    public CompoundTag save(CompoundTag nbt, SaveDataType type)
    {
        // Keys come from the index, so inserting, removing or reordering sub-modules makes old
        // saves load into the wrong sub-module.
        for (int i = 0; i < subModules.size(); i++)
        {
            subModules.get(i).saveUnder(nbt, "sub" + i, type);
        }
        return nbt;
    }

    /**
     * Saves into its own tag under the key, and leaves no tag when it writes nothing
     */
    public void saveUnder(CompoundTag nbt, String key, SaveDataType type)
    {
        // Calls save through the instance, so a subclass's override writes into this own tag.
        CompoundTag own = save(new CompoundTag(), type);
        if (!own.m_128456_())
        {
            nbt.m_128365_(key, own);
        }
    }

    public void load(CompoundTag nbt, SaveDataType type)
    {
        // Reads the same index keys save wrote, so the sub-module list must match in order and
        // length.
        for (int i = 0; i < subModules.size(); i++)
        {
            subModules.get(i).loadUnder(nbt, "sub" + i, type);
        }
    }

    /**
     * Loads from its own tag under the key, when there is one
     */
    public void loadUnder(CompoundTag nbt, String key, SaveDataType type)
    {
        // A missing tag leaves the sub-module as it was, so data saved before it existed still
        // loads.
        if (nbt.m_128441_(key))
        {
            load(nbt.m_128469_(key), type);
        }
    }

    /**
     * Builder for a plain module that only holds sub-modules.
     */
    public static final class Builder extends AbstractBuilder<Module, Builder>
    {
        protected Builder()
        {
        }

        @Override
        protected Module newModule()
        {
            return new Module();
        }

        @Override
        public Builder thisBuilder()
        {
            return this;
        }

    }

    // The BUILDER generic represents the type of the builder class being extended
    public static abstract class AbstractBuilder<MODULE extends Module, BUILDER extends AbstractBuilder<MODULE, ?>>
            implements IModuleBuilder<MODULE, BUILDER>
    {

        protected List<Module> subModules = Lists.newArrayList();

        protected AbstractBuilder()
        {
        }

        protected abstract MODULE newModule();

        /**
         * Returns this typed as the subclass, so chained addModule calls keep the subclass's own
         * methods.
         */
        public abstract BUILDER thisBuilder();

        /**
         * The module gets a copy of the sub-modules added so far, so a builder added to itself (as
         * the controller tiles do) cannot make a module contain itself.
         */
        protected MODULE addInternals(MODULE module)
        {
            // Sub-modules added to the builder after this build do not reach this module.
            module.subModules = ImmutableList.copyOf(subModules);
            return module;
        }

        /**
         * The sub-module is built at once, when it is added. A null builder is ignored.
         */
        public BUILDER addModule(IModuleBuilder<? extends Module, ? extends Module.AbstractBuilder> builder)
        {
            if (builder != null)
            {
                // Module.Builder makes a new module per build, so adding the same builder twice
                // gives two sub-modules with their own state.
                subModules.add(builder.build());
            }
            return thisBuilder();
        }

        @Override
        public MODULE build()
        {
            // Two builds from one builder each get a new module, but they share the same
            // sub-module objects.
            return addInternals(newModule());
        }

    }

}
