/*
 * Reads state of the running client from the Minecraft singleton: the current level's dimension
 * type, the local player's game profile wrapped as a PlayerID, and the registry access and recipe
 * manager of the server connection.
 */
package com.evvevik.vlib.core.util.client;

import com.evvevik.vlib.core.protection.PlayerID;

import net.minecraft.client.Minecraft;
import net.minecraft.core.HolderLookup;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.dimension.DimensionType;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientUtil {

    public static DimensionType getCurrentDim() {
        return Minecraft.getInstance().level.dimensionType();
    }

    public static PlayerID getPlayerID() {
        return new PlayerID(Minecraft.getInstance().player.getGameProfile());
    }

    public static HolderLookup.Provider getRegistryAccess() {
        // Yields null while no connection exists, rather than calling into it.
        return Minecraft.getInstance().getConnection() == null ? null : Minecraft.getInstance().getConnection().registryAccess();
    }

    public static RecipeManager getRecipeManager() {
        return Minecraft.getInstance().getConnection().getRecipeManager();
    }
}
