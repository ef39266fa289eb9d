/*
 * Client-only shortcuts that read from the game's client instance: the current level's dimension
 * type, a PlayerID made from the local player's profile, and the recipe manager from the
 * connection; each assumes a level, player and connection are loaded.
 */
package com.evvevik.vlib.core.util.client;

import com.evvevik.vlib.core.protection.PlayerID;

import net.minecraft.client.Minecraft;
import net.minecraft.world.item.crafting.RecipeManager;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public class ClientUtil {

    public static DimensionType getCurrentDim(){
        return Minecraft.m_91087_().f_91073_.m_6042_();
    }

    public static PlayerID getPlayerID(){
        return new PlayerID(Minecraft.m_91087_().f_91074_.m_36316_());
    }

    public static RecipeManager getRecipeManager(){
        return Minecraft.m_91087_().m_91403_().m_105141_();
    }
}
