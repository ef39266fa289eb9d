/*
 * Computes pixel sizes and screen offsets for a config panel whose rows stack from top to bottom:
 * set-type buttons, set-mode buttons, a text box, then rate-control buttons. Each Y-offset getter
 * builds on the one for the row above, so changing a row's height moves every row below it.
 * Callers pass the panel's base offset, and each getter adds the panel's X or Y offset and the
 * border. Text-box height comes from the Minecraft client font, so any getter that uses it needs
 * the client instance.
 */
package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.rateconfig;

import net.minecraft.client.Minecraft;

/**
 * Used to place elements on the layout within all super elements. This allows elements to simply
 * ask for offsets and sizes, and have the RateConfigElementProperties simply figure out the correct
 * positions to achieve the desired output.
 */
public class RateConfigElementProperties {
    private static final int MINIMUM_BUTTON_WIDTH = 8;
    private static final int MINIMUM_BUTTON_HEIGHT = 12;

    public static final int UI_X_OFFSET = 12;
    public static final int UI_Y_OFFSET = 0;
    public static final int UI_BORDER_SIZE = 5;
    public static final int MAX_ELEMENT_WIDTH = 72;

    private static final int TEXT_BOX_WIDTH = 70;
    private static final int TEXT_BOX_VERTICAL_FONT_SPACING = 3; // affects how much space above and below text

    private static final int TEXT_BOX_X_OFFSET_ADJUSTMENT = 1; // adjusts from calculated position
    private static final int TEXT_BOX_Y_OFFSET_ADJUSTMENT = 1; // adjusts from calculated position

    public static final int SET_TYPE_MAX_SUPPORTED_BUTTONS = 2;
    public static final int SET_TYPE_BUTTON_HEIGHT = 12;
    public static final int SET_MODE_MAX_SUPPORTED_BUTTONS = 2;
    public static final int SET_MODE_BUTTON_HEIGHT = 12;
    public static final int SET_MODE_BUTTON_Y_OFFSET_ADJUSTMENT = 1; // adjusts from calculated position

    public static final int RATE_CONTROL_NUM_BUTTONS = 4;
    public static final int RATE_CONTROL_BUTTON_WIDTH = 18;
    public static final int RATE_CONTROL_BUTTON_HEIGHT = 12;
    public static final int RATE_CONTROL_BUTTON_Y_OFFSET_ADJUSTMENT = 1; // adjusts from calculated position

    /**
     * With base_offset 0, content starts at x = 0 + 12 + 5 = 17 and y = 0 + 0 + 5 = 5.
     */
    private static int getBaseElementXOffset(final int base_offset) { return base_offset + UI_X_OFFSET + UI_BORDER_SIZE; }
    private static int getBaseElementYOffset(final int base_offset) { return base_offset + UI_Y_OFFSET + UI_BORDER_SIZE; }

    public static int getTextBoxWidth() { return TEXT_BOX_WIDTH; }
    /**
     * The text box is the font's line height plus 3 pixels of spacing, so a line height of 9 gives
     * 12.
     */
    public static int getTextBoxHeight() { return Minecraft.getInstance().font.lineHeight + TEXT_BOX_VERTICAL_FONT_SPACING; }

    /**
     * A border on each side of the widest element gives 5 + 72 + 5 = 82.
     */
    public static int getBackgroundWidth() { return UI_BORDER_SIZE + MAX_ELEMENT_WIDTH + UI_BORDER_SIZE; }
    /**
     * With a text-box height of 12, the header is 5 + 5 + 12 = 22 and the content is 12 + 12 + 12
     * + 1 + 1 + 1 = 39, for a total of 61.
     */
    public static int getBackgroundHeight() {
        final int minimum_header_size = UI_BORDER_SIZE + UI_BORDER_SIZE + (getTextBoxHeight());
        final int minimum_content_size = SET_TYPE_BUTTON_HEIGHT + SET_MODE_BUTTON_HEIGHT + RATE_CONTROL_BUTTON_HEIGHT +
                SET_MODE_BUTTON_Y_OFFSET_ADJUSTMENT + RATE_CONTROL_BUTTON_Y_OFFSET_ADJUSTMENT + TEXT_BOX_Y_OFFSET_ADJUSTMENT;
        return minimum_header_size + minimum_content_size;
    }

    public static int getSetTypeButtonWidth() { return MAX_ELEMENT_WIDTH; }
    /**
     * Integer division, so 2 buttons give 36 and 5 give 14, and a num_buttons of 0 throws
     * ArithmeticException.
     */
    public static int getSetModeButtonWidth(final int num_buttons) { return MAX_ELEMENT_WIDTH / num_buttons; }

    /**
     * With base_offset 0, index 1 of 2 buttons sits at 17 + 1 * 36 = 53; any remainder from the
     * division is left as a gap at the right edge.
     */
    public static int getButtonXOffset(final int base_offset, final int button_index, final int num_buttons) { return getBaseElementXOffset(base_offset) + (button_index * (MAX_ELEMENT_WIDTH / num_buttons)); }

    public static int getSetTypeButtonsYOffset(final int base_offset) { return getBaseElementYOffset(base_offset); }
    public static int getSetModeButtonsYOffset(final int base_offset) { return getSetTypeButtonsYOffset(base_offset) + SET_TYPE_BUTTON_HEIGHT; }
    public static int getTextBoxXOffset(final int base_offset) { return getBaseElementXOffset(base_offset) + TEXT_BOX_X_OFFSET_ADJUSTMENT; }
    /**
     * With base_offset 0, this gives 5 + 12 + 12 + 1 = 30.
     */
    public static int getTextBoxYOffset(final int base_offset) { return getSetModeButtonsYOffset(base_offset) + SET_MODE_BUTTON_HEIGHT + TEXT_BOX_Y_OFFSET_ADJUSTMENT; }
    /**
     * This continues from the text box, so a text-box height of 12 puts these buttons at 30 + 12 +
     * 1 = 43.
     */
    public static int getRateControlButtonsYOffset(final int base_offset) { return getTextBoxYOffset(base_offset) + getTextBoxHeight() + RATE_CONTROL_BUTTON_Y_OFFSET_ADJUSTMENT; }
}
