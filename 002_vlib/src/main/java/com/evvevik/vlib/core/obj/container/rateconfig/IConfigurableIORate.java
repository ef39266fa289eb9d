/*
 * Describes a transfer component with an ID, a list of capabilities, and separate input and output
 * rates, one of which is selected by the current IOMode. Overloads without a mode argument look up
 * getIOMode() and forward to the mode-taking variants, which dispatch to the input or output
 * accessors that implementers supply. Mode and rates are saved under keys prefixed with getID(),
 * and loading clamps each rate into its direction's min and max.
 */
package com.evvevik.vlib.core.obj.container.rateconfig;

import com.evvevik.vlib.core.util.obj.IOMode;

import java.util.List;

import net.minecraft.nbt.CompoundTag;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.util.LazyOptional;

/**
 * Interface provides a system for an I/O rate config.<br>
 * <i>The way rate config works is:</i><br>
 * it can have up to 2 modes: input and output: {@link IConfigurableIORate#getIOMode()}.<br>
 * Current mode: {@link #getIOMode()}<br>
 * However, you can always request input or output at a time.<br>
 */
public interface IConfigurableIORate {

    String getID();

    List<Capability<?>> getCapabilities();

    boolean isCapabilitySupported(Capability<?> capability);

    <T> LazyOptional<T> getCapabilityHandler(Capability<T> capability);

    boolean isInputModeSupported();

    boolean isOutputModeSupported();

    /**
     * Modes other than IN and OUT are never supported.
     */
    default boolean isModeSupported(IOMode mode) {
        return switch (mode) {
            case IN -> isInputModeSupported();
            case OUT -> isOutputModeSupported();
            default -> false;
        };
    }

    IOMode getIOMode();

    void setCurrentIOMode(IOMode mode);

    /**
     * IN becomes OUT, and any other current mode, OUT included, becomes IN.
     */
    default void toggleCurrentMode() {
        setCurrentIOMode(getIOMode() == IOMode.IN ? IOMode.OUT : IOMode.IN);
    }

    /**
     * @return {@link #getInputRate()} or {@link #getOutputRate()} depending on current mode.
     */
    default int getRate() {
        return getRate(getIOMode());
    }

    /**
     * @param mode input or output
     * @return {@link #getInputRate()} or {@link #getOutputRate()}
     */
    default int getRate(IOMode mode) {
        // Modes other than IN and OUT read as a rate of 0.
        return switch (mode) {
            case IN -> getInputRate();
            case OUT -> getOutputRate();
            default -> 0;
        };
    }

    int getInputRate();

    int getOutputRate();

    int getMinInputRate();

    int getMinOutputRate();

    int getMaxInputRate();

    int getMaxOutputRate();

    default void setRate(int rate) {
        setRate(getIOMode(), rate);
    }

    /**
     * Modes other than IN and OUT fall through the switch and change nothing.
     */
    default void setRate(IOMode mode, int rate) {
        switch (mode) {
            case IN -> setInputRate(rate);
            case OUT -> setOutputRate(rate);
        }
    }

    void setInputRate(int rate);

    void setOutputRate(int rate);

    /**
     * The floor here is 0, not the min rate; e.g. a rate of 5 decreased by 8 is stored as 0.
     */
    default void decreaseRate(int rate) {
        setRate(getIOMode(), Math.max(getRate() - rate, 0));
    }

    default void decreaseRate(IOMode mode, int rate) {
        setRate(mode, Math.max(getRate(mode) - rate, 0));
    }

    /**
     * Caps the sum at the current mode's max; e.g. a rate of 60 with a max of 64, increased by 10,
     * becomes 64.
     */
    default void increaseRate(int rate) {
        setRate(getIOMode(), Math.min(rate + getRate(), getMaxRate()));
    }

    default void increaseRate(IOMode mode, int rate) {
        setRate(mode, Math.min(rate + getRate(mode), getMaxRate(mode)));
    }

    /**
     * @return current rate's max value
     */
    default int getMaxRate() {
        return getMaxRate(getIOMode());
    }

    default int getMaxRate(IOMode mode) {
        return switch (mode) {
            case IN -> getMaxInputRate();
            case OUT -> getMaxOutputRate();
            default -> 0;
        };
    }

    default boolean isRateMax() {
        return isRateMax(getIOMode());
    }

    /**
     * Exact equality: only a rate equal to the max counts as max.
     */
    default boolean isRateMax(IOMode mode) {
        return getRate(mode) == getMaxRate(mode);
    }

    // region NBT

    default void saveRateConfigData(CompoundTag nbt) {
        // Nests the serialized config under one fixed key, whereas IHasRateConfigSideMenu keys
        // each config by its ID.
        nbt.m_128365_("rate_config_nbt", serializeConfigNBT());
    }

    // Serializing and deserializing
    default CompoundTag serializeConfigNBT() {
        CompoundTag nbt = new CompoundTag();
        // The mode is stored as its enum ordinal, so reordering IOMode's constants changes how
        // saved data loads.
        nbt.m_128405_(getID() + "_mode", getIOMode().ordinal());
        nbt.m_128405_(getID() + "_input_rate", getInputRate());
        nbt.m_128405_(getID() + "_output_rate", getOutputRate());
        return nbt;
    }

    default void deserializeConfigNBT(CompoundTag nbt) {
        int modeIndex = nbt.m_128451_(getID() + "_mode");
        IOMode[] modes = IOMode.values();
        // An out-of-range ordinal is ignored, which leaves the current mode unchanged.
        if (modeIndex >= 0 && modeIndex < modes.length) {
            setCurrentIOMode(modes[modeIndex]);
        }
        int inputRate = nbt.m_128451_(getID() + "_input_rate");
        // Min is applied first, then max; e.g. with a min of 1 and a max of 64, a stored 100
        // becomes 64 and a stored -3 becomes 1.
        setInputRate(Math.min(Math.max(inputRate, getMinInputRate()), getMaxInputRate()));
        int outputRate = nbt.m_128451_(getID() + "_output_rate");
        setOutputRate(Math.min(Math.max(outputRate, getMinOutputRate()), getMaxOutputRate()));
    }

    // endregion

}
