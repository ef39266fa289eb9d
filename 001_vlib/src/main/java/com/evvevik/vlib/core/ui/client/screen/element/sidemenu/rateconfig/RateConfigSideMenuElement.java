/*
 * Shows a side menu on a container screen for viewing and editing the transfer rates of the block
 * entity behind the screen. A small side button switches an IndexElement between index 0, which
 * shows only an icon, and index 1, which adds a panel with a capability selector, input and output
 * mode buttons, four rate step buttons and a text box. The panel is only built when the block
 * entity implements IHasRateConfigSideMenu, and every rate change sends all of its saved configs
 * to the server in a RateConfigPacket. Opening the panel blocks and deactivates every slot except
 * the last 36, and closing it releases them. Held Shift and Alt keys are tracked from key events
 * to scale the increase and decrease steps.
 */
package com.evvevik.vlib.core.ui.client.screen.element.sidemenu.rateconfig;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.container.rateconfig.IConfigurableIORate;
import com.evvevik.vlib.core.obj.container.rateconfig.IHasRateConfigSideMenu;
import com.evvevik.vlib.core.obj.container.rateconfig.RateConfigPacket;
import com.evvevik.vlib.core.ui.client.VLContainerScreen;
import com.evvevik.vlib.core.ui.client.screen.element.IndexElement;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizablePanelElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.ButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.ContainerButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.IconButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.TextButton;
import com.evvevik.vlib.core.ui.client.screen.element.container.FixedContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.image.MaxScaledImageElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.AbstractTextBoxElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.TextBoxElement;
import com.evvevik.vlib.core.ui.container.VLContainer;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.LocalizationUtils;
import com.evvevik.vlib.core.util.convenience.IToggleable;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.Direction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraftforge.common.capabilities.Capability;

import org.apache.commons.lang3.math.NumberUtils;
import org.lwjgl.glfw.GLFW;

public class RateConfigSideMenuElement extends FixedContainerElement {
    public static final String BUTTON_ID = "rate_config";
    protected VLContainerScreen<?> screen;
    protected VLContainer container;
    protected BlockEntity tile;
    protected IndexElement mode;
    protected ButtonElement sideButton;
    protected TextButton toggleCapabilityButton;
    protected TextButton setModeInputButton;
    protected TextButton setModeOutputButton;
    protected AbstractTextBoxElement textBoxElement;
    protected ButtonElement setRateZeroButton;
    protected ButtonElement decreaseRateButton;
    protected ButtonElement increaseRateButton;
    protected ButtonElement setRateMaxButton;
    /**
     * Screen width and height, read on each request so the menu always covers the current screen
     * size.
     */
    protected Provider<Integer> gx;
    protected Provider<Integer> gy;
    protected int buttonX;
    protected int buttonY;
    protected IHasRateConfigSideMenu rateConfigContainer;
    protected List<IConfigurableIORate> allRateConfigs;
    protected IConfigurableIORate currentRateConfig;
    protected List<Capability<?>> supportedCapabilities;
    /**
     * Cached by updateEnabledButtons and checked by the click handlers before they change the
     * config.
     */
    protected boolean toggleCapabilityButtonEnabled;
    protected boolean setModeInputButtonEnabled;
    protected boolean setModeOutputButtonEnabled;
    protected boolean isShiftPressed = false;
    protected boolean isAltPressed = false;
    /**
     * Slot indices to block while the panel is open, built lazily on the first open or close.
     */
    List<Integer> allSlots;
    /**
     * True when the instance being replaced had its panel open, so a rebuilt menu stays open.
     */
    private final boolean reopen;

    public RateConfigSideMenuElement(String id, VLContainerScreen<?> screen, VLContainer container, BlockEntity tile,
                                     int buttonX, int buttonY, @Nullable RateConfigSideMenuElement previous) {
        super(id, 0, 0);
        // Calling isOpen reads previous.mode, so a previous instance must already have had
        // addElements run.
        this.reopen = previous != null && previous.isOpen();
        this.screen = screen;
        this.container = container;
        this.gx = screen::getSizeX;
        this.gy = screen::getSizeY;
        this.buttonX = buttonX;
        this.buttonY = buttonY;
        this.tile = tile;
    }

    @Override
    public boolean livesOutsideContainer() {
        return true;
    }

    @Override
    public void addElements() {
        // A 12 by 12 button with a background for each of its four states, placed at buttonX,
        // buttonY.
        addElement(sideButton = new ContainerButtonElement("toggle_rate_config", 12, 12) {
            @Override
            public void addElements() {
                addElementEach(new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA),
                        new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_DIS),
                        new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_HOV),
                        new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_SEL), 0, 0);
            }

            @Override
            public boolean livesOutsideContainer() {
                return true;
            }
        }, buttonX, buttonY);
        sideButton.addToolTip(LocalizationUtils.getLocalizedButtonToolTipFromID(BUTTON_ID));
        // Index 0 is the closed state and index 1 the open state; both children report the full
        // screen size as their own.
        addElement(mode = new IndexElement("rate_config") {
            @Override
            public void addIndices() {
                addIndex(new FixedContainerElement("disabled", 0, 0) {
                    @Override
                    public void addElements() {
                        // An 8 by 8 icon offset by 2 sits centred in the 12 by 12 side button,
                        // since (12 - 8) / 2 = 2.
                        addElement(new MaxScaledImageElement("disabled", StandardThemeAssets.TEX_EIGHTY_PERCENT_DIS, 8, 8),
                                buttonX + 2, buttonY + 2);
                    }

                    @Override
                    public int getSizeX() {
                        return gx.request();
                    }

                    @Override
                    public int getSizeY() {
                        return gy.request();
                    }
                });
                addIndex(new FixedContainerElement("enabled", 0, 0) {
                    @Override
                    public void addElements() {
                        addElement(new MaxScaledImageElement("enabled", StandardThemeAssets.TEX_EIGHTY_PERCENT_ENA, 8, 8),
                                buttonX + 2, buttonY + 2);
                        // When the block entity lacks this interface, the open state shows only
                        // the icon and the panel fields stay null.
                        if (tile instanceof IHasRateConfigSideMenu) {
                            // load rate values
                            rateConfigContainer = ((IHasRateConfigSideMenu) tile);
                            allRateConfigs = rateConfigContainer.getRateConfigs();
                            // The first config is shown first; an empty list makes get(0) throw
                            // IndexOutOfBoundsException.
                            currentRateConfig = allRateConfigs.get(0);
                            // background
                            addElement(new SizablePanelElement("rate_config_background",
                                            StandardThemeAssets.GSB_VANILLA_CONTAINER,
                                            RateConfigElementProperties.getBackgroundWidth(),
                                            RateConfigElementProperties.getBackgroundHeight()),
                                    buttonX + 12, buttonY + 0);
                            // set type button
                            addElement(toggleCapabilityButton = new TextButton("config_type",
                                            RateConfigElementProperties.getSetTypeButtonWidth(), 12),
                                    RateConfigElementProperties.getButtonXOffset(buttonX, 0, 1),
                                    RateConfigElementProperties.getSetTypeButtonsYOffset(buttonY));
                            // Inside this anonymous class, this is the enabled index container,
                            // not the side menu itself.
                            toggleCapabilityButton.setOwner(this);
                            // set mode buttons
                            addElement(setModeInputButton = new TextButton("set_mode_input",
                                            RateConfigElementProperties.getSetModeButtonWidth(2), 12),
                                    RateConfigElementProperties.getButtonXOffset(buttonX, 0, 2),
                                    RateConfigElementProperties.getSetModeButtonsYOffset(buttonY));
                            addElement(setModeOutputButton = new TextButton("set_mode_output",
                                            RateConfigElementProperties.getSetModeButtonWidth(2), 12),
                                    RateConfigElementProperties.getButtonXOffset(buttonX, 1, 2),
                                    RateConfigElementProperties.getSetModeButtonsYOffset(buttonY));
                            setModeInputButton.setOwner(this);
                            setModeOutputButton.setOwner(this);
                            // rate modification buttons
                            addElement(setRateZeroButton = new IconButtonElement("set_rate_zero",
                                    18, 12, StandardThemeAssets.TEX_SYM_FLAT_14_ZERO),
                                    RateConfigElementProperties.getButtonXOffset(buttonX, 0, 4),
                                    RateConfigElementProperties.getRateControlButtonsYOffset(buttonY));
                            addElement(decreaseRateButton = new IconButtonElement("decrease_rate",
                                    18, 12, StandardThemeAssets.TEX_SYM_FLAT_14_MINUS),
                                    RateConfigElementProperties.getButtonXOffset(buttonX, 1, 4),
                                    RateConfigElementProperties.getRateControlButtonsYOffset(buttonY));
                            addElement(increaseRateButton = new IconButtonElement("increase_rate",
                                    18, 12, StandardThemeAssets.TEX_SYM_FLAT_14_PLUS),
                                    RateConfigElementProperties.getButtonXOffset(buttonX, 2, 4),
                                    RateConfigElementProperties.getRateControlButtonsYOffset(buttonY));
                            addElement(setRateMaxButton = new IconButtonElement("set_rate_infinite",
                                    18, 12, StandardThemeAssets.TEX_SYM_FLAT_14_INFINITY),
                                    RateConfigElementProperties.getButtonXOffset(buttonX, 3, 4),
                                    RateConfigElementProperties.getRateControlButtonsYOffset(buttonY));
                            addElement(textBoxElement = new TextBoxElement("rate_text_box",
                                            RateConfigElementProperties.getTextBoxWidth(),
                                            RateConfigElementProperties.getTextBoxHeight(),
                                            "", StandardThemeAssets.COL_TEXT_FIELD_TEXT_ENA,
                                            StandardThemeAssets.COL_TEXT_FIELD_TEXT_DIS,
                                            StandardThemeAssets.COL_TEXT_FIELD_BG,
                                            StandardThemeAssets.COL_TEXT_FIELD_BORDER) {
                                        // Losing focus shows the rate in words such as max or
                                        // infinite, and gaining focus shows plain digits so they
                                        // can be edited; this runs before the superclass handles
                                        // focus.
                                        @Override
                                        public void onFocusChanged(boolean focused) {
                                            updateTextBox(!focused);
                                            super.onFocusChanged(focused);
                                        }
                                    },
                                    RateConfigElementProperties.getTextBoxXOffset(buttonX),
                                    RateConfigElementProperties.getTextBoxYOffset(buttonY));
                            // a bunch of states and extra setup
                            setupElements();
                        }
                    }

                    @Override
                    public int getSizeX() {
                        return gx.request();
                    }

                    @Override
                    public int getSizeY() {
                        return gy.request();
                    }
                });
                // Restores the open state when the menu is rebuilt, setting the index directly
                // instead of going through onSideButtonToggle.
                if (reopen) {
                    this.setIndex(1);
                }
            }
        }, 0, 0);
    }

    /**
     * The menu counts as open only while the IndexElement shows index 1.
     */
    public boolean isOpen() {
        return this.mode.getNumberIndex() == 1;
    }

    @Override
    public int getSizeX() {
        return gx.request();
    }

    @Override
    public int getSizeY() {
        return gy.request();
    }

    @Override
    public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
        if (mouseButton == 1) { // RMB
            onRightMouseClick(mouseX, mouseY);
        } else if (sideButton.equals(element)) {
            onSideButtonToggle();
        } else if (toggleCapabilityButton.equals(element)) {
            onToggleCapabilityButtonClicked();
        } else if (setModeInputButton.equals(element)) {
            onSetModeInputButtonClicked();
        } else if (setModeOutputButton.equals(element)) {
            onSetModeOutputButtonClicked();
        } else if (textBoxElement.equals(element)) {
            onTextBoxClicked(mouseButton);
        } else if (setRateZeroButton.equals(element)) {
            onSetRateZeroButtonClicked();
        } else if (decreaseRateButton.equals(element)) {
            onDecreaseRateButtonClicked();
        } else if (increaseRateButton.equals(element)) {
            onIncreaseRateButtonClicked();
        } else if (setRateMaxButton.equals(element)) {
            onSetRateMaxButtonClicked();
        }
        super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
    }

    @Override
    public boolean ekeyPressed(int key, int scanCode, int modifiers) {
        switch (key) {
            case GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_RIGHT_SHIFT -> isShiftPressed = true;
            case GLFW.GLFW_KEY_LEFT_ALT, GLFW.GLFW_KEY_RIGHT_ALT -> isAltPressed = true;
        }
        return super.ekeyPressed(key, scanCode, modifiers);
    }

    @Override
    public boolean ekeyReleased(int key, int scanCode, int modifiers) {
        switch (key) {
            // Releasing Enter drops text box focus, which through the focus override shows the
            // rate in words again.
            case GLFW.GLFW_KEY_ENTER, GLFW.GLFW_KEY_KP_ENTER -> {
                if (textBoxElement.isFocused()) {
                    textBoxElement.onFocusChanged(false);
                }
            }
            case GLFW.GLFW_KEY_LEFT_SHIFT, GLFW.GLFW_KEY_RIGHT_SHIFT -> isShiftPressed = false;
            case GLFW.GLFW_KEY_LEFT_ALT, GLFW.GLFW_KEY_RIGHT_ALT -> isAltPressed = false;
        }
        return super.ekeyReleased(key, scanCode, modifiers);
    }

    /**
     * The capability button is enabled only when more than one capability is supported. The mode
     * buttons are clickable only when the config supports both modes. Otherwise both are disabled,
     * and their disabled backgrounds are set so the one supported mode looks enabled. With only IN
     * supported, input gets the enabled background and output the disabled one. When neither mode
     * is supported, the backgrounds are left unchanged.
     */
    void updateEnabledButtons() {
        toggleCapabilityButton.setEnabled(toggleCapabilityButtonEnabled = supportedCapabilities.size() > 1);
        setModeInputButtonEnabled = currentRateConfig.isModeSupported(IOMode.IN);
        setModeOutputButtonEnabled = currentRateConfig.isModeSupported(IOMode.OUT);
        boolean bothEnabled = setModeInputButtonEnabled && setModeOutputButtonEnabled;
        setModeInputButton.setEnabled(bothEnabled);
        setModeOutputButton.setEnabled(bothEnabled);
        if (!bothEnabled) {
            setModeInputButton.setEnabled(false);
            setModeOutputButton.setEnabled(false);
            if (setModeInputButtonEnabled) { // input is enabled
                setModeInputButton.setDisabledButtonBackground(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA);
                setModeOutputButton.setDisabledButtonBackground(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_DIS);
            } if (setModeOutputButtonEnabled) { // output is enabled
                setModeOutputButton.setDisabledButtonBackground(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA);
                setModeInputButton.setDisabledButtonBackground(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_DIS);
            }
        }
    }

    void updateToggleConfigTypeButtonText() {
        toggleCapabilityButton.setText(LocalizationUtils.getLocalizedButtonLabelFromID(currentRateConfig.getID()));
    }

    /**
     * With useWords, Integer.MAX_VALUE shows as infinite and is checked first, so an infinite rate
     * that is also at its maximum still reads infinite. Any other rate at its maximum shows as max
     * unless it is 0. Every other rate, and every rate when useWords is false, shows as digits,
     * such as 2147483647.
     */
    void updateTextBox(boolean useWords) {
        int currentRate = currentRateConfig.getRate();
        String text;
        if (useWords) {
            if (currentRate == Integer.MAX_VALUE) {
                text = LocalizationUtils.getLocalizedTextFromID("infinite").getString();
            } else if (currentRateConfig.isRateMax() && currentRate != 0) {
                text = LocalizationUtils.getLocalizedTextFromID("max").getString();
            } else {
                text = String.valueOf(currentRate);
            }
        } else {
            text = String.valueOf(currentRate);
        }
        textBoxElement.setText(text);
    }

    /**
     * Order matters here: supportedCapabilities has to be set before updateEnabledButtons reads
     * its size. The final onRateChanged(true) fills the text box and sends the current configs to
     * the server as soon as the panel is built.
     */
    void setupElements() {
        setRateZeroButton.addToolTip(LocalizationUtils.getLocalizedButtonToolTipFromID("set_rate_zero"));
        decreaseRateButton.addToolTip(LocalizationUtils.getLocalizedButtonToolTipFromID("decrease_rate"));
        increaseRateButton.addToolTip(LocalizationUtils.getLocalizedButtonToolTipFromID("increase_rate"));
        setRateMaxButton.addToolTip(LocalizationUtils.getLocalizedButtonToolTipFromID("set_rate_max"));
        supportedCapabilities = rateConfigContainer.getSupportedCapabilities();
        updateToggleConfigTypeButtonText();
        setModeInputButton.setText(LocalizationUtils.getLocalizedButtonLabelFromID("input"));
        setModeOutputButton.setText(LocalizationUtils.getLocalizedButtonLabelFromID("output"));
        toggleCapabilityButton.setDisabledButtonBackground(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA);
        toggleModeButtonFocus(); // focus correct button
        setModeInputButton.setSelectedButtonBackground(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA);
        setModeOutputButton.setSelectedButtonBackground(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA);
        setModeInputButton.setEnabledTextColor(StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
        setModeOutputButton.setEnabledTextColor(StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
        updateEnabledButtons();
        textBoxElement.setResponder(this::onTextBoxChanged);
        textBoxElement.setValidator(this::validateText);
        onRateChanged(true);
    }

    /**
     * Covers slot indices 0 to size - 37, so with 45 slots, indices 0 to 8 are blocked. With 36
     * slots or fewer, the list is empty. The list is built once and then reused.
     */
    protected void onSideConfigOpen() {
        if (allSlots == null) {
            allSlots = new ArrayList<>();
            for (int i = 0; i < container.slots.size() - 36; i++) {
                allSlots.add(i);
            }
        }
        container.blockInteraction(allSlots);
        for (Integer integer : allSlots) {
            int i = integer;
            Slot s = container.getSlot(i);
            if (s instanceof IToggleable) {
                ((IToggleable) s).setActive(false);
            }
        }
    }

    /**
     * Builds the same lazy slot list as opening does, because the panel can be closed before it
     * was ever opened. resetBlockedSlots clears all blocked slots on the container, not just those
     * in this list.
     */
    protected void onSideConfigClose() {
        if (allSlots == null) {
            allSlots = new ArrayList<>();
            for (int i = 0; i < container.slots.size() - 36; i++) {
                allSlots.add(i);
            }
        }
        container.resetBlockedSlots();
        for (Integer integer : allSlots) {
            int i = integer;
            Slot s = container.getSlot(i);
            if (s instanceof IToggleable) {
                ((IToggleable) s).setActive(true);
            }
        }
    }

    /**
     * Index 0 means closed, so a click opens the panel and blocks slots; any other index closes
     * it.
     */
    protected void onSideButtonToggle() {
        if (this.mode.getNumberIndex() == 0) {
            this.mode.setIndex(1);
            this.onSideConfigOpen();
        } else {
            this.mode.setIndex(0);
            this.onSideConfigClose();
        }
    }

    /**
     * Focuses only the button that matches the current IO mode; when the mode is neither IN nor
     * OUT, both buttons lose focus.
     */
    void toggleModeButtonFocus() {
        setModeInputButton.onFocusChanged(currentRateConfig.getIOMode() == IOMode.IN);
        setModeOutputButton.onFocusChanged(currentRateConfig.getIOMode() == IOMode.OUT);
    }

    /**
     * Cycles forward through the configs and wraps around, so with three configs, index 2 goes to
     * 0. The gate depends on the number of supported capabilities, not on the size of
     * allRateConfigs. indexOf finds the first equal config.
     */
    void onToggleCapabilityButtonClicked() {
        if (toggleCapabilityButtonEnabled) {
            int currentRateConfigIndex = allRateConfigs.indexOf(currentRateConfig);
            currentRateConfig = allRateConfigs.get(currentRateConfigIndex + 1 == allRateConfigs.size() ? 0 : currentRateConfigIndex + 1);
            onCapabilityChanged();
        }
    }

    /**
     * The mode buttons are refreshed before their focus is set, and the label is updated before
     * the rate refresh sends the new state.
     */
    void onCapabilityChanged() {
        updateEnabledButtons();
        toggleModeButtonFocus();
        updateToggleConfigTypeButtonText();
        onConfigChanged();
    }

    void onConfigChanged() {
        onRateChanged(true);
    }

    /**
     * Increase and set max are disabled once the rate is at its maximum, and zero and decrease are
     * disabled at a rate of 0. Every call sends all configs, saved at the block position, to the
     * server. Typed input passes false, so the text being typed is not overwritten.
     */
    void onRateChanged(boolean updateTextBox) {
        boolean increaseRateEnabled = !currentRateConfig.isRateMax();
        increaseRateButton.setEnabled(increaseRateEnabled);
        setRateMaxButton.setEnabled(increaseRateEnabled);
        boolean decreaseRateEnabled = currentRateConfig.getRate() != 0;
        setRateZeroButton.setEnabled(decreaseRateEnabled);
        decreaseRateButton.setEnabled(decreaseRateEnabled);
        VLib.NETWORK_HANDLER.sendToServer(new RateConfigPacket(tile.getBlockPos(), rateConfigContainer.saveRateConfigs()));
        if (updateTextBox) {
            updateTextBox(true);
        }
    }

    void onModeChanged() {
        toggleModeButtonFocus();
        onConfigChanged();
    }

    /**
     * For example, a box at x 100 with width 50 takes right clicks at x 100 to 149, and a hit
     * clears its text.
     */
    void onRightMouseClick(double mouseX, double mouseY) {
        // The left and top edges are included; the right and bottom edges are excluded.
        if (textBoxElement != null && (mouseX - textBoxElement.getActualX() < textBoxElement.getSizeX()) &&
                (mouseX - textBoxElement.getActualX() >= 0) &&
                (mouseY - textBoxElement.getActualY() < textBoxElement.getSizeY()) &&
                (mouseY - textBoxElement.getActualY() >= 0)) {
            onTextBoxClicked(1);
        }
    }

    void onSetModeInputButtonClicked() {
        if (setModeInputButtonEnabled) {
            currentRateConfig.setCurrentIOMode(IOMode.IN);
            onModeChanged();
        }
    }

    void onSetModeOutputButtonClicked() {
        if (setModeOutputButtonEnabled) {
            currentRateConfig.setCurrentIOMode(IOMode.OUT);
            onModeChanged();
        }
    }

    /**
     * Only the right mouse button (1) clears the text; any other button leaves it as it is.
     */
    void onTextBoxClicked(int mouseButton) {
        switch (mouseButton) {
            case 1 -> textBoxElement.setText(""); // RMB
        }
    }

    /**
     * Only whole integers change the rate. Text such as max, an empty box, 1.5 or an overflowing
     * 3000000000 throws NumberFormatException and leaves the config unchanged with no packet sent.
     * A negative value such as -5 parses and is passed to setRate.
     */
    void onTextBoxChanged(String text) {
        try {
            int rate = Integer.parseInt(text);
            currentRateConfig.setRate(rate);
            onRateChanged(false);
        } catch (NumberFormatException ignored) {
            // do nothing
        }
    }

    /**
     * Decides which edits the text box accepts: anything NumberUtils.isParsable takes, including
     * decimals such as 1.5 that onTextBoxChanged then ignores, an empty box, or the localized max
     * or infinite words.
     */
    boolean validateText(String s) {
        return NumberUtils.isParsable(s) || s.isEmpty()
                || s.equals(LocalizationUtils.getLocalizedTextFromID("max").getString())
                || s.equals(LocalizationUtils.getLocalizedTextFromID("infinite").getString());
    }

    /**
     * Passing true replaces the text box with the new value in words.
     */
    void onSetRateZeroButtonClicked() {
        currentRateConfig.setRate(0);
        onRateChanged(true);
    }

    /**
     * The default step is 100; Shift and Alt together give 10000, Shift alone 1000 and Alt alone
     * 10. The combined case is checked first, or Shift alone would match it. Clamping at zero is
     * left to decreaseRate.
     */
    void onDecreaseRateButtonClicked() {
        int rate = 100;
        if (isShiftPressed && isAltPressed) {
            rate = 10000;
        } else if (isShiftPressed) {
            rate = 1000;
        } else if (isAltPressed) {
            rate = 10;
        }
        currentRateConfig.decreaseRate(rate);
        onRateChanged(true);
    }

    /**
     * Uses the same step sizes and check order as the decrease button, and hands the step to
     * increaseRate.
     */
    void onIncreaseRateButtonClicked() {
        int rate = 100;
        if (isShiftPressed && isAltPressed) {
            rate = 10000;
        } else if (isShiftPressed) {
            rate = 1000;
        } else if (isAltPressed) {
            rate = 10;
        }
        currentRateConfig.increaseRate(rate);
        onRateChanged(true);
    }

    /**
     * Once at the maximum, the text box shows max, or infinite when the maximum is
     * Integer.MAX_VALUE.
     */
    void onSetRateMaxButtonClicked() {
        currentRateConfig.setRate(currentRateConfig.getMaxRate());
        onRateChanged(true);
    }
}
