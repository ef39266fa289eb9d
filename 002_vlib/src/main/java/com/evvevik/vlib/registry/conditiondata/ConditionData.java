/*
 * Holds one typed value per condition, identified by a ConditionID and limited to a set of
 * ConditionScopes, that callers compare through a Comparator and save to or load from a
 * CompoundTag. The abstract base keeps the id, scopes, default and current value, and each nested
 * kind (boolean, the six numeric kinds, char and string) fixes the ConditionType and Comparator
 * and supplies copy, applyParameters and the NBT read and write pair. The numeric kinds add min
 * and max bounds, which setValue and applyParameters clamp into. The current value starts at the
 * default, changes through setValue or readFromNBT, and testCondition passes it to the comparator
 * as the left operand. copy builds a fresh instance from a condition's parameters, while
 * applyParameters pushes a template's parameters into an existing instance.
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
 * FINAL_TYPE is the concrete nested kind, so copy, applyParameters and readFromNBT take or return
 * that kind rather than the base. VARIABLE_TYPE is the boxed value type the Comparator works on.
 */
public abstract class ConditionData<FINAL_TYPE extends ConditionData, VARIABLE_TYPE> implements INBTHandler<FINAL_TYPE> {

    protected ConditionType type;
    protected Comparator<VARIABLE_TYPE> comparator;
    protected ConditionID id;
    /**
     * Each instance owns this list; the constructor and applyParameters fill it by copying
     * elements from another list, never by taking that list itself.
     */
    protected List<ConditionScope> scopes = Lists.newArrayList();
    /**
     * Starts at valueDefault; setValue, readFromNBT or a direct assignment change it.
     */
    protected VARIABLE_TYPE value;
    /**
     * Kept apart from value so that copy and applyParameters can pass on the starting value
     * without the current one.
     */
    protected VARIABLE_TYPE valueDefault;

    /**
     * The default is stored as given, and neither this constructor nor any subclass constructor
     * clamps it into min and max. A passed default of 20 with max 10 stays 20 until setValue or
     * applyParameters runs.
     */
    public ConditionData(ConditionType type, Comparator<VARIABLE_TYPE> comparator, ConditionID id, List<ConditionScope> scopes, VARIABLE_TYPE valueDefault) {

        this.id = id;
        this.type = type;
        this.comparator = comparator;
        this.valueDefault = valueDefault;
        this.value = valueDefault;
        // The caller's list is copied element by element, so later changes to it do not reach this
        // condition. Duplicates are kept, and a null list throws here.
        this.scopes.addAll(scopes);

    }

    /**
     * Returns a new array on each call, so writing into it does not change the scopes list.
     */
    protected ConditionScope[] getScopesArray() {

        return this.scopes.toArray(new ConditionScope[this.scopes.size()]);

    }

    public final VARIABLE_TYPE getValue() {

        return value;

    }

    public void setValue(VARIABLE_TYPE value) {
        this.value = value;

    }

    public ConditionID getId() {
        return id;
    }

    /**
     * A null scope gives false without reaching contains. Otherwise membership uses the scopes'
     * equals.
     */
    public boolean isValidScope(ConditionScope scope) {

        return scope != null ? this.scopes.contains(scope) : false;

    }

    /**
     * The comparator receives the current value, which is the default until it is set or loaded.
     */
    public boolean testCondition(RelationalOperator operator, VARIABLE_TYPE other) {

        return this.comparator.compare(value, operator, other);

    }

    /**
     * Builds a new condition with the same id, scopes, default and bounds. The current value is
     * not carried over, so the copy starts with the default.
     */
    public abstract FINAL_TYPE copy();

    /**
     * Copies the template's parameters into this instance but keeps this id, comparator and, apart
     * from the re-clamp in bounded kinds, the current value. The scope list is emptied first and
     * then refilled from the template.
     */
    public abstract void applyParameters(FINAL_TYPE template);

    //<editor-fold desc="Condition Data Variants" >


    public static class BooleanCondition extends ConditionData<BooleanCondition, Boolean> {

        /**
         * Has no bounds, so the inherited setValue stores any Boolean unchanged, null included.
         */
        public BooleanCondition(ConditionID id, List<ConditionScope> scopes, boolean valueDefault) {
            super(ConditionType.BOOLEAN, Comparator.BOOLEAN, id, scopes, valueDefault);
        }

        @Override
        public BooleanCondition copy() {

            // A fresh list is handed over, so the copy and this condition never share a scope
            // list, though they do share the ConditionScope objects and the id.
            List<ConditionScope> copy = Lists.newArrayList();
            copy.addAll(this.scopes);

            return new BooleanCondition(this.id, copy, this.valueDefault);

        }

        @Override
        public void applyParameters(BooleanCondition template) {

            // Only the default and scopes move across. The current value stays as it was, so a
            // condition already set to true keeps true even if the template's default is false.
            this.valueDefault = template.valueDefault;
            this.scopes.clear();
            this.scopes.addAll(template.scopes);

        }

        @Override
        public BooleanCondition readFromNBT(CompoundTag nbt) {
            // The value is replaced only when m_128441_ returns true for the id key. Otherwise the
            // current value, often still the default, is kept, and either way the same instance is
            // returned.
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128471_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            // The key is id.toString(), the same key readFromNBT uses. Two conditions written into
            // one tag therefore need ids with different strings, or the later write replaces the
            // earlier one. The passed tag itself is returned.
            nbt.m_128379_(this.id.toString(), this.value);
            return nbt;
        }

        /**
         * One shared instance per kind, allowed in every scope that ConditionScope.getAll() lists.
         * Calling setValue, readFromNBT or applyParameters on it changes it for every holder of
         * the reference.
         */
        public static BooleanCondition EMPTY = new BooleanCondition(ConditionID.fromString("empty:boolean"), Lists.newArrayList(ConditionScope.getAll()), false);

    }

    public static class ByteCondition extends ConditionData<ByteCondition, Byte> {

        /**
         * Inclusive bounds for setValue and applyParameters; nothing checks that min is at most
         * max.
         */
        protected byte min;
        protected byte max;

        public ByteCondition(ConditionID id, List<ConditionScope> scopes, byte valueDefault) {

            // With the full byte range as bounds, clamping never moves a value, so this form
            // behaves as unbounded.
            this(id, scopes, valueDefault, Byte.MIN_VALUE, Byte.MAX_VALUE);

        }

        public ByteCondition(ConditionID id, List<ConditionScope> scopes, byte valueDefault, byte valueMin, byte valueMax) {

            super(ConditionType.BYTE, Comparator.BYTE, id, scopes, valueDefault);

            this.min = valueMin;
            this.max = valueMax;

        }

        @Override
        public void setValue(Byte value) {

            // Every bounded kind clamps in setValue. Example: with min 0 and max 10, setting 20
            // stores 10. A null argument throws when it is unboxed.
            this.value = MathUtil.clamp(value.byteValue(), this.min, this.max);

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
            // The current value is clamped into the new bounds. Example: a value of 50 with a
            // template max of 10 becomes 10, while a value of 5 stays 5. The new default is not
            // clamped.
            this.value = MathUtil.clamp(this.value.byteValue(), this.min, this.max);
            this.scopes.clear();
            this.scopes.addAll(template.scopes);

        }

        @Override
        public ByteCondition readFromNBT(CompoundTag nbt) {
            // This assignment bypasses setValue, so a loaded value is kept as read even if it lies
            // outside min and max. The same holds for every bounded kind below.
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128445_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            nbt.m_128344_(this.id.toString(), this.value);
            return nbt;
        }

        /**
         * The cast is needed because the constructor takes a byte and an int literal does not
         * convert to it as a method argument.
         */
        public static ByteCondition EMPTY = new ByteCondition(ConditionID.fromString("empty:byte"), Lists.newArrayList(ConditionScope.getAll()), (byte) 0);

    }

    public static class ShortCondition extends ConditionData<ShortCondition, Short> {

        protected short min;
        protected short max;

        public ShortCondition(ConditionID id, List<ConditionScope> scopes, short valueDefault) {

            // Uses the full short range, so the clamp in setValue has no effect unless narrower
            // bounds are given.
            this(id, scopes, valueDefault, Short.MIN_VALUE, Short.MAX_VALUE);

        }

        public ShortCondition(ConditionID id, List<ConditionScope> scopes, short valueDefault, short min, short max) {

            super(ConditionType.SHORT, Comparator.SHORT, id, scopes, valueDefault);

            this.min = min;
            this.max = max;

        }

        @Override
        public void setValue(Short value) {

            this.value = MathUtil.clamp(value.shortValue(), this.min, this.max);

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
            // As in the byte kind, the old value is pulled into the template's range after the
            // bounds are replaced, so the order of these lines matters.
            this.value = MathUtil.clamp(this.value.shortValue(), this.min, this.max);
            this.scopes.clear();
            this.scopes.addAll(template.scopes);

        }

        @Override
        public ShortCondition readFromNBT(CompoundTag nbt) {
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128448_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            nbt.m_128376_(this.id.toString(), this.value);
            return nbt;
        }

        public static ShortCondition EMPTY = new ShortCondition(ConditionID.fromString("empty:short"), Lists.newArrayList(ConditionScope.getAll()), (short) 0);

    }

    public static class IntCondition extends ConditionData<IntCondition, Integer> {

        protected int min;
        protected int max;

        public IntCondition(ConditionID id, List<ConditionScope> scopes, int valueDefault) {

            // Full int range; with these bounds, IntCondition acts as a plain int holder.
            this(id, scopes, valueDefault, Integer.MIN_VALUE, Integer.MAX_VALUE);

        }

        public IntCondition(ConditionID id, List<ConditionScope> scopes, int valueDefault, int min, int max) {

            super(ConditionType.INT, Comparator.INT, id, scopes, valueDefault);

            this.min = min;
            this.max = max;

        }

        @Override
        public void setValue(Integer value) {

            this.value = MathUtil.clamp(value.intValue(), this.min, this.max);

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
            this.value = MathUtil.clamp(this.value.intValue(), this.min, this.max);
            this.scopes.clear();
            this.scopes.addAll(template.scopes);

        }

        @Override
        public IntCondition readFromNBT(CompoundTag nbt) {
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128451_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            nbt.m_128405_(this.id.toString(), this.value);
            return nbt;
        }

        public static IntCondition EMPTY = new IntCondition(ConditionID.fromString("empty:int"), Lists.newArrayList(ConditionScope.getAll()), 0);

    }

    public static class LongCondition extends ConditionData<LongCondition, Long> {

        protected long min;
        protected long max;

        public LongCondition(ConditionID id, List<ConditionScope> scopes, long valueDefault) {

            // Full long range, so values are never moved by the clamp.
            this(id, scopes, valueDefault, Long.MIN_VALUE, Long.MAX_VALUE);

        }

        public LongCondition(ConditionID id, List<ConditionScope> scopes, long valueDefault, long min, long max) {

            super(ConditionType.LONG, Comparator.LONG, id, scopes, valueDefault);

            this.min = min;
            this.max = max;

        }

        @Override
        public void setValue(Long value) {

            this.value = MathUtil.clamp(value.longValue(), this.min, this.max);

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
            // The clamp runs after min and max are replaced, so the check uses the template's
            // bounds, not the old ones.
            this.value = MathUtil.clamp(this.value.longValue(), this.min, this.max);
            this.scopes.clear();
            this.scopes.addAll(template.scopes);

        }

        @Override
        public LongCondition readFromNBT(CompoundTag nbt) {
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128454_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            nbt.m_128356_(this.id.toString(), this.value);
            return nbt;
        }

        /**
         * The int literal 0 widens to a long for this constructor.
         */
        public static LongCondition EMPTY = new LongCondition(ConditionID.fromString("empty:long"), Lists.newArrayList(ConditionScope.getAll()), 0);

    }

    public static class FloatCondition extends ConditionData<FloatCondition, Float> {

        protected float min;
        protected float max;

        public FloatCondition(ConditionID id, List<ConditionScope> scopes, float valueDefault) {

            // -Float.MAX_VALUE is the lowest finite float. Float.MIN_VALUE is the smallest
            // positive float (about 1.4e-45), so using it as the lower bound would clamp every
            // negative value and zero up to that tiny positive number.
            this(id, scopes, valueDefault, -Float.MAX_VALUE, Float.MAX_VALUE);

        }

        public FloatCondition(ConditionID id, List<ConditionScope> scopes, float valueDefault, float min, float max) {

            super(ConditionType.FLOAT, Comparator.FLOAT, id, scopes, valueDefault);
            this.min = min;
            this.max = max;

        }

        @Override
        public void setValue(Float value) {

            this.value = MathUtil.clamp(value.floatValue(), this.min, this.max);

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
            // The clamp goes through floatValue, so a null current value would throw here. The
            // constructor's boxed default is never null for this kind.
            this.value = MathUtil.clamp(this.value.floatValue(), this.min, this.max);
            this.scopes.clear();
            this.scopes.addAll(template.scopes);

        }

        @Override
        public FloatCondition readFromNBT(CompoundTag nbt) {
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128457_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            nbt.m_128350_(this.id.toString(), this.value);
            return nbt;
        }

        /**
         * The int 0 widens to 0.0f here.
         */
        public static FloatCondition EMPTY = new FloatCondition(ConditionID.fromString("empty:float"), Lists.newArrayList(ConditionScope.getAll()), 0);

    }

    public static class DoubleCondition extends ConditionData<DoubleCondition, Double> {

        protected double min;
        protected double max;

        public DoubleCondition(ConditionID id, List<ConditionScope> scopes, double valueDefault) {

            // Same reason as the float kind: -Double.MAX_VALUE is the lowest finite double, while
            // Double.MIN_VALUE is positive.
            this(id, scopes, valueDefault, -Double.MAX_VALUE, Double.MAX_VALUE);

        }

        public DoubleCondition(ConditionID id, List<ConditionScope> scopes, double valueDefault, double min, double max) {

            super(ConditionType.DOUBLE, Comparator.DOUBLE, id, scopes, valueDefault);

            this.min = min;
            this.max = max;

        }

        @Override
        public void setValue(Double value) {

            this.value = MathUtil.clamp(value.doubleValue(), this.min, this.max);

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
            this.value = MathUtil.clamp(this.value.doubleValue(), this.min, this.max);
            this.scopes.clear();
            this.scopes.addAll(template.scopes);

        }

        @Override
        public DoubleCondition readFromNBT(CompoundTag nbt) {
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128459_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            nbt.m_128347_(this.id.toString(), this.value);
            return nbt;
        }

        /**
         * The int 0 widens to 0.0 here.
         */
        public static DoubleCondition EMPTY = new DoubleCondition(ConditionID.fromString("empty:double"), Lists.newArrayList(ConditionScope.getAll()), 0);

    }

    public static class CharCondition extends ConditionData<CharCondition, Character> {

        /**
         * Has no bounds, so the inherited setValue stores any Character unchanged.
         */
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
            // Only the first character of the stored string is used, and extra characters are
            // ignored. A stored string with no characters makes charAt(0) throw
            // StringIndexOutOfBoundsException.
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128461_(this.id.toString()).charAt(0);
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            // A char is saved as a one-character string, which is the form the charAt(0) in
            // readFromNBT expects.
            nbt.m_128359_(this.id.toString(), "" + this.value);
            return nbt;
        }

        /**
         * Defaults to a space character.
         */
        public static CharCondition EMPTY = new CharCondition(ConditionID.fromString("empty:char"), Lists.newArrayList(ConditionScope.getAll()), ' ');

    }

    public static class StringCondition extends ConditionData<StringCondition, String> {

        /**
         * The default is taken as given and may be any String the caller passes.
         */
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
            // The loaded string replaces the value whole, with no bounds or other checks.
            if (nbt.m_128441_(this.id.toString()))
                this.value = nbt.m_128461_(this.id.toString());
            return this;
        }

        @Override
        public CompoundTag writeToNBT(CompoundTag nbt) {
            // Saved under the id string key, like every other kind.
            nbt.m_128359_(this.id.toString(), this.value);
            return nbt;
        }

        /**
         * Shared like the other EMPTY instances, with the empty string as its default.
         */
        public static StringCondition EMPTY = new StringCondition(ConditionID.fromString("empty:string"), Lists.newArrayList(ConditionScope.getAll()), "");

    }

    //</editor-fold>

}
