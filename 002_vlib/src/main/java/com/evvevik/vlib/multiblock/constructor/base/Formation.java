package com.evvevik.vlib.multiblock.constructor.base;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.math.BlockOffset;
import com.evvevik.vlib.multiblock.Structure;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.obj.tile.impl.ControllerTile;

import java.util.Map;
import java.util.Queue;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.block.entity.BlockEntity;

/**
 * Holds on to which offsets of a structure the controller has claimed. On the client only the synced formed flag is
 * known, so the formed state is taken from that flag there.
 *
 */
public class Formation implements INBTSerializer {

    /**
     * The BlockEntity.
     */
    protected BlockEntity te;

    /**
     * A map of all the offsets and their statuses of what has been found by the controller/constructor.
     */
    protected Map<BlockOffset, Boolean> claimed;

    /**
     * the flag that signals that the formation has tentatively been marked as formed
     */
    protected boolean formed = false;

    /**
     * Creates a new, blank Formation.
     */
    public Formation (ControllerTile te) {
        this.te = te;
        claimed = Maps.newHashMap();
    }

    /**
     * If this controller is empty and/or if it is still unformed it will return false.
     *
     * @return whether or not this controller is completely constructed or not
     */
    public boolean isFormed () {
        // On the client the claimed map is never filled, so the synced flag is the only source; on
        // the server an empty map counts as not formed.
        if (te.m_58904_().m_5776_())
            return formed;
        return !claimed.isEmpty() && !claimed.containsValue(false);
    }

    /**
     * Whether or not the formation of this multiblock has a collection of formed and unformed blocks.
     *
     * @return formed blocks and unformed blocks
     */
    public boolean isPartiallyFormed () {
        // a partially formed state is one that lays between completely formed
        // and not formed at all
        // so to be simple, we need to have something that is formed AND
        // unformed
        return claimed.containsValue(true) && claimed.containsValue(false);
    }

    /**
     * Tests if there is anything that is unformed
     * 
     * @return if there is something unformed
     */
    public boolean isPartiallyUnformed () {
        return claimed.containsValue(false);
    }

    /**
     * Returns true if the claimed blocks list is empty or every block is unformed.
     *
     * @return whether or not the structure is unformed.
     */
    public boolean isUnformed () {
        // An empty map also counts as unformed, so isFormed and isUnformed are both false before
        // setup is called.
        return !claimed.containsValue(true);
    }

    public void setup (Structure structure) {
        // Replaces the whole map, dropping any earlier claim state; every offset the structure
        // lists starts from the value it supplies.
        claimed = structure.getBlankClaimedStateMap();
    }

    public void setClaimed (BlockOffset offset, boolean value) {
        // Offsets outside the current structure are ignored, so the key set stays exactly what
        // setup installed.
        if (claimed.containsKey(offset)) {
            claimed.put(offset, value);
        }
    }

    public boolean check (BlockOffset offset) {
        // Unknown offsets read as unclaimed rather than failing on a null unboxing.
        if (!claimed.containsKey(offset)) {
            return false;
        }
        return claimed.get(offset);
    }

    public void populateQueueWithAll (Structure structure, Queue<Map.Entry<BlockOffset, Component>> queue) {
        // Every offset is queued whether claimed or not, in the map's unordered iteration order.
        for (BlockOffset offset : claimed.keySet()) {
            final Component comp = structure.getComponent(offset);
            queue.add(Maps.immutableEntry(offset, comp));
        }
    }

    public void populateQueueWithClaimed (Structure structure, Queue<Map.Entry<BlockOffset, Component>> queue) {
        for (BlockOffset offset : claimed.keySet()) {
            if (claimed.get(offset)) {
                queue.add(Maps.immutableEntry(offset, structure.getComponent(offset)));
            }
        }
    }

    public void populateQueueWithUnClaimed (Structure structure, Queue<Map.Entry<BlockOffset, Component>> queue) {
        for (BlockOffset offset : claimed.keySet()) {
            if (!claimed.get(offset)) {
                queue.add(Maps.immutableEntry(offset, structure.getComponent(offset)));
            }
        }
    }

    /**
     * Sets the formed flag used on the client.
     */
    public void setFormed (boolean value) {
        this.formed = value;
    }

    @Override
    public CompoundTag serializeNBT () {
        CompoundTag nbt = new CompoundTag();
        // Only the derived formed state is written, never the per-offset claims; the client
        // rebuilds nothing but the flag from this.
        nbt.m_128379_("formed", isFormed());
        return nbt;
    }

    @Override
    public void deserializeNBT (CompoundTag nbt) {
        setFormed(nbt.m_128471_("formed"));
    }

}
