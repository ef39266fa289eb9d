/*
 * Stores typed conditions in nine concurrent maps, one per primitive type plus strings, each keyed
 * by ConditionID. The typed getters read those maps and fall back to the type's static EMPTY
 * constant, so they never return null. Copies are made by passing per-condition copies through the
 * nested Builder, with an optional scope filter. reloadFromTemplate pushes a template's parameters
 * into conditions that already exist and can drop conditions the template lacks. NBT goes through
 * one sub-compound per type, and reading only fills conditions already in the maps, so a container
 * must be populated before deserializeNBT is called.
 */
package com.evvevik.vlib.registry.conditiondata;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;

import java.util.Map;

import net.minecraft.nbt.CompoundTag;

/**
 * Holds conditions of every primitive type (and strings), keyed by their {@link ConditionID}.
 * meant to be used in conjunction with something like {@link ConditionDataContainerHandler}
 */
public class ConditionDataContainer implements INBTSerializer {
	
	/**
	 * One map per value type, and lookups always go through a single type's map, so the same
	 * ConditionID can appear independently in several maps. Builder.build overwrites all nine
	 * references, so these initial maps only stay in use on a container created with new directly.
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
	
	/// GETTERS ///
	
	public ConditionData.BooleanCondition getBooleanCondition(ConditionID id) { return getCondition(id, bom, ConditionData.BooleanCondition.EMPTY); }
	
	/**
	 * Like every typed getter, this returns the type's static EMPTY constant for an unknown id.
	 * Asking for a missing id does not add it to the map.
	 */
	public ConditionData.ByteCondition getByteCondition(ConditionID id) { return getCondition(id, bym, ConditionData.ByteCondition.EMPTY); }
	
	public ConditionData.ShortCondition getShortCondition(ConditionID id) { return getCondition(id, shm, ConditionData.ShortCondition.EMPTY); }
	
	public ConditionData.IntCondition getIntCondition(ConditionID id) { return getCondition(id, inm, ConditionData.IntCondition.EMPTY); }
	
	public ConditionData.LongCondition getLongCondition(ConditionID id) { return getCondition(id, lom, ConditionData.LongCondition.EMPTY); }
	
	public ConditionData.FloatCondition getFloatCondition(ConditionID id) { return getCondition(id, flm, ConditionData.FloatCondition.EMPTY); }
	
	public ConditionData.DoubleCondition getDoubleCondition(ConditionID id) { return getCondition(id, dom, ConditionData.DoubleCondition.EMPTY); }
	
	public ConditionData.CharCondition getCharCondition(ConditionID id) { return getCondition(id, chm, ConditionData.CharCondition.EMPTY); }
	
	public ConditionData.StringCondition getStringCondition(ConditionID id) { return getCondition(id, stm, ConditionData.StringCondition.EMPTY); }
	
	/// INTERNAL ///
	
	private <T extends ConditionData> T getCondition(ConditionID id, Map<ConditionID, T> conditionMap, T empty) {
		// The presence check is what chooses the supplied empty value instead of the null a plain
		// get would give for a missing id.
		if (conditionMap.containsKey(id)) return conditionMap.get(id);
		else return empty;
	}
	
	/// RELOADING ///
	
	public ConditionDataContainer copyScoped(ConditionScope scope) {
		// Each type's conditions are filtered by isValidScope, and only the accepted ones are
		// copied into a fresh Builder. The result holds only conditions for that scope, and this
		// container is left untouched. The Builder keys entries by each copy's id.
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
	 * Works like copyScoped without the filter. Each condition goes through its own copy(), and
	 * the resulting maps are new instances, so adding or removing entries in the copy does not
	 * change this container's maps.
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
	 * Example: this container holds ids A and B, and the template holds B and C. B receives C's
	 * sibling parameters from the template's B, A is removed when deleteUnspecified is true, and C
	 * is never added. Types are matched separately, so a template condition only affects the same
	 * id in the same type's map.
	 */
	public void reloadFromTemplate(ConditionDataContainer template, boolean deleteUnspecified) {
		// A null template fails immediately, before any map is touched.
		if (template == null) throw new RuntimeException("Template is null!");
		
		// Iteration runs over this container's entries rather than the template's, which is why
		// ids present only in the template are skipped. Removing from the map during its own
		// forEach is allowed because it is a concurrent map, whose iteration does not throw
		// ConcurrentModificationException.
		bom.forEach((id, c) -> {
			ConditionData.BooleanCondition ct = template.bom.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) bom.remove(id);
		});
		bym.forEach((id, c) -> {
			ConditionData.ByteCondition ct = template.bym.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) bym.remove(id);
		});
		shm.forEach((id, c) -> {
			ConditionData.ShortCondition ct = template.shm.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) shm.remove(id);
		});
		inm.forEach((id, c) -> {
			ConditionData.IntCondition ct = template.inm.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) inm.remove(id);
		});
		lom.forEach((id, c) -> {
			ConditionData.LongCondition ct = template.lom.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) lom.remove(id);
		});
		flm.forEach((id, c) -> {
			ConditionData.FloatCondition ct = template.flm.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) flm.remove(id);
		});
		dom.forEach((id, c) -> {
			ConditionData.DoubleCondition ct = template.dom.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) dom.remove(id);
		});
		chm.forEach((id, c) -> {
			ConditionData.CharCondition ct = template.chm.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) chm.remove(id);
		});
		stm.forEach((id, c) -> {
			ConditionData.StringCondition ct = template.stm.get(id);
			if (ct != null) c.applyParameters(ct);
			else if (deleteUnspecified) stm.remove(id);
		});
		
	}
	
	/// NBT ///
	
	@Override
	public CompoundTag serializeNBT() {
		// Each type gets its own sub-compound under a fixed key, from booleans through strings.
		// Every condition of that type writes into the same sub-compound, so entries of one type
		// are kept apart only by what writeToNBT writes.
		CompoundTag nbt = new CompoundTag();
		
		CompoundTag bonbt = new CompoundTag();
		bom.forEach((id, c) -> {
			c.writeToNBT(bonbt);
		});
		// An empty map still stores an empty compound, so all nine keys are always present in the
		// output.
		nbt.put("booleans", bonbt);
		
		CompoundTag bynbt = new CompoundTag();
		bym.forEach((id, c) -> {
			c.writeToNBT(bynbt);
		});
		nbt.put("bytes", bynbt);
		
		CompoundTag shnbt = new CompoundTag();
		shm.forEach((id, c) -> {
			c.writeToNBT(shnbt);
		});
		nbt.put("shorts", shnbt);
		
		CompoundTag innbt = new CompoundTag();
		inm.forEach((id, c) -> {
			c.writeToNBT(innbt);
		});
		nbt.put("ints", innbt);
		
		CompoundTag lonbt = new CompoundTag();
		lom.forEach((id, c) -> {
			c.writeToNBT(lonbt);
		});
		nbt.put("longs", lonbt);
		
		CompoundTag flnbt = new CompoundTag();
		flm.forEach((id, c) -> {
			c.writeToNBT(flnbt);
		});
		nbt.put("floats", flnbt);
		
		CompoundTag donbt = new CompoundTag();
		dom.forEach((id, c) -> {
			c.writeToNBT(donbt);
		});
		nbt.put("doubles", donbt);
		
		CompoundTag chnbt = new CompoundTag();
		chm.forEach((id, c) -> {
			c.writeToNBT(chnbt);
		});
		nbt.put("chars", chnbt);
		
		CompoundTag stnbt = new CompoundTag();
		stm.forEach((id, c) -> {
			c.writeToNBT(stnbt);
		});
		nbt.put("strings", stnbt);
		
		return nbt;
	}
	
	@Override
	public void deserializeNBT(CompoundTag nbt) {
		// The keys match those written by serializeNBT. A missing key gives an empty compound from
		// getCompound, and each condition still reads from it; what happens with absent values is
		// up to readFromNBT. Saved entries whose condition is not in the maps are ignored, because
		// only existing conditions are visited.
		CompoundTag bonbt = nbt.getCompound("booleans");
		bom.forEach((id, c) -> c.readFromNBT(bonbt));
		
		CompoundTag bynbt = nbt.getCompound("bytes");
		bym.forEach((id, c) -> c.readFromNBT(bynbt));
		
		CompoundTag shnbt = nbt.getCompound("shorts");
		shm.forEach((id, c) -> c.readFromNBT(shnbt));
		
		CompoundTag innbt = nbt.getCompound("ints");
		inm.forEach((id, c) -> c.readFromNBT(innbt));
		
		CompoundTag lonbt = nbt.getCompound("longs");
		lom.forEach((id, c) -> c.readFromNBT(lonbt));
		
		CompoundTag flnbt = nbt.getCompound("floats");
		flm.forEach((id, c) -> c.readFromNBT(flnbt));
		
		CompoundTag donbt = nbt.getCompound("doubles");
		dom.forEach((id, c) -> c.readFromNBT(donbt));
		
		CompoundTag chnbt = nbt.getCompound("chars");
		chm.forEach((id, c) -> c.readFromNBT(chnbt));
		
		CompoundTag stnbt = nbt.getCompound("strings");
		stm.forEach((id, c) -> c.readFromNBT(stnbt));
	}
	
	/// BUILDER ///
	
	public static final class Builder {
		
		/**
		 * These maps are handed to the built container by reference. Adding to this builder after
		 * build therefore changes that container as well.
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
		 * Instances are obtained only through create().
		 */
		private Builder() {}
		
		public static Builder create() { return new Builder(); }
		
		/**
		 * A null condition is ignored. A second condition with the same id replaces the first, and
		 * every add method below follows the same rule.
		 */
		public void addBoolean(ConditionData.BooleanCondition condition) {
			if (condition != null) bom.put(condition.id, condition);
		}
		
		public void addByte(ConditionData.ByteCondition condition) {
			if (condition != null) bym.put(condition.id, condition);
		}
		
		public void addShort(ConditionData.ShortCondition condition) {
			if (condition != null) shm.put(condition.id, condition);
		}
		
		public void addInt(ConditionData.IntCondition condition) {
			if (condition != null) inm.put(condition.id, condition);
		}
		
		public void addLong(ConditionData.LongCondition condition) {
			if (condition != null) lom.put(condition.id, condition);
		}
		
		public void addFloat(ConditionData.FloatCondition condition) {
			if (condition != null) flm.put(condition.id, condition);
		}
		
		public void addDouble(ConditionData.DoubleCondition condition) {
			if (condition != null) dom.put(condition.id, condition);
		}
		
		public void addChar(ConditionData.CharCondition condition) {
			if (condition != null) chm.put(condition.id, condition);
		}
		
		public void addString(ConditionData.StringCondition condition) {
			if (condition != null) stm.put(condition.id, condition);
		}
		
		/**
		 * No copying happens here. The container takes over this builder's nine maps directly.
		 */
		public ConditionDataContainer build() {
			ConditionDataContainer cdb = new ConditionDataContainer();
			cdb.bom = this.bom;
			cdb.bym = this.bym;
			cdb.shm = this.shm;
			cdb.inm = this.inm;
			cdb.lom = this.lom;
			cdb.flm = this.flm;
			cdb.dom = this.dom;
			cdb.chm = this.chm;
			cdb.stm = this.stm;
			return cdb;
		}
		
	}
	
}
