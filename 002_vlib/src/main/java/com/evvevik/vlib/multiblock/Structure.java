/*
 * Describes a multiblock shape as components, each owning the block offsets it fills relative to a
 * controller, plus per-component settings, allowed orientations and creative-mode block states.
 * Instances come only from the nested Builder. Builder.addComponent and its mirroring helpers
 * collect offsets, rejecting unregistered components and offsets already taken. build() sorts the
 * components and copies the layouts into a new Structure, defaulting to every orientation when
 * none were given. It also derives an offset-to-component index. The finished Structure answers
 * lookups by component or offset, cycles orientations, counts blocks and formats a requirements
 * list.
 */
package com.evvevik.vlib.multiblock;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.evvevik.vlib.core.util.StyleUtil;
import com.evvevik.vlib.core.util.annotations.NotNull;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.math.BlockOffset;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.component.Component;
import com.evvevik.vlib.multiblock.component.ComponentLayoutList;
import com.evvevik.vlib.multiblock.component.ComponentRegistry;
import com.evvevik.vlib.multiblock.component.ComponentSettings;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentMap;
import java.util.concurrent.CopyOnWriteArrayList;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.MutableComponent;
import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

public final class Structure {

    /**
     * Holds the components in their natural Comparable order as sorted by build; this is the order
     * used by getOrder and getRequirements.
     */
    private volatile CopyOnWriteArrayList<Component> sortedOrder;
    private volatile ConcurrentMap<Component, ComponentLayoutList> layoutListMap;
    private volatile ConcurrentMap<Component, ComponentSettings> settingsMap;
    /**
     * Inverse index of layoutListMap, filled in build; each offset maps to exactly one component
     * because the Builder rejects offsets that are already occupied.
     */
    private volatile ConcurrentMap<BlockOffset, Component> componentMap;
    private volatile CopyOnWriteArrayList<XYZOrientation> validOrientations;
    private volatile ConcurrentMap<Component, BlockState> creativeStates;
    private boolean forwardSymmetrical;

    /**
     * Private so that instances are only produced by Builder.build, which fills every field.
     */
    private Structure() {
        sortedOrder = Lists.newCopyOnWriteArrayList();
        layoutListMap = Maps.newConcurrentMap();
        settingsMap = Maps.newConcurrentMap();
        componentMap = Maps.newConcurrentMap();
        validOrientations = Lists.newCopyOnWriteArrayList();
        creativeStates = Maps.newConcurrentMap();
    }

    /**
     * Returns the live key view of the layout map rather than a copy.
     */
    public Set<Component> getComponents() {
        return layoutListMap.keySet();
    }

    public ComponentLayoutList getLayoutList(Component comp) {
        if (comp == null)
            return null;
        return layoutListMap.get(comp);
    }

    /**
     * Scans every layout list in turn, unlike getComponent(BlockOffset), which uses the prebuilt
     * componentMap; returns null when no list holds the offset.
     */
    public ComponentLayoutList getLayoutList(BlockOffset offset) {
        if (offset == null)
            return null;
        for (ComponentLayoutList list : layoutListMap.values())
            if (list.contains(offset))
                return list;
        return null;
    }

    public ComponentSettings getComponentSettings(Component comp) {
        if (comp == null)
            return null;
        return settingsMap.get(comp);
    }

    public Component getComponent(BlockOffset offset) {
        if (offset == null)
            return null;

        return componentMap.get(offset);
    }

    /**
     * The offset is derived from the two positions by BlockOffset.getOffset and looked up in
     * componentMap; returns null when either position is null or nothing occupies that offset.
     */
    public Component getComponent(BlockPos controller, BlockPos slave) {
        if (controller == null || slave == null)
            return null;

        return getComponent(BlockOffset.getOffset(slave, controller));
    }

    /**
     * Wraps to the first orientation after the last. For example, with [A, B, C] and current C,
     * indexOf gives 2, i becomes 3 and A is returned. When current is not in the list, indexOf
     * gives -1, so i is 0 and the first orientation is returned.
     */
    public XYZOrientation getNextOrientation(XYZOrientation current) {
        int i = validOrientations.indexOf(current) + 1;
        if (i >= validOrientations.size())
            return validOrientations.get(0);
        return validOrientations.get(i);
    }

    /**
     * Returns the structure's own list, which is also the cycle order used by getNextOrientation.
     */
    public List<XYZOrientation> getValidOrientations() {
        return validOrientations;
    }

    public boolean isValidOrientation(@NotNull XYZOrientation orientation) {
        return validOrientations.contains(orientation);
    }

    /**
     * componentMap is a Guava concurrent map, which rejects null keys, so a null offset here
     * throws instead of returning false as contains does.
     */
    public boolean isOffsetOccupied(BlockOffset offset) {
        return componentMap.containsKey(offset);
    }

    public boolean isForwardSymmetrical() {
        return forwardSymmetrical;
    }

    /**
     * Builds a fresh insertion-ordered map with every occupied offset set to false, so a caller
     * can mark offsets as claimed without touching the structure.
     */
    public Map<BlockOffset, Boolean> getBlankClaimedStateMap() {
        Map<BlockOffset, Boolean> r = Maps.newLinkedHashMap();
        for (ComponentLayoutList list : layoutListMap.values())
            for (BlockOffset o : list.getAll())
                r.put(o, false);
        return r;
    }

    public boolean contains(BlockOffset off) {
        if (off == null)
            return false;
        return componentMap.containsKey(off);
    }

    public void place(Level world, Player player, BlockPos controller, XYZOrientation orientation, int lastPlaced) {
    }

    /**
     * Counts only full 64-block stacks per component and sums them; remainders are dropped and not
     * combined across components. For example, components needing 130 and 63 blocks give 130/64 =
     * 2 plus 63/64 = 0, so 2.
     */
    public int calculateTotalStacks() {
        int stacks = 0;
        for (ComponentLayoutList l : layoutListMap.values()) {
            int listStacks = l.getCount() / 64;
            stacks += listStacks;
        }
        return stacks;
    }

    public int getTotalBlocks() {
        int total = 0;
        for (ComponentLayoutList l : layoutListMap.values()) {
            total += l.getCount();
        }
        return total;
    }

    /**
     * Returns the shared sorted list itself, not a copy.
     */
    public List<Component> getOrder() {
        return sortedOrder;
    }

    /**
     * Mutable collector for a Structure. build() passes its sortedOrder list, its creativeStates
     * map and its ComponentLayoutList objects to the Structure by reference, so later changes
     * through this Builder show up in the built structure.
     */
    public static class Builder {

        public static Builder create() {
            return new Builder();
        }

        private volatile CopyOnWriteArrayList<Component> sortedOrder;
        private ConcurrentMap<Component, ComponentLayoutList> layoutListMap;
        private ConcurrentMap<Component, ComponentSettings> settingsMap;
        private CopyOnWriteArrayList<XYZOrientation> validOrientations;
        private ConcurrentMap<Component, BlockState> creativeStates;
        private boolean forwardSymmetrical;

        private Builder() {
            sortedOrder = Lists.newCopyOnWriteArrayList();
            layoutListMap = Maps.newConcurrentMap();
            settingsMap = Maps.newConcurrentMap();
            validOrientations = Lists.newCopyOnWriteArrayList();
            creativeStates = Maps.newConcurrentMap();
            forwardSymmetrical = false;
        }

        /**
         * The Builder keeps no offset index, so every addComponent call scans all layout lists
         * collected so far.
         */
        private boolean isOffsetOccupied(BlockOffset offset) {
            for (ComponentLayoutList list : layoutListMap.values())
                if (list.contains(offset))
                    return true;
            return false;
        }

        /**
         * Runs once per component, on its first addComponent, giving it an empty layout list and
         * default settings.
         */
        private void createBase(Component comp) {
            layoutListMap.put(comp, new ComponentLayoutList(comp));
            settingsMap.put(comp, new ComponentSettings());
        }

        public Builder setForwardSymmetrical() {
            forwardSymmetrical = true;
            return this;
        }

        /**
         * A null component or state is ignored; a second call for the same component replaces its
         * state.
         */
        public Builder addCreativeState(Component comp, BlockState state) {
            if (state != null && comp != null)
                creativeStates.put(comp, state);
            return this;
        }

        /**
         * Re-adds each offset through addComponent, so the same checks apply: an offset already
         * used here throws. If the structure lacks the component, getLayoutList returns null and
         * the loop throws NullPointerException.
         */
        public Builder copy(Structure structure, Component component) {
            ComponentLayoutList cll = structure.getLayoutList(component);
            for (BlockOffset bo : cll.getAll())
                addComponent(component, bo);
            return this;
        }

        /**
         * Copies only offsets for every component; settings, creative states, orientations and
         * forward symmetry of the source are not carried over.
         */
        public Builder copy(Structure structure) {
            for (Component comp : structure.getComponents())
                copy(structure, comp);
            return this;
        }

        /**
         * Null and duplicate orientations are ignored; insertion order is kept and later becomes
         * the cycle order of getNextOrientation.
         */
        public Builder addValidOrientation(XYZOrientation direction) {
            if (direction != null)
                if (!validOrientations.contains(direction)) {
                    validOrientations.add(direction);
                    return this;
                }
            return this;
        }

        public Builder addValidOrientation(XYZOrientation... orientations) {
            for (XYZOrientation o : orientations) {
                addValidOrientation(o);
            }
            return this;
        }

        /**
         * Fails fast in this order: null component, null offset, unregistered component ID, then
         * occupied offset. The occupancy check covers every list, including this component's own
         * list, so adding the same offset twice for one component also throws.
         */
        public Builder addComponent(Component comp, BlockOffset offset) {
            if (comp == null)
                throw new NullPointerException("Component provided was null");

            if (offset == null)
                throw new NullPointerException("BlockOffset provided was null");

            // Components must be registered before a structure uses them, as
            // MMultiblock.setupModule does for MODIFIER_COMPONENT.
            if (!ComponentRegistry.getInstance().isRegistered(comp.getID()))
                throw new RuntimeException("Component with id: " + comp.getID() + " is not registered. Please register in order to use it inside of a Structure.");

            if (isOffsetOccupied(offset))
                throw new RuntimeException("BlockOffset at: " + offset + " is already occupied with another component.");

            if (!layoutListMap.containsKey(comp))
                createBase(comp);

            ComponentLayoutList list = layoutListMap.get(comp);
            list.add(offset);

            return this;
        }

        public Builder addComponent(Component comp, int xOffset, int yOffset, int zOffset) {
            addComponent(comp, new BlockOffset(xOffset, yOffset, zOffset));
            return this;
        }

        /**
         * Mirrors across the plane x = 0. For example, x = 2 adds (2, y, z) and (-2, y, z). When x
         * is 0 the mirror is the same offset, so only one is added; adding it twice would throw as
         * occupied.
         */
        public Builder addComponentParallelX(Component comp, int xOffset, int yOffset, int zOffset) {
            if (xOffset == 0)
                addComponent(comp, xOffset, yOffset, zOffset);
            else {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, -xOffset, yOffset, zOffset);
            }
            return this;
        }

        /**
         * Same as addComponentParallelX, but mirrors the y offset.
         */
        public Builder addComponentParallelY(Component comp, int xOffset, int yOffset, int zOffset) {
            if (yOffset == 0)
                addComponent(comp, xOffset, yOffset, zOffset);
            else {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, xOffset, -yOffset, zOffset);
            }
            return this;
        }

        /**
         * Same as addComponentParallelX, but mirrors the z offset.
         */
        public Builder addComponentParallelZ(Component comp, int xOffset, int yOffset, int zOffset) {
            if (zOffset == 0)
                addComponent(comp, xOffset, yOffset, zOffset);
            else {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, xOffset, yOffset, -zOffset);
            }
            return this;
        }

        /**
         * Adds every copy of the offset under mirroring in x and z and swapping of x and z around
         * the vertical axis; each case adds only distinct offsets, since repeats would throw. For
         * example, (1, 0, 2) yields (±1, 0, ±2) and (±2, 0, ±1), eight offsets. (0, 1, 3) yields
         * (±3, 1, 0) and (0, 1, ±3).
         */
        public Builder addComponentSymmetricalXZ(Component comp, int xOffset, int yOffset, int zOffset) {
            if (xOffset == 0 && zOffset == 0) {
                // The offset (0, 0, 0) is skipped entirely, so nothing is added there.
                if (yOffset == 0)
                    return this;
                addComponent(comp, xOffset, yOffset, zOffset);
            } else if (Math.abs(xOffset) == Math.abs(zOffset)) {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, -xOffset, yOffset, zOffset);

                addComponent(comp, xOffset, yOffset, -zOffset);
                addComponent(comp, -xOffset, yOffset, -zOffset);
            } else if (xOffset == 0 || zOffset == 0) {
                // On an axis, the nonzero magnitude is placed at both signs on both axes, giving
                // four offsets whichever axis it came from.
                int off = Math.max(Math.abs(xOffset), Math.abs(zOffset));
                addComponent(comp, off, yOffset, 0);
                addComponent(comp, -off, yOffset, 0);
                addComponent(comp, 0, yOffset, off);
                addComponent(comp, 0, yOffset, -off);
            } else {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, -xOffset, yOffset, zOffset);

                addComponent(comp, xOffset, yOffset, -zOffset);
                addComponent(comp, -xOffset, yOffset, -zOffset);

                addComponent(comp, zOffset, yOffset, xOffset);
                addComponent(comp, -zOffset, yOffset, xOffset);

                addComponent(comp, zOffset, yOffset, -xOffset);
                addComponent(comp, -zOffset, yOffset, -xOffset);
            }
            return this;
        }

        /**
         * Same pattern as addComponentSymmetricalXZ, around the z axis: mirrors x and y and swaps
         * them, with z held fixed; (0, 0, 0) is skipped.
         */
        public Builder addComponentSymmetricalXY(Component comp, int xOffset, int yOffset, int zOffset) {
            if (xOffset == 0 && yOffset == 0) {
                if (zOffset == 0)
                    return this;
                addComponent(comp, xOffset, yOffset, zOffset);
            } else if (Math.abs(xOffset) == Math.abs(yOffset)) {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, -xOffset, yOffset, zOffset);

                addComponent(comp, xOffset, -yOffset, zOffset);
                addComponent(comp, -xOffset, -yOffset, zOffset);
            } else if (xOffset == 0 || yOffset == 0) {
                int off = Math.max(Math.abs(xOffset), Math.abs(yOffset));
                addComponent(comp, off, 0, zOffset);
                addComponent(comp, -off, 0, zOffset);
                addComponent(comp, 0, off, zOffset);
                addComponent(comp, 0, -off, zOffset);
            } else {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, -xOffset, yOffset, zOffset);

                addComponent(comp, xOffset, -yOffset, zOffset);
                addComponent(comp, -xOffset, -yOffset, zOffset);

                addComponent(comp, yOffset, xOffset, zOffset);
                addComponent(comp, -yOffset, xOffset, zOffset);

                addComponent(comp, yOffset, -xOffset, zOffset);
                addComponent(comp, -yOffset, -xOffset, zOffset);
            }
            return this;
        }

        /**
         * Same pattern around the x axis: mirrors z and y and swaps them, with x held fixed. On an
         * axis, the magnitude goes to (x, ±off, 0) and (x, 0, ±off).
         */
        public Builder addComponentSymmetricalZY(Component comp, int xOffset, int yOffset, int zOffset) {
            if (zOffset == 0 && yOffset == 0) {
                if (xOffset == 0)
                    return this;
                addComponent(comp, xOffset, yOffset, zOffset);
            } else if (Math.abs(zOffset) == Math.abs(yOffset)) {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, xOffset, yOffset, -zOffset);

                addComponent(comp, xOffset, -yOffset, zOffset);
                addComponent(comp, xOffset, -yOffset, -zOffset);
            } else if (zOffset == 0 || yOffset == 0) {
                int off = Math.max(Math.abs(zOffset), Math.abs(yOffset));
                addComponent(comp, xOffset, off, 0);
                addComponent(comp, xOffset, -off, 0);
                addComponent(comp, xOffset, 0, off);
                addComponent(comp, xOffset, 0, -off);
            } else {
                addComponent(comp, xOffset, yOffset, zOffset);
                addComponent(comp, xOffset, yOffset, -zOffset);

                addComponent(comp, xOffset, -yOffset, zOffset);
                addComponent(comp, xOffset, -yOffset, -zOffset);

                addComponent(comp, xOffset, zOffset, yOffset);
                addComponent(comp, xOffset, zOffset, -yOffset);

                addComponent(comp, xOffset, -zOffset, yOffset);
                addComponent(comp, xOffset, -zOffset, -yOffset);
            }
            return this;
        }

        @Deprecated
        public Builder addComponentSymmetricalXYZ(Component comp, int xOffset, int yOffset, int zOffset) {

            return this;
        }

        /**
         * Each call appends every component key to the same sortedOrder list before sorting.
         */
        public Structure build() {
            layoutListMap.keySet().forEach(k -> sortedOrder.add(k));
            // Sorting uses Component's natural ordering; this fixes the order of getOrder and
            // getRequirements.
            Collections.sort(sortedOrder);
            Structure s = new Structure();
            s.sortedOrder = sortedOrder;
            for (Component c : sortedOrder) {
                ComponentLayoutList cll = layoutListMap.get(c);
                ComponentSettings cs = settingsMap.get(c);
                s.settingsMap.put(c, cs);
                s.layoutListMap.put(c, cll);
            }

            s.validOrientations.addAll(validOrientations);
            // With no orientation added, the structure accepts every value from
            // XYZOrientation.getAll.
            if (s.validOrientations.isEmpty()) {
                XYZOrientation[] all = XYZOrientation.getAll();
                for (XYZOrientation o : all)
                    s.validOrientations.add(o);
            }
            s.creativeStates = creativeStates;

            // Derives the offset-to-component index from the copied layout lists; no offset is
            // written twice because addComponent rejected duplicates.
            s.componentMap = Maps.newConcurrentMap();
            for (ComponentLayoutList l : s.layoutListMap.values()) {
                for (BlockOffset o : l.getAll()) {
                    s.componentMap.put(o, l.getComponent());
                }
            }
            s.forwardSymmetrical = this.forwardSymmetrical;
            return s;
        }
    }

    /**
     * Produces one text line per component in sorted order: its block count in cyan, an "x" in
     * silver, then the translated type key in violet. For example, 12 blocks of a component give
     * "12x" followed by its translated name.
     */
    public List<MutableComponent> getRequirements() {
        Style countColor = StyleUtil.create(Color4.CYAN);
        Style xColor = StyleUtil.create(Color4.SILVER);
        Style componentColor = StyleUtil.create(Color4.VIOLET);


        List<MutableComponent> list = Lists.newArrayList();
        for (Component c : sortedOrder) {
            ComponentLayoutList ll = layoutListMap.get(c);
            // Starts from an empty literal and appends each styled part to it, so every part keeps
            // its own colour.
            MutableComponent req = net.minecraft.network.chat.Component.m_237113_("");
            req.m_7220_(net.minecraft.network.chat.Component.m_237113_(ll.getCount() + "").m_6270_(countColor));
            req.m_7220_(net.minecraft.network.chat.Component.m_237113_("x").m_6270_(xColor));
            req.m_7220_(net.minecraft.network.chat.Component.m_237115_(c.getUnlocalizedTypes()).m_6270_(componentColor));
            list.add(req);
        }

        return list;
    }

}
