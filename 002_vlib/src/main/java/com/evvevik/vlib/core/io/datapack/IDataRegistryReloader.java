/*
 * Target of a data reload: merge combines two values loaded under one ID, and reloadData receives
 * the finished ID-to-value map.
 */
package com.evvevik.vlib.core.io.datapack;

import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.Map;

public interface IDataRegistryReloader<DATA_TYPE> {

    void reloadData(Map<VLID, DATA_TYPE> data);

    DATA_TYPE merge(DATA_TYPE primary, DATA_TYPE merged);

}
