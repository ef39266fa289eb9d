/*
 * Stores condition values of nine kinds (boolean, byte, short, int, long, float, double, char and
 * string), each kind in its own concurrent map keyed by ConditionID. Typed getters return the
 * stored condition, or that kind's EMPTY constant when the id is absent. The nested Builder fills
 * fresh maps and hands them to a new container; copy and copyScoped use it to rebuild a container
 * from each condition's copy(). reloadFromTemplate updates existing entries from a template. The
 * NBT form puts one sub-tag per kind under fixed keys, and reading only updates conditions already
 * present.
 */
package com.evvevik.vlib.registry.conditiondata;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

public class ConditionDataContainer implements INBTSerializer {

    /**
     * One map per kind. Builder.build puts its own maps in their place, so containers made through
     * the Builder never use these initial maps. The same ConditionID may appear in several kinds
     * at once, since each kind has a separate map.
     */
    private Map<ConditionID, ConditionData.BooleanCondition> bom = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.ByteCondition> bym = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.ShortCondition> shm = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.IntCondition> inm = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.LongCondition> lom = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.FloatCondition> flm = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.DoubleCondition> dom = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.CharCondition> chm = Maps.newConcurrentMap();
    private Map<ConditionID, ConditionData.StringCondition> stm = Maps.newConcurrentMap();

    /**
     * Each typed getter looks only in its own kind's map. An id stored only as an int condition
     * still yields BooleanCondition.EMPTY here.
     */
    public ConditionData.BooleanCondition getBooleanCondition(ConditionID id) {
        return getCondition(id, bom, ConditionData.BooleanCondition.EMPTY);
    }

    public ConditionData.ByteCondition getByteCondition(ConditionID id) {
        return getCondition(id, bym, ConditionData.ByteCondition.EMPTY);
    }

    public ConditionData.ShortCondition getShortCondition(ConditionID id) {
        return getCondition(id, shm, ConditionData.ShortCondition.EMPTY);
    }

    public ConditionData.IntCondition getIntCondition(ConditionID id) {
        return getCondition(id, inm, ConditionData.IntCondition.EMPTY);
    }

    public ConditionData.LongCondition getLongCondition(ConditionID id) {
        return getCondition(id, lom, ConditionData.LongCondition.EMPTY);
    }

    public ConditionData.FloatCondition getFloatCondition(ConditionID id) {
        return getCondition(id, flm, ConditionData.FloatCondition.EMPTY);
    }

    public ConditionData.DoubleCondition getDoubleCondition(ConditionID id) {
        return getCondition(id, dom, ConditionData.DoubleCondition.EMPTY);
    }

    public ConditionData.CharCondition getCharCondition(ConditionID id) {
        return getCondition(id, chm, ConditionData.CharCondition.EMPTY);
    }

    public ConditionData.StringCondition getStringCondition(ConditionID id) {
        return getCondition(id, stm, ConditionData.StringCondition.EMPTY);
    }

    /**
     * Unknown ids give the supplied EMPTY value instead of null. A found condition is the stored
     * object itself, not a copy, so changes made to it change this container.
     */
    private <T extends ConditionData> T getCondition(ConditionID id, Map<ConditionID, T> conditionMap, T empty) {
        if (conditionMap.containsKey(id))
            return conditionMap.get(id);
        return empty;
    }

    /**
     * Only conditions whose isValidScope(scope) is true are kept, and the result holds their
     * copy() values, not the originals. Example: with an int condition valid for PLAYER and a
     * boolean one not valid for it, copyScoped(PLAYER) gives a container whose int map has one
     * entry and whose other eight maps are empty. The handler builds its global, dimension and
     * player templates this way.
     */
    public ConditionDataContainer copyScoped(ConditionScope scope) {
        Builder b = Builder.create();
        bom.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addBoolean(c.copy()));
        bym.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addByte(c.copy()));
        shm.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addShort(c.copy()));
        inm.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addInt(c.copy()));
        lom.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addLong(c.copy()));
        flm.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addFloat(c.copy()));
        dom.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addDouble(c.copy()));
        chm.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addChar(c.copy()));
        stm.values().stream().filter(c -> c.isValidScope(scope)).forEach(c -> b.addString(c.copy()));
        return b.build();
    }

    /**
     * Same as copyScoped with no filter. Every condition of every kind is copied into a new
     * container. The handler uses this to create each new global, dimension or player container
     * from its template.
     */
    public ConditionDataContainer copy() {
        Builder b = Builder.create();
        bom.values().forEach(c -> b.addBoolean(c.copy()));
        bym.values().forEach(c -> b.addByte(c.copy()));
        shm.values().forEach(c -> b.addShort(c.copy()));
        inm.values().forEach(c -> b.addInt(c.copy()));
        lom.values().forEach(c -> b.addLong(c.copy()));
        flm.values().forEach(c -> b.addFloat(c.copy()));
        dom.values().forEach(c -> b.addDouble(c.copy()));
        chm.values().forEach(c -> b.addChar(c.copy()));
        stm.values().forEach(c -> b.addString(c.copy()));
        return b.build();
    }

    /**
     * Walks only this container's own entries, so ids that exist only in the template are never
     * added. A matching id takes the template's parameters through applyParameters. An id the
     * template lacks is removed when deleteUnspecified is true. Example: this holds ids A and B,
     * the template holds A and C, and deleteUnspecified is true. A is updated, B is removed, and C
     * stays absent. Removing inside forEach is allowed because the maps are concurrent maps, whose
     * iteration does not fail on changes.
     */
    public void reloadFromTemplate(ConditionDataContainer template, boolean deleteUnspecified) {
        // The null check runs before any map is touched, so a null template leaves the container
        // unchanged.
        if (template == null)
            throw new RuntimeException("Template is null!");
        bom.forEach((id, c) -> {
            ConditionData.BooleanCondition ct = template.bom.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                bom.remove(id);
        });
        bym.forEach((id, c) -> {
            ConditionData.ByteCondition ct = template.bym.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                bym.remove(id);
        });
        shm.forEach((id, c) -> {
            ConditionData.ShortCondition ct = template.shm.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                shm.remove(id);
        });
        inm.forEach((id, c) -> {
            ConditionData.IntCondition ct = template.inm.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                inm.remove(id);
        });
        lom.forEach((id, c) -> {
            ConditionData.LongCondition ct = template.lom.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                lom.remove(id);
        });
        flm.forEach((id, c) -> {
            ConditionData.FloatCondition ct = template.flm.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                flm.remove(id);
        });
        dom.forEach((id, c) -> {
            ConditionData.DoubleCondition ct = template.dom.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                dom.remove(id);
        });
        chm.forEach((id, c) -> {
            ConditionData.CharCondition ct = template.chm.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                chm.remove(id);
        });
        stm.forEach((id, c) -> {
            ConditionData.StringCondition ct = template.stm.get(id);
            if (ct != null)
                c.applyParameters(ct);
            else if (deleteUnspecified)
                stm.remove(id);
        });
    }

    /**
     * Each kind gets its own sub-tag, passed with a fixed key, even when that kind has no
     * conditions. All conditions of one kind write into the same sub-tag through writeToNBT.
     * deserializeNBT reads the same nine keys back.
     */
    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        CompoundTag bonbt = new CompoundTag();
        bom.forEach((id, c) -> c.writeToNBT(bonbt));
        nbt.m_128365_("booleans", bonbt);
        CompoundTag bynbt = new CompoundTag();
        bym.forEach((id, c) -> c.writeToNBT(bynbt));
        nbt.m_128365_("bytes", bynbt);
        CompoundTag shnbt = new CompoundTag();
        shm.forEach((id, c) -> c.writeToNBT(shnbt));
        nbt.m_128365_("shorts", shnbt);
        CompoundTag innbt = new CompoundTag();
        inm.forEach((id, c) -> c.writeToNBT(innbt));
        nbt.m_128365_("ints", innbt);
        CompoundTag lonbt = new CompoundTag();
        lom.forEach((id, c) -> c.writeToNBT(lonbt));
        nbt.m_128365_("longs", lonbt);
        CompoundTag flnbt = new CompoundTag();
        flm.forEach((id, c) -> c.writeToNBT(flnbt));
        nbt.m_128365_("floats", flnbt);
        CompoundTag donbt = new CompoundTag();
        dom.forEach((id, c) -> c.writeToNBT(donbt));
        nbt.m_128365_("doubles", donbt);
        CompoundTag chnbt = new CompoundTag();
        chm.forEach((id, c) -> c.writeToNBT(chnbt));
        nbt.m_128365_("chars", chnbt);
        CompoundTag stnbt = new CompoundTag();
        stm.forEach((id, c) -> c.writeToNBT(stnbt));
        nbt.m_128365_("strings", stnbt);
        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        CompoundTag bonbt = nbt.m_128469_("booleans");
        bom.forEach((id, c) -> c.readFromNBT(bonbt));
        CompoundTag bynbt = nbt.m_128469_("bytes");
        bym.forEach((id, c) -> c.readFromNBT(bynbt));
        CompoundTag shnbt = nbt.m_128469_("shorts");
        shm.forEach((id, c) -> c.readFromNBT(shnbt));
        CompoundTag innbt = nbt.m_128469_("ints");
        inm.forEach((id, c) -> c.readFromNBT(innbt));
        CompoundTag lonbt = nbt.m_128469_("longs");
        lom.forEach((id, c) -> c.readFromNBT(lonbt));
        CompoundTag flnbt = nbt.m_128469_("floats");
        flm.forEach((id, c) -> c.readFromNBT(flnbt));
        CompoundTag donbt = nbt.m_128469_("doubles");
        dom.forEach((id, c) -> c.readFromNBT(donbt));
        CompoundTag chnbt = nbt.m_128469_("chars");
        chm.forEach((id, c) -> c.readFromNBT(chnbt));
        CompoundTag stnbt = nbt.m_128469_("strings");
        stm.forEach((id, c) -> c.readFromNBT(stnbt));
    }

    /**
     * Collects conditions into its own maps. build passes these exact maps to the container
     * without copying them, so add calls made after build would land in the built container.
     */
    public static final class Builder {

        private Map<ConditionID, ConditionData.BooleanCondition> bom = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.ByteCondition> bym = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.ShortCondition> shm = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.IntCondition> inm = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.LongCondition> lom = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.FloatCondition> flm = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.DoubleCondition> dom = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.CharCondition> chm = Maps.newConcurrentMap();
        private Map<ConditionID, ConditionData.StringCondition> stm = Maps.newConcurrentMap();

        /**
         * Private, so create() is the only way to get a Builder.
         */
        private Builder() {
        }

        public static Builder create() {
            return new Builder();
        }

        /**
         * Null conditions are skipped. Entries are keyed by the condition's own id field, so
         * adding a second condition with the same id replaces the first. The other add methods
         * follow the same rule for their kinds.
         */
        public void addBoolean(ConditionData.BooleanCondition condition) {
            if (condition != null)
                bom.put(condition.id, condition);
        }

        public void addByte(ConditionData.ByteCondition condition) {
            if (condition != null)
                bym.put(condition.id, condition);
        }

        public void addShort(ConditionData.ShortCondition condition) {
            if (condition != null)
                shm.put(condition.id, condition);
        }

        public void addInt(ConditionData.IntCondition condition) {
            if (condition != null)
                inm.put(condition.id, condition);
        }

        public void addLong(ConditionData.LongCondition condition) {
            if (condition != null)
                lom.put(condition.id, condition);
        }

        public void addFloat(ConditionData.FloatCondition condition) {
            if (condition != null)
                flm.put(condition.id, condition);
        }

        public void addDouble(ConditionData.DoubleCondition condition) {
            if (condition != null)
                dom.put(condition.id, condition);
        }

        public void addChar(ConditionData.CharCondition condition) {
            if (condition != null)
                chm.put(condition.id, condition);
        }

        public void addString(ConditionData.StringCondition condition) {
            if (condition != null)
                stm.put(condition.id, condition);
        }

        public ConditionDataContainer build() {
            // The new container first creates its own empty maps from its field initializers.
            // These are then replaced by the Builder's maps.
            ConditionDataContainer cdb = new ConditionDataContainer();
            cdb.bom = bom;
            cdb.bym = bym;
            cdb.shm = shm;
            cdb.inm = inm;
            cdb.lom = lom;
            cdb.flm = flm;
            cdb.dom = dom;
            cdb.chm = chm;
            cdb.stm = stm;
            return cdb;
        }
    }
}
