// Stand-in for net.minecraft.world.level.block.state.properties.Property (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.Optional;

/** A named state property with a fixed set of values. */
public abstract class Property<T extends Comparable<T>> {
	private final String name;

	/**
	 * The class is ignored and equality is by identity; the game compares name and class.
	 */
	protected Property(String name, Class<T> clazz) {
		this.name = name;
	}

	public String m_61708_() { return name; }

	public abstract Collection<T> m_6908_();

	/** The name of a value. */
	public abstract String m_6940_(T value);

	/** The value of a name, if it is one of the possible values. */
	public abstract Optional<T> m_6215_(String value);

	@Override
	public String toString() {
		return name;
	}
}
