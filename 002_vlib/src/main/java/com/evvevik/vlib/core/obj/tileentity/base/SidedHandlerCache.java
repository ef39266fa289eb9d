package com.evvevik.vlib.core.obj.tileentity.base;

import java.util.Arrays;

import net.minecraft.core.Direction;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.common.util.NonNullSupplier;

/**
 * The handler optionals a tile hands out, one per side with the last for a null side. Each is made
 * on first request and kept, so a neighbour that caches it learns through invalidate when the tile
 * is removed.
 */
public class SidedHandlerCache {

    /**
     * One slot per direction plus a last slot for the null side, so seven in all.
     */
    private final LazyOptional<?>[] handlers = new LazyOptional<?>[Direction.values().length + 1];

    public <T> LazyOptional<T> get(Direction side, NonNullSupplier<T> handler) {
        // A null side takes the last slot; every other side uses its ordinal.
        int index = side == null ? handlers.length - 1 : side.ordinal();
        if (handlers[index] == null)
            handlers[index] = LazyOptional.of(handler);
        // Later calls for the same side ignore their supplier and return the first optional, cast
        // to T without a check.
        return handlers[index].cast();
    }

    /**
     * Ends every optional handed out; they stay empty until revive.
     */
    public void invalidate() {
        // Slots never requested are still null and are skipped.
        for (LazyOptional<?> handler : handlers)
            if (handler != null)
                handler.invalidate();
    }

    /**
     * Forgets the ended optionals, so the next request makes new ones.
     */
    public void revive() {
        Arrays.fill(handlers, null);
    }
}
