/*
 * Combines modifier values from block entities at a set of positions, spreading the work over
 * several calls. setScannable stores the positions and fills a queue, and each scanAttributes call
 * reads at most scanRate of them, adding matching attribute values to per-attribute lists. When
 * the queue is empty, the lists are reduced with getFinalized into the inherited finalizedValues,
 * and the queue and lists are rebuilt for the next pass. getFinalValue therefore reports the last
 * completed pass.
 */
package com.evvevik.vlib.modifier;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Queues;
import com.evvevik.vlib.modifier.attribute.Attribute;
import com.evvevik.vlib.modifier.attribute.AttributeID;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Queue;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;

public class TileModifierHandler extends AbstractModifierHandler {

    private BlockEntity tile;
    protected Collection<BlockPos> modifiers = Lists.newArrayList();
    /**
     * Positions read per scanAttributes call; the one-argument constructor uses 3.
     */
    protected final int scanRate;
    protected Queue<BlockPos> queue = Queues.newArrayDeque();

    /**
     * Holds the values gathered in the current pass. resetQueue replaces it with fresh empty
     * lists, so one pass never mixes with the one before.
     */
    protected Map<Attribute, List<Object>> values = Maps.newHashMap();

    public TileModifierHandler(BlockEntity tile) {
        this(tile, 3);
    }

    public TileModifierHandler(BlockEntity tile, int scanRate) {
        this.tile = tile;
        this.scanRate = scanRate;
    }

    @Override
    public void scanAttributes() {
        processUnScanned();
        // With 7 positions and a scanRate of 3, calls read 3, 3 and then 1 position, and the third
        // call finalizes. With no positions, every call finalizes.
        if (queue.isEmpty()) finalCalculate();
    }

    private void processUnScanned() {
        Level level = this.tile.m_58904_();
        for (int i = 0; i < this.scanRate; i++) {
            if (queue.isEmpty()) break;
            BlockPos pos = queue.poll();
            BlockEntity blockEntity = level.m_7702_(pos);
            if (blockEntity instanceof IModifierTile) {
                IModifierTile modifier = (IModifierTile) blockEntity;
                CompoundTag nbt = modifier.getAttributeTag();
                if (nbt != null && !nbt.m_128456_()) {
                    for (Attribute atr : scannable) {
                        if (atr.hasAttribute(nbt)) {
                            Object data = atr.readFromNBT(nbt);
                            if (data != null) {
                                values.computeIfPresent(atr, (k, v) -> {
                                    v.add(data);
                                    return v;
                                });
                            }
                        }
                    }
                }
            }
        }
    }

    private void finalCalculate() {
        Map<Attribute, List<Object>> map = this.values;
        for (Attribute attribute : map.keySet()) {
            Object finalValue = attribute.getFinalized(map.get(attribute));
            finalizedValues.put(attribute.getID(), finalValue);
        }
        resetQueue();
    }

    private void resetQueue() {
        queue.clear();
        queue.addAll(modifiers);
        this.values = Maps.newHashMap();
        // Keys come from scannable as it is at reset time, so attribute changes take effect from
        // the next pass.
        for (Attribute attribute : scannable) {
            values.put(attribute, new ArrayList<>());
        }
    }

    public void setScannable(Collection<BlockPos> collection) {
        this.modifiers = collection;
        resetQueue();
    }

    public Object getFinalValue(AttributeID id) {
        // Returns null both for an ID not yet finalized and for a stored null value.
        if (this.finalizedValues.containsKey(id)) {
            return this.finalizedValues.get(id);
        } else return null;
    }

    @Override
    public String toString() {
        return "TileModifierHandler{" +
                "super:" + super.toString()+
                ", tile=" + tile +
                ", modifiers=" + modifiers +
                ", scanRate=" + scanRate +
                ", queue=" + queue +
                ", values=" + values +
                '}';
    }
}
