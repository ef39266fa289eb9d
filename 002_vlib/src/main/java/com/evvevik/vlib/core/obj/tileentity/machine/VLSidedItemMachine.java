/*
 * Adds per-slot side configuration to a modular lockable tile with one inventory. Subclasses call
 * setupInventory, which builds the parent inventory and then an inventoryConfig from its slot
 * modes. That config then controls insertion and extraction by relative direction. It is saved and
 * loaded with the tile, and a client can replace it by sending a SidedConfigPacket. Tiles that
 * also implement IHasRateConfigSideMenu get their rate configs saved, loaded and updated from
 * RateConfigPacket the same way. setupInventory must run before load, receiveData or any slot
 * query, since those use inventoryConfig without a null check.
 */
package com.evvevik.vlib.core.obj.tileentity.machine;

import com.evvevik.vlib.core.obj.container.config.ISidedConfigurable;
import com.evvevik.vlib.core.obj.container.config.SidedConfigPacket;
import com.evvevik.vlib.core.obj.container.config.SidedConfigWL;
import com.evvevik.vlib.core.obj.container.item.base.IInventoryProvider;
import com.evvevik.vlib.core.obj.container.item.base.IVLInventory;
import com.evvevik.vlib.core.obj.container.item.base.IVLSerializableInventory;
import com.evvevik.vlib.core.obj.container.rateconfig.IHasRateConfigSideMenu;
import com.evvevik.vlib.core.obj.container.rateconfig.RateConfigPacket;
import com.evvevik.vlib.core.obj.tileentity.VLModularLockableTile;
import com.evvevik.vlib.core.obj.tileentity.base.IHorizontalFacingInventory;
import com.evvevik.vlib.core.obj.tileentity.base.IReceivePacketFromClient;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.network.BaseTilePacket;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.math.RelativeDirection;
import com.evvevik.vlib.core.util.obj.IOMode;
import com.evvevik.vlib.registry.conditiondata.ConditionContainerProvider;
import com.evvevik.vlib.registry.conditiondata.ConditionDataContainerHandler;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Machine with a single {@link IVLSerializableInventory}
 * <br>
 * Contains side configuration for the inventory slots and optional rate configs.
 */
@SuppressWarnings({"unused"})
public abstract class VLSidedItemMachine extends VLModularLockableTile implements ISidedConfigurable, IHorizontalFacingInventory, IReceivePacketFromClient, IInventoryProvider {
    protected final ConditionContainerProvider conditionProvider;

    public ConditionContainerProvider getConditionProvider() {
        return conditionProvider;
    }

    public VLSidedItemMachine(BlockEntityType<?> blockEntityType_1, BlockPos pos, BlockState state) {
        super(blockEntityType_1, pos, state);
        // Both values are wrapped in lambdas, so they are fetched when the provider calls them,
        // not while this constructor runs.
        conditionProvider = ConditionDataContainerHandler.getInstance().getProvider(() -> m_58904_().m_6042_(), () -> this.getPlacedBy());
    }

  /* INVENTORY */

    protected SidedConfigWL inventoryConfig; //IO config for the machine inventory, assuming only one inventory

    @Override
    protected void setupInventory(IVLSerializableInventory... inventories) {
        // Calling this form leaves every direction enabled, since the disabled array is empty.
        setupInventory(new RelativeDirection[]{}, inventories);
    }

    protected void setupInventory(RelativeDirection[] disabled, IVLSerializableInventory... inventories) {
        // The parent call comes first because the config is built from inventory.getSlotModes(),
        // which needs the inventory in place.
        super.setupInventory(inventories);
        inventoryConfig = new SidedConfigWL("inv", disabled, inventory.getSlotModes());
    }

    @Override
    public CompoundTag save(CompoundTag nbt, SaveDataType type) {
        // The key is the config name with a prefix, for example slot_config_inv. The null check
        // lets a tile saved before setup still save. Unlike the colored tiles, the save type is
        // not checked, so ITEM saves include the configs too.
        if (this.inventoryConfig != null)
            nbt.m_128365_("slot_config_" + inventoryConfig.getName(), inventoryConfig.serializeNBT());
        // The rate configs are saved only when this tile also implements the rate config menu,
        // under the fixed key rate_config_data.
        if (this instanceof IHasRateConfigSideMenu)
            nbt.m_128365_("rate_config_data", ((IHasRateConfigSideMenu) this).saveRateConfigs());
        return super.save(nbt, type);
    }

    @Override
    public void load(CompoundTag nbt, SaveDataType type) {
        // A missing key leaves the config as setupInventory built it.
        if (nbt.m_128441_("slot_config_" + inventoryConfig.getName())) {
            CompoundTag sci = nbt.m_128469_("slot_config_" + inventoryConfig.getName());
            inventoryConfig.deserializeNBT(sci);
        }

        if (this instanceof IHasRateConfigSideMenu) {
            CompoundTag configNBT = (CompoundTag) nbt.m_128423_("rate_config_data");
            ((IHasRateConfigSideMenu) this).loadRateConfigs(configNBT);
        }
        super.load(nbt, type);
    }

    @Override
    public void receiveData(BaseTilePacket packet) {
        // The packet data holds the config as a nested tag under the config's name, not at its top
        // level.
        if (packet instanceof SidedConfigPacket iscp) {
            CompoundTag data = iscp.getData();
            inventoryConfig.debug();
            inventoryConfig.deserializeNBT(data.m_128469_(inventoryConfig.getName()));
            // m_6596_ runs after each change so that the new configuration is picked up.
            m_6596_();
        }
        // This is a separate check rather than an else branch, so a packet matching both tests
        // updates both configs.
        if (packet instanceof RateConfigPacket && this instanceof IHasRateConfigSideMenu) {
            CompoundTag configNBT = ((RateConfigPacket) packet).getData();
            ((IHasRateConfigSideMenu) this).loadRateConfigs(configNBT);
            m_6596_();
        }
    }

    private int tick = 0; //timer in case it's needed

    @Override
    public int[] getSlotsForRelativeDirection(RelativeDirection direction) {
        return inventoryConfig.getEnabledSlotsForDirection(direction);
    }

    @Override
    public boolean canInsertItem(ItemStack stack, int slot, @Nullable RelativeDirection direction) {
        // Insertion needs both checks: the side must allow this slot, and the inventory's m_7013_
        // must accept the stack. A null direction is passed on to the config unchanged.
        return inventoryConfig.canInsert(slot, direction) && inventory.m_7013_(slot, stack);
    }

    @Override
    public boolean canExtractItem(ItemStack stack, int slot, RelativeDirection direction) {
        // Extraction checks only the side configuration; the stack is not looked at.
        return inventoryConfig.canExtract(slot, direction);
    }

    /**
     *
     * @param slot the slot to get the max stack size of
     * @return the max stack size in this slot
     */
    @Override
    public int getMaxStackSize(int slot) {
        return inventory.getMaxStackSize(slot);
    }

    @Override
    public int m_6893_() {
        return inventory.m_6893_();
    }

    @Override
    public Optional<SidedConfigWL> getSidedConfigCopy(ConfigType type) {
        // A copy is returned, so a caller can change it without touching the live config. Any
        // other type, or a tile not yet set up, gets an empty Optional.
        if (type == ConfigType.ITEM && inventoryConfig != null)
            return Optional.of(inventoryConfig.copy());
        return Optional.empty();
    }

    @Override
    public IVLInventory getInventoryFromSlot(int slot) {
        return inventory.getInventoryFromSlot(slot);
    }

    @Override
    public IOMode getSlotMode(int slot) {
        return inventory.getSlotMode(slot);
    }

    @Override
    public List<IOMode> getSlotModes() {
        return inventory.getSlotModes();
    }
}
