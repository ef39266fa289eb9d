/*
 * Four directions in which something can advance: up, down, left or right.
 */
package com.evvevik.vlib.core.ui.client.screen.util.format;

public enum ProgressionDirection {
    UPWARD,
    DOWNWARD,
    TO_LEFT,
    TO_RIGHT

}
