package com.evvevik.vlib.registry.conditiondata.base;

/**
 * Where a condition's value lives: once for the server, once per dimension type, or once per
 * player.
 */
public enum ConditionScope {

    GLOBAL,
    DIMENSION,
    PLAYER;

    /**
     * values() returns a new array on each call, so callers may change it without affecting
     * others.
     */
    public static ConditionScope[] getAll() {
        return values();
    }

}
