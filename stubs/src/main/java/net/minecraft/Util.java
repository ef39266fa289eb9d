// Stand-in for net.minecraft.Util (Minecraft/Forge host class); not part of the product.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class Util {
	/** getPlatform */
	public static OS m_137581_() {
		// Always UNKNOWN, unlike Minecraft's platform detection.
		return OS.UNKNOWN;
	}

	/** The stand-in opens no browser; it keeps the addresses it was asked to open. */
	public enum OS {
		UNKNOWN;

		public static final List<String> OPENED = new ArrayList<>();

		/** openUri */
		public void m_137646_(String uri) {
			OPENED.add(uri);
		}
	}
}
