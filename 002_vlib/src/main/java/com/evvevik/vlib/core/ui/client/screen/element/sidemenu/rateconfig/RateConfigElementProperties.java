/*
 * Computes pixel sizes and positions for a side-menu panel made of four stacked parts inside a
 * bordered background: a row of type buttons, a row of mode buttons, a text box, and a row of
 * rate-control buttons. All offsets are relative to a base_offset supplied by the caller. Each
 * Y-offset method builds on the one for the row above, so changing one row's height shifts every
 * row below it. The text box height is read from the client font at call time.
 */
package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.rateconfig;

import net.minecraft.client.Minecraft;

public class RateConfigElementProperties {
    // Minimum button dimensions
    private static final int MINIMUM_BUTTON_WIDTH = 8;
    /**
     * Evaluates to 12; rate control buttons are 6 wider, giving 18.
     */
    private static final int MINIMUM_BUTTON_HEIGHT = (MINIMUM_BUTTON_WIDTH + 4);

    // Default UI offsets of the base element
    public static final int UI_X_OFFSET = 12;
    public static final int UI_Y_OFFSET = 0;

    // The margins / buffers from the edge of the element background
    public static final int UI_BORDER_SIZE = 5;

    // The maxed out width of all the elements
    public static final int MAX_ELEMENT_WIDTH = 72;

    private static final int TEXT_BOX_WIDTH = 70;
    private static final int TEXT_BOX_VERTICAL_FONT_SPACING = 3;

    private static final int TEXT_BOX_X_OFFSET_ADJUSTMENT = 1;
    private static final int TEXT_BOX_Y_OFFSET_ADJUSTMENT = 1;

    public static final int SET_TYPE_MAX_SUPPORTED_BUTTONS = 2;
    public static final int SET_TYPE_BUTTON_HEIGHT = MINIMUM_BUTTON_HEIGHT;

    public static final int SET_MODE_MAX_SUPPORTED_BUTTONS = 2;
    public static final int SET_MODE_BUTTON_HEIGHT = MINIMUM_BUTTON_HEIGHT;
    public static final int SET_MODE_BUTTON_Y_OFFSET_ADJUSTMENT = 1;

    public static final int RATE_CONTROL_NUM_BUTTONS = 4;
    public static final int RATE_CONTROL_BUTTON_WIDTH = MINIMUM_BUTTON_HEIGHT + 6;
    public static final int RATE_CONTROL_BUTTON_HEIGHT = MINIMUM_BUTTON_HEIGHT;
    public static final int RATE_CONTROL_BUTTON_Y_OFFSET_ADJUSTMENT = 1;

    /**
     * Adds the fixed 12 offset and the 5 border, so a base of 0 gives x 17.
     */
    private static int getBaseElementXOffset(int base_offset) {
        return (base_offset + UI_X_OFFSET + UI_BORDER_SIZE);
    }

    private static int getBaseElementYOffset(int base_offset) {
        return (base_offset + UI_Y_OFFSET + UI_BORDER_SIZE);
    }

    public static int getTextBoxWidth() {
        return TEXT_BOX_WIDTH;
    }

    public static int getTextBoxHeight() {
        // Font line height plus vertical spacing
        return Minecraft.m_91087_().f_91062_.f_92710_ + TEXT_BOX_VERTICAL_FONT_SPACING;
    }

    /**
     * The 72-pixel content width plus a 5-pixel border on each side gives 82.
     */
    public static int getBackgroundWidth() {
        return (MAX_ELEMENT_WIDTH + 2*UI_BORDER_SIZE);
    }

    /**
     * Must match the stacked rows: 10 of border, 36 for the three button rows, and three 1-pixel
     * gaps, which is text box height plus 49.
     */
    public static int getBackgroundHeight() {
        return (2*UI_BORDER_SIZE) +
                getTextBoxHeight() +
                RATE_CONTROL_BUTTON_HEIGHT +
                SET_MODE_BUTTON_HEIGHT +
                SET_TYPE_BUTTON_HEIGHT +
                SET_MODE_BUTTON_Y_OFFSET_ADJUSTMENT +
                TEXT_BOX_Y_OFFSET_ADJUSTMENT +
                RATE_CONTROL_BUTTON_Y_OFFSET_ADJUSTMENT;
    }

    public static int getSetTypeButtonWidth() {
        return MAX_ELEMENT_WIDTH;
    }

    /**
     * Integer division: zero buttons throws ArithmeticException, and counts that do not divide 72
     * leave spare pixels, e.g. 5 buttons of 14 use 70.
     */
    public static int getSetModeButtonWidth(int num_buttons) {
        return (MAX_ELEMENT_WIDTH / num_buttons);
    }

    /**
     * Uses the same column width as getSetModeButtonWidth with a zero-based index, e.g. base 0,
     * index 1 of 2 gives 17 + 36 = 53.
     */
    public static int getButtonXOffset(int base_offset, int button_index, int num_buttons) {
        return (
                getBaseElementXOffset(base_offset) + (button_index * (MAX_ELEMENT_WIDTH / num_buttons))
        );
    }

    public static int getSetTypeButtonsYOffset(int base_offset) {
        return (getBaseElementYOffset(base_offset));
    }

    public static int getSetModeButtonsYOffset(int base_offset) {
        return (getSetTypeButtonsYOffset(base_offset) + SET_TYPE_BUTTON_HEIGHT);
    }

    public static int getTextBoxXOffset(int base_offset) {
        return (getBaseElementXOffset(base_offset) + TEXT_BOX_X_OFFSET_ADJUSTMENT);
    }

    /**
     * With a base of 0 the rows fall at y 5, 17 and 30, and the rate controls at 31 plus the text
     * box height.
     */
    public static int getTextBoxYOffset(int base_offset) {
        return (getSetModeButtonsYOffset(base_offset) + SET_MODE_BUTTON_HEIGHT + TEXT_BOX_Y_OFFSET_ADJUSTMENT);
    }

    public static int getRateControlButtonsYOffset(int base_offset) {
        return (getTextBoxYOffset(base_offset) + getTextBoxHeight() + RATE_CONTROL_BUTTON_Y_OFFSET_ADJUSTMENT);
    }
}
