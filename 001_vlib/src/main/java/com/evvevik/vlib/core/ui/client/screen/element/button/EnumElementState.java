/*
 * The four looks a button can draw in, one per frame.
 */
package com.evvevik.vlib.core.ui.client.screen.element.button;

public enum EnumElementState {
    ENABLED,
    DISABLED,
    HOVER,
    SELECTED
}
