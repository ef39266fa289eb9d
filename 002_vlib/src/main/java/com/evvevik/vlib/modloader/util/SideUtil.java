package com.evvevik.vlib.modloader.util;

import net.minecraftforge.fml.loading.FMLEnvironment;

public class SideUtil {

	/**
	 * True on a physical client (which also runs the integrated server), false on a dedicated server.
	 */
	public static boolean isClient() {
		// The physical side, fixed for the whole run, not the logical side of a level.
		return FMLEnvironment.dist.isClient();
	}
}
