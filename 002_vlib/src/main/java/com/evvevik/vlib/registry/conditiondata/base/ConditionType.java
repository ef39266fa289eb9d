package com.evvevik.vlib.registry.conditiondata.base;

/**
 * The value type of a condition.
 */
public enum ConditionType {

    /**
     * Reordering changes ordinal() and the order of values(), so new kinds belong at the end.
     */
    BOOLEAN,
    BYTE,
    SHORT,
    INT,
    LONG,
    FLOAT,
    DOUBLE,
    CHAR,
    STRING

}
