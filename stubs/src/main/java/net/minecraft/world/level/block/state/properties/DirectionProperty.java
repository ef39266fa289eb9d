// Stand-in for net.minecraft.world.level.block.state.properties.DirectionProperty (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state.properties;

import java.util.Collection;
import java.util.List;
import java.util.Optional;

import net.minecraft.core.Direction;

/** A facing property over some of the six directions. */
public class DirectionProperty extends Property<Direction> {
	private final List<Direction> values;

	protected DirectionProperty(String name, List<Direction> values) {
		super(name, Direction.class);
		this.values = values;
	}

	public static DirectionProperty m_61549_(String name, Direction... values) {
		return new DirectionProperty(name, List.of(values));
	}

	@Override
	public Collection<Direction> m_6908_() { return values; }

	@Override
	public String m_6940_(Direction value) { return value.m_122433_(); }

	@Override
	public Optional<Direction> m_6215_(String value) {
		return values.stream().filter(d -> d.m_122433_().equals(value)).findFirst();
	}
}
