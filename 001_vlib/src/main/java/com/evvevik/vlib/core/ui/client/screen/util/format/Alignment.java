/*
 * Two-value choice of orientation: horizontal or vertical.
 */
package com.evvevik.vlib.core.ui.client.screen.util.format;

public enum Alignment {
    HORIZONTAL,
    VERTICAL
}
