// Stand-in for net.minecraftforge.fml.util.ObfuscationReflectionHelper (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fml.util;

import java.lang.reflect.Field;

public class ObfuscationReflectionHelper {
	/** Finds the declared field of that (SRG) name and makes it accessible. */
	public static Field findField(Class<?> clazz, String fieldName) {
		try {
			// The name is used as given here, while Forge first maps the SRG name to the runtime
			// one.
			Field f = clazz.getDeclaredField(fieldName);
			f.setAccessible(true);
			return f;
		} catch (NoSuchFieldException e) {
			throw new UnableToFindFieldException(e);
		}
	}

	public static class UnableToFindFieldException extends RuntimeException {
		public UnableToFindFieldException(Exception e) {
			super(e);
		}
	}
}
