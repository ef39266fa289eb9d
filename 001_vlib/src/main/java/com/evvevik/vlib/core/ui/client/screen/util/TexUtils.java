/*
 * Holds one shared constant that points at the block texture atlas location, taken from
 * TextureAtlas.
 */
package com.evvevik.vlib.core.ui.client.screen.util;

import net.minecraft.client.renderer.texture.TextureAtlas;
import net.minecraft.resources.ResourceLocation;

public class TexUtils {
    public static final ResourceLocation BLOCKS_TEX = TextureAtlas.LOCATION_BLOCKS;
}
