// Stand-in for com.mojang.blaze3d.platform.Lighting (Minecraft/Forge host class); not part of the product.
package com.mojang.blaze3d.platform;

/** No renderer here: changes nothing. */
public class Lighting {
	/** setupFor3DItems */
	public static void m_84931_() {
	}
}
