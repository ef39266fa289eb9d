// Stand-in for net.minecraft.world.level.block.state.StateHolder (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state;

import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/**
 * One combination of property values of an owner (a block or a fluid). All combinations are made
 * up front by the {@link StateDefinition}, so states compare by identity.
 */
public abstract class StateHolder<O, S> {
	protected final O f_61112_;
	private final Map<Property<?>, Comparable<?>> values;
	private StateDefinition<O, ?> definition;

	protected StateHolder(O owner, Map<Property<?>, Comparable<?>> values) {
		this.f_61112_ = owner;
		this.values = values;
	}

	void setDefinition(StateDefinition<O, ?> definition) {
		this.definition = definition;
	}

	/** getValue */
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>> T m_61143_(Property<T> property) {
		Comparable<?> value = values.get(property);
		if (value == null) {
			throw new IllegalArgumentException(f_61112_ + " has no property " + property + " to read");
		}
		return (T) value;
	}

	/** setValue: the state of the same owner with this one value changed. */
	@SuppressWarnings("unchecked")
	public <T extends Comparable<T>, V extends T> S m_61124_(Property<T> property, V value) {
		if (!values.containsKey(property)) {
			throw new IllegalArgumentException(f_61112_ + " has no property " + property + " to change");
		}
		if (!property.m_6908_().contains(value)) {
			throw new IllegalArgumentException(value + " is not an allowed value of " + property + " for " + f_61112_);
		}
		return (S) definition.find(values, property, value);
	}

	@Override
	public String toString() {
		// This prints values as Map.toString does ({name=value}), not as the game's
		// [name=value,...].
		return f_61112_ + (values.isEmpty() ? "" : values.toString());
	}
}
