// Stand-in for net.minecraft.world.level.block.state.StateDefinition (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.world.level.block.state.properties.Property;

/** The properties of an owner and every state made from them. */
public class StateDefinition<O, S extends StateHolder<O, S>> {
	private final Map<String, Property<?>> properties;
	private final Map<Map<Property<?>, Comparable<?>>, S> states = new HashMap<>();
	private final List<S> ordered = new ArrayList<>();

	private StateDefinition(O owner, Map<String, Property<?>> properties, Factory<O, S> factory) {
		this.properties = properties;
		List<Map<Property<?>, Comparable<?>>> combos = new ArrayList<>();
		combos.add(new LinkedHashMap<>());
		for (Property<?> p : properties.values()) {
			List<Map<Property<?>, Comparable<?>>> next = new ArrayList<>();
			for (Map<Property<?>, Comparable<?>> c : combos) {
				for (Comparable<?> v : p.m_6908_()) {
					Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(c);
					m.put(p, v);
					next.add(m);
				}
			}
			combos = next;
		}
		for (Map<Property<?>, Comparable<?>> c : combos) {
			S state = factory.create(owner, Collections.unmodifiableMap(c));
			state.setDefinition(this);
			states.put(c, state);
			ordered.add(state);
		}
	}

	/** any: the first state. */
	public S m_61090_() {
		return ordered.get(0);
	}

	/** getProperty by name, or null. */
	public Property<?> m_61081_(String name) {
		return properties.get(name);
	}

	S find(Map<Property<?>, Comparable<?>> values, Property<?> property, Comparable<?> value) {
		Map<Property<?>, Comparable<?>> m = new LinkedHashMap<>(values);
		m.put(property, value);
		return states.get(m);
	}

	/** Makes a state from its owner and values. */
	public interface Factory<O, S> {
		S create(O owner, Map<Property<?>, Comparable<?>> values);
	}

	public static class Builder<O, S extends StateHolder<O, S>> {
		private final O owner;
		private final Map<String, Property<?>> properties = new LinkedHashMap<>();

		public Builder(O owner) {
			this.owner = owner;
		}

		/** add */
		public Builder<O, S> m_61104_(Property<?>... props) {
			// Only a repeated name is checked here; Minecraft also rejects names outside lowercase
			// letters, digits and underscores, and properties with fewer than two values.
			for (Property<?> p : props) {
				if (properties.containsKey(p.m_61708_())) {
					throw new IllegalArgumentException(owner + " has duplicate property " + p.m_61708_());
				}
				properties.put(p.m_61708_(), p);
			}
			return this;
		}

		public StateDefinition<O, S> create(Factory<O, S> factory) {
			return new StateDefinition<>(owner, properties, factory);
		}
	}
}
