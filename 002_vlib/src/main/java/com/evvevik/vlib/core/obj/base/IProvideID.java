/*
 * Contract for objects that expose a VLID through getID.
 */
package com.evvevik.vlib.core.obj.base;

import com.evvevik.vlib.core.util.wrapped.VLID;

public interface IProvideID {
    VLID getID();
}
