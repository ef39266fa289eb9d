/*
 * Typed condition values that each carry an id, the scopes where they apply, a default and a
 * current value, and that can be compared, copied and saved to NBT under their id. The abstract
 * base holds the shared state and routes testCondition to a per-type Comparator. The nested
 * subclasses fix the value type, supply the matching ConditionType and Comparator, and implement
 * copying, template application and NBT reading and writing. The numeric subclasses add min and
 * max, and pass values through MathUtil.clamp in setValue and applyParameters. A typical flow
 * builds or copies an instance, applies a template's parameters, then reads or writes its value
 * through a CompoundTag.
 */
package com.evvevik.vlib.registry.conditiondata;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.io.nbt.INBTHandler;
import com.evvevik.vlib.core.util.logic.operators.RelationalOperator;
import com.evvevik.vlib.core.util.math.MathUtil;
import com.evvevik.vlib.registry.conditiondata.base.ConditionID;
import com.evvevik.vlib.registry.conditiondata.base.ConditionScope;
import com.evvevik.vlib.registry.conditiondata.base.ConditionType;
import com.evvevik.vlib.registry.provider.statement.Comparator;

import java.util.List;

import net.minecraft.nbt.CompoundTag;

/**
 * The self type FINAL_TYPE lets copy, applyParameters and readFromNBT take or return the concrete
 * subclass. It is bounded by the raw ConditionData, which is why unchecked warnings are
 * suppressed.
 */
@SuppressWarnings("unchecked")
public abstract class ConditionData<FINAL_TYPE extends ConditionData, VARIABLE_TYPE> implements INBTHandler<FINAL_TYPE> {
	protected ConditionType type;
	protected Comparator<VARIABLE_TYPE> comparator;
	protected ConditionID id;
	/**
	 * Each instance owns this list: the constructor copies the given scopes into it, so later
	 * changes to the caller's list do not reach this condition.
	 */
	protected List<ConditionScope> scopes = Lists.newArrayList();
	/**
	 * Starts as valueDefault, which the constructor copies into it, and changes through
	 * setValue or readFromNBT.
	 */
	protected VARIABLE_TYPE value;
	/**
	 * copy() passes valueDefault on to the new instance. applyParameters replaces it from the
	 * template but does not reset value to it.
	 */
	protected VARIABLE_TYPE valueDefault;
	
	public ConditionData(ConditionType type, Comparator<VARIABLE_TYPE> comparator, ConditionID id, List<ConditionScope> scopes, VARIABLE_TYPE valueDefault) {
		this.id = id;
		this.type = type;
		this.comparator = comparator;
		this.valueDefault = valueDefault;
		this.value = valueDefault;
		// addAll copies the entries into this instance's own list rather than keeping the argument
		// list.
		this.scopes.addAll(scopes);
	}
	
	/**
	 * Returns a new array sized to the list, so writing into the array leaves scopes unchanged.
	 */
	protected ConditionScope[] getScopesArray() {
		return this.scopes.toArray(new ConditionScope[scopes.size()]);
	}
	
	public final VARIABLE_TYPE getValue() {
		return this.value;
	}
	
	/**
	 * The base setter stores the value as given. The numeric subclasses override it to clamp,
	 * while Boolean, Char and String use it unchanged.
	 */
	public void setValue(VARIABLE_TYPE value) {
		this.value = value;
	}
	
	public ConditionID getId() {
		return this.id;
	}
	
	/**
	 * A null scope returns false without consulting the list.
	 */
	public boolean isValidScope(ConditionScope scope) {
		return scope != null ? this.scopes.contains(scope) : false;
	}
	
	/**
	 * The stored value is the left operand and other is the right one. With a less-than operator,
	 * the test asks whether value is below other; what each operator means for the type is decided
	 * by the subclass's Comparator.
	 */
	public boolean testCondition(RelationalOperator operator, VARIABLE_TYPE other) {
		return this.comparator.compare(this.value, operator, other);
	}
	
	public abstract FINAL_TYPE copy();
	
	/**
	 * Implementations take the default, the scopes and, for numeric types, the bounds from
	 * template. They keep this instance's id and current value, and the numeric types clamp that
	 * value to the new bounds.
	 */
	public abstract void applyParameters(FINAL_TYPE template);
	
    /**
     * Boolean values have no bounds, so this class keeps the base setValue.
     */
    public static class BooleanCondition extends ConditionData<BooleanCondition, Boolean> {
		/**
		 * EMPTY is one shared instance per type, valid in every scope that ConditionScope.getAll()
		 * returns, wrapped in a new list. The same pattern repeats in each subclass.
		 */
		public static BooleanCondition EMPTY = new BooleanCondition(ConditionID.fromString("empty:boolean"), Lists.newArrayList(ConditionScope.getAll()), false);
    	public BooleanCondition(ConditionID id, List<ConditionScope> scopes, boolean valueDefault) {
    		super(ConditionType.BOOLEAN, Comparator.BOOLEAN, id, scopes, valueDefault);
		}
		@Override
		public BooleanCondition copy() {
			// copy() builds a fresh scope list so the copy and this instance never share one. Only
			// id, scopes, the default and any bounds carry over. The copy's value starts at the default.
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new BooleanCondition(this.id, copy, valueDefault);
		}
		@Override
		public void applyParameters(BooleanCondition template) {
			this.valueDefault = template.valueDefault;
			// The list is cleared and refilled in place rather than replaced, so the instance
			// keeps its own list object and never holds the template's.
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public BooleanCondition readFromNBT(CompoundTag nbt) {
			// If the key is missing, value keeps whatever it held, so reading a tag that lacks
			// this id leaves the condition unchanged.
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getBoolean(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			// The key is id.toString(), the same key readFromNBT looks up, so a write followed by
			// a read restores the value. Two conditions with equal ids written to one tag
			// overwrite each other.
			nbt.putBoolean(this.id.toString(), this.value);
			return nbt;
		}
    }
    
    public static class ByteCondition extends ConditionData<ByteCondition, Byte> {
		public static ByteCondition EMPTY = new ByteCondition(ConditionID.fromString("empty:byte"), Lists.newArrayList(ConditionScope.getAll()), (byte) 0);
    	
    	protected byte min;
    	protected byte max;
    	
    	public ByteCondition(ConditionID id, List<ConditionScope> scopes, byte valueDefault) {
    		// With no bounds given, min and max span the whole byte range, -128 to 127.
    		this(id, scopes, valueDefault, Byte.MIN_VALUE, Byte.MAX_VALUE);
		}
    	public ByteCondition(ConditionID id, List<ConditionScope> scopes, byte valueDefault, byte valueMin, byte valueMax) {
    		super(ConditionType.BYTE, Comparator.BYTE, id, scopes, valueDefault);
    		this.min = valueMin;
    		this.max = valueMax;
		}
		@Override
		public void setValue(Byte value) {
			// Only this setter and applyParameters clamp. readFromNBT assigns value directly.
			this.value = MathUtil.clamp(value, this.min, this.max);
		}
		@Override
		public ByteCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new ByteCondition(this.id, copy, this.valueDefault, this.min, this.max);
		}
		@Override
		public void applyParameters(ByteCondition template) {
			this.valueDefault = template.valueDefault;
			this.min = template.min;
			this.max = template.max;
			// Bounds are copied first, so the current value is clamped against the template's
			// range and not the old one. For example, value 100 with template bounds 0 and 50 is
			// passed to clamp with 0 and 50.
			this.value = MathUtil.clamp(this.value, this.min, this.max);
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public ByteCondition readFromNBT(CompoundTag nbt) {
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getByte(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			// The Byte value is unboxed for putByte. The other numeric subclasses do the same with
			// their own tag type.
			nbt.putByte(this.id.toString(), this.value);
			return nbt;
		}
    }
 
    public static class ShortCondition extends ConditionData<ShortCondition, Short> {
		public static ShortCondition EMPTY = new ShortCondition(ConditionID.fromString("empty:short"), Lists.newArrayList(ConditionScope.getAll()), (short) 0);

    	protected short min;
    	protected short max;
    	
    	public ShortCondition(ConditionID id, List<ConditionScope> scopes, short valueDefault) {
    		// With no bounds given, min and max span the whole short range, -32768 to 32767.
    		this(id, scopes, valueDefault, Short.MIN_VALUE, Short.MAX_VALUE);
		}
    	public ShortCondition(ConditionID id, List<ConditionScope> scopes, short valueDefault, short min, short max) {
    		super(ConditionType.SHORT, Comparator.SHORT, id, scopes, valueDefault);
    		this.min = min;
    		this.max = max;
		}
		@Override
		public void setValue(Short value) {
			this.value = MathUtil.clamp(value, this.min, this.max);
		}
		@Override
		public ShortCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new ShortCondition(this.id, copy, this.valueDefault, this.min, this.max);
		}
		@Override
		public void applyParameters(ShortCondition template) {
			this.valueDefault = template.valueDefault;
			this.min = template.min;
			this.max = template.max;
			// As in ByteCondition, clamping runs only after min and max take the template's
			// values.
			this.value = MathUtil.clamp(this.value, this.min, this.max);
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public ShortCondition readFromNBT(CompoundTag nbt) {
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getShort(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			nbt.putShort(this.id.toString(), this.value);
			return nbt;
		}
    }
    
    public static class IntCondition extends ConditionData<IntCondition, Integer> {
		public static IntCondition EMPTY = new IntCondition(ConditionID.fromString("empty:int"), Lists.newArrayList(ConditionScope.getAll()), 0);

    	protected int min;
    	protected int max;
    	
    	public IntCondition(ConditionID id, List<ConditionScope> scopes, int valueDefault) {
    		// Integer.MIN_VALUE and Integer.MAX_VALUE make the default bounds cover every int.
    		this(id, scopes, valueDefault, Integer.MIN_VALUE, Integer.MAX_VALUE);
		}
    	public IntCondition(ConditionID id, List<ConditionScope> scopes, int valueDefault, int min, int max) {
    		super(ConditionType.INT, Comparator.INT, id, scopes, valueDefault);
    		this.min = min;
    		this.max = max;
		}
		@Override
		public void setValue(Integer value) {
			this.value = MathUtil.clamp(value, this.min, this.max);
		}
		@Override
		public IntCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new IntCondition(this.id, copy, this.valueDefault, this.min, this.max);
		}
		@Override
		public void applyParameters(IntCondition template) {
			this.valueDefault = template.valueDefault;
			this.min = template.min;
			this.max = template.max;
			this.value = MathUtil.clamp(this.value, this.min, this.max);
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public IntCondition readFromNBT(CompoundTag nbt) {
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getInt(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			nbt.putInt(this.id.toString(), this.value);
			return nbt;
		}
    }
    
    public static class LongCondition extends ConditionData<LongCondition, Long> {
		/**
		 * The int literal 0 is widened to the long default.
		 */
		public static LongCondition EMPTY = new LongCondition(ConditionID.fromString("empty:long"), Lists.newArrayList(ConditionScope.getAll()), 0);

    	protected long min;
    	protected long max;
    	
    	public LongCondition(ConditionID id, List<ConditionScope> scopes, long valueDefault) {
    		this(id, scopes, valueDefault, Long.MIN_VALUE, Long.MAX_VALUE);
		}
    	public LongCondition(ConditionID id, List<ConditionScope> scopes, long valueDefault, long min, long max) {
    		super(ConditionType.LONG, Comparator.LONG, id, scopes, valueDefault);
    		this.min = min;
    		this.max = max;
		}
		@Override
		public void setValue(Long value) {
			this.value = MathUtil.clamp(value, this.min, this.max);
		}
		@Override
		public LongCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new LongCondition(this.id, copy, this.valueDefault, this.min, this.max);
		}
		@Override
		public void applyParameters(LongCondition template) {
			this.valueDefault = template.valueDefault;
			this.min = template.min;
			this.max = template.max;
			// As in the other numeric types, the new bounds are in place before the current value
			// is clamped.
			this.value = MathUtil.clamp(this.value, this.min, this.max);
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public LongCondition readFromNBT(CompoundTag nbt) {
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getLong(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			nbt.putLong(this.id.toString(), this.value);
			return nbt;
		}
    }
    
    public static class FloatCondition extends ConditionData<FloatCondition, Float> {
		/**
		 * The int literal 0 is widened to the float default.
		 */
		public static FloatCondition EMPTY = new FloatCondition(ConditionID.fromString("empty:float"), Lists.newArrayList(ConditionScope.getAll()), 0);
    	
    	protected float min;
    	protected float max;
    	
    	public FloatCondition(ConditionID id, List<ConditionScope> scopes, float valueDefault) {
    		// The lower bound is -Float.MAX_VALUE, not Float.MIN_VALUE. Float.MIN_VALUE is the
    		// smallest positive float, so using it would make min a tiny positive number rather
    		// than the most negative finite float.
    		this(id, scopes, valueDefault, -Float.MAX_VALUE, Float.MAX_VALUE);
		}
    	public FloatCondition(ConditionID id, List<ConditionScope> scopes, float valueDefault, float min, float max) {
    		super(ConditionType.FLOAT, Comparator.FLOAT, id, scopes, valueDefault);
    		this.min = min;
    		this.max = max;
		}
		@Override
		public void setValue(Float value) {
			this.value = MathUtil.clamp(value, this.min, this.max);
		}
		@Override
		public FloatCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new FloatCondition(this.id, copy, this.valueDefault, this.min, this.max);
		}
		@Override
		public void applyParameters(FloatCondition template) {
			this.valueDefault = template.valueDefault;
			this.min = template.min;
			this.max = template.max;
			this.value = MathUtil.clamp(this.value, this.min, this.max);
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public FloatCondition readFromNBT(CompoundTag nbt) {
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getFloat(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			nbt.putFloat(this.id.toString(), this.value);
			return nbt;
		}
    }
    
    public static class DoubleCondition extends ConditionData<DoubleCondition, Double> {
		public static DoubleCondition EMPTY = new DoubleCondition(ConditionID.fromString("empty:double"), Lists.newArrayList(ConditionScope.getAll()), 0);

    	protected double min;
    	protected double max;
    	
    	public DoubleCondition(ConditionID id, List<ConditionScope> scopes, double valueDefault) {
    		// The same reasoning applies to the lower bound here: -Double.MAX_VALUE is the most
    		// negative finite double, while Double.MIN_VALUE is positive.
    		this(id, scopes, valueDefault, -Double.MAX_VALUE, Double.MAX_VALUE);
		}
    	public DoubleCondition(ConditionID id, List<ConditionScope> scopes, double valueDefault, double min, double max) {
    		super(ConditionType.DOUBLE, Comparator.DOUBLE, id, scopes, valueDefault);
    		this.min = min;
    		this.max = max;
		}
		@Override
		public void setValue(Double value) {
			this.value = MathUtil.clamp(value, this.min, this.max);
		}
		@Override
		public DoubleCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new DoubleCondition(this.id, copy, this.valueDefault, this.min, this.max);
		}
		@Override
		public void applyParameters(DoubleCondition template) {
			this.valueDefault = template.valueDefault;
			this.min = template.min;
			this.max = template.max;
			this.value = MathUtil.clamp(this.value, this.min, this.max);
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public DoubleCondition readFromNBT(CompoundTag nbt) {
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getDouble(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			nbt.putDouble(this.id.toString(), this.value);
			return nbt;
		}
    }
    
    /**
     * Characters have no bounds. They are stored in NBT as one-character strings.
     */
    public static class CharCondition extends ConditionData<CharCondition, Character> {
		public static CharCondition EMPTY = new CharCondition(ConditionID.fromString("empty:char"), Lists.newArrayList(ConditionScope.getAll()), ' ');
    	
    	public CharCondition(ConditionID id, List<ConditionScope> scopes, char valueDefault) {
    		super(ConditionType.CHAR, Comparator.CHAR, id, scopes, valueDefault);
		}
		@Override
		public CharCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new CharCondition(this.id, copy, this.valueDefault);
		}
		@Override
		public void applyParameters(CharCondition template) {
			this.valueDefault = template.valueDefault;
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public CharCondition readFromNBT(CompoundTag nbt) {
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getString(this.id.toString()).charAt(0);
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			// Concatenating with "" turns the char into a one-character string, because this code
			// stores chars as string entries.
			nbt.putString(this.id.toString(), ""+this.value);
			return nbt;
		}
    }
    
    /**
     * Strings have no bounds, so the base setValue stores them as given.
     */
    public static class StringCondition extends ConditionData<StringCondition, String> {
		/**
		 * The default is the empty string, and value starts with it until it is set or read.
		 */
		public static StringCondition EMPTY = new StringCondition(ConditionID.fromString("empty:string"), Lists.newArrayList(ConditionScope.getAll()), "");

    	public StringCondition(ConditionID id, List<ConditionScope> scopes, String valueDefault) {
    		super(ConditionType.STRING, Comparator.STRING, id, scopes, valueDefault);
		}
		@Override
		public StringCondition copy() {
			List<ConditionScope> copy = Lists.newArrayList();
			copy.addAll(this.scopes);
			return new StringCondition(this.id, copy, this.valueDefault);
		}
		@Override
		public void applyParameters(StringCondition template) {
			this.valueDefault = template.valueDefault;
			this.scopes.clear();
			this.scopes.addAll(template.scopes);
		}
		@Override
		public StringCondition readFromNBT(CompoundTag nbt) {
			// The value is read as a string under the id key, the same key writeToNBT uses.
			if(nbt.contains(this.id.toString()))
				this.value = nbt.getString(this.id.toString());
			return this;
		}
		@Override
		public CompoundTag writeToNBT(CompoundTag nbt) {
			// putString writes the current value under id.toString(), so a later readFromNBT on
			// the same tag restores it.
			nbt.putString(this.id.toString(), this.value);
			return nbt;
		}
    }
}
