package com.evvevik.vlib.registry.conditiondata.base;

import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.wrapped.VLID;

/**
 * Names one condition, as "namespace:name". Its string form is the NBT key and the packet form.
 */
public final class ConditionID extends VLID {

    public ConditionID(String namespace, String condition) {
        super(namespace, condition);
    }

    /**
     * Returns null for null, empty or colon-free input; parts after the second colon are ignored.
     */
    public static ConditionID fromString(String str) {
        ConditionID conditionID = null;
        if (!StringUtils.isNullOrEmpty(str)) {
            // ":x" gives an empty namespace and the name x. "x:" returns null, because split drops
            // trailing empty strings and leaves one part.
            String[] split = str.split(":");
            if (split.length > 1) {
                conditionID = new ConditionID(split[0], split[1]);
            }
        }
        return conditionID;
    }

}
