/*
 * Event subscriber class with no handlers, bound to the dedicated server side.
 */
package com.evvevik.vlib.modloader.events;

import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.fml.common.Mod;

@Mod.EventBusSubscriber(Dist.DEDICATED_SERVER)
public class ForgeEvents {
}
