/*
 * Two-value choice between an inner and an outer border placement.
 */
package com.evvevik.vlib.core.ui.client.screen.util.format;

public enum BorderAlignment {
    INNER,
    OUTER
}
