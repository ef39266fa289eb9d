package com.evvevik.vlib.registry.provider.statement;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.util.logic.lambda.Function2a;
import com.evvevik.vlib.core.util.logic.operators.RelationalOperator;

import java.util.Map;

/**
 * Compares two values of one type with a RelationalOperator (not java.util.Comparator). Each
 * comparator has an id, which is what packets carry; getFromID gives it back.
 */
public final class Comparator<T> {

    /**
     * Must stay above the constants: the constructor adds to this map, and static fields are set
     * in text order, so below them it would still be null when the first comparator is built.
     */
    private static final Map<String, Comparator<?>> BY_ID = Maps.newHashMap();

    public static final Comparator<Boolean> BOOLEAN = new Comparator<>("boolean", Boolean::compare);
    public static final Comparator<Byte> BYTE = new Comparator<>("byte", Byte::compare);
    public static final Comparator<Short> SHORT = new Comparator<>("short", Short::compare);
    public static final Comparator<Integer> INT = new Comparator<>("int", Integer::compare);
    public static final Comparator<Long> LONG = new Comparator<>("long", Long::compare);
    /**
     * Float.compare and Double.compare order NaN above every number and -0.0 below 0.0, unlike the
     * < and == operators.
     */
    public static final Comparator<Float> FLOAT = new Comparator<>("float", Float::compare);
    public static final Comparator<Double> DOUBLE = new Comparator<>("double", Double::compare);
    public static final Comparator<Character> CHAR = new Comparator<>("char", Character::compare);
    /**
     * compareTo orders by UTF-16 code unit, so "B" comes before "a".
     */
    public static final Comparator<String> STRING = new Comparator<>("string", String::compareTo);

    private final String id;
    /**
     * Gives a negative number, zero or a positive number as left is smaller than, equal to or
     * greater than right (false is smaller than true).
     */
    private final Function2a<T, T, Integer> order;

    private Comparator(String id, Function2a<T, T, Integer> order) {
        this.id = id;
        this.order = order;
        // A later comparator with the same id replaces the earlier one in getFromID.
        BY_ID.put(id, this);
    }

    public boolean compare(T left, RelationalOperator operator, T right) {
        return operator.test(order.execute(left, right));
    }

    public String getID() {
        return id;
    }

    /**
     * Returns null for an unknown id.
     */
    @SuppressWarnings("unchecked")
    public static <T> Comparator<T> getFromID(String id) {
        // The cast is not checked: asking for the wrong T fails only later, with
        // ClassCastException, where the values are used.
        return (Comparator<T>) BY_ID.get(id);
    }

}
