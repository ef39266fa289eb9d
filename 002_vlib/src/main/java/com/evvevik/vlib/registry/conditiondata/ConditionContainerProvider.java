package com.evvevik.vlib.registry.conditiondata;

import com.evvevik.vlib.core.protection.PlayerID;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;

import net.minecraft.world.level.dimension.DimensionType;

/**
 * Resolves the condition container of a scope for one user (a tile, a recipe view): the global
 * container, the container of the user's dimension, or the container of the user's player. The
 * dimension and the player are asked for at each lookup, so they may change over time.
 */
public class ConditionContainerProvider {

    protected final ConditionDataContainer global;
    protected final Provider<DimensionType> dim;
    protected final Provider<PlayerID> player;

    public ConditionContainerProvider(ConditionDataContainer global, Provider<DimensionType> dim, Provider<PlayerID> player) {
        this.global = global;
        this.dim = dim;
        this.player = player;
    }

    /**
     * Returns null for a missing container: no global data yet, no dimension or no player.
     */
    public ConditionDataContainer get(ConditionScope scope) {
        // A null scope throws NullPointerException on the switch. A scope added to ConditionScope
        // without a case here falls through to the null at the end.
        switch (scope) {
            case GLOBAL:
                // The same instance for every lookup, since it is fixed at construction. It may be
                // null until global data exists.
                return global;
            case DIMENSION:
                return ConditionDataContainerHandler.getInstance().getDimensionDatabase(dim.request());
            case PLAYER:
                return ConditionDataContainerHandler.getInstance().getPlayerDatabase(player.request());
        }
        // Reached only by a scope with no case above.
        return null;
    }

}
