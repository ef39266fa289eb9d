// Stand-in for net.minecraft.world.level.block.state.properties.IntegerProperty (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.block.state.properties;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Optional;

/** A whole-number property over a range. */
public class IntegerProperty extends Property<Integer> {
	private final List<Integer> values = new ArrayList<>();

	protected IntegerProperty(String name, int min, int max) {
		super(name, Integer.class);
		// Bounds are unchecked here, so a min above max gives no values; Minecraft throws for a
		// negative min or a max not above min.
		for (int i = min; i <= max; i++) values.add(i);
	}

	public static IntegerProperty m_61631_(String name, int min, int max) {
		return new IntegerProperty(name, min, max);
	}

	@Override
	public Collection<Integer> m_6908_() { return values; }

	@Override
	public String m_6940_(Integer value) { return value.toString(); }

	@Override
	public Optional<Integer> m_6215_(String value) {
		try {
			Integer v = Integer.valueOf(value);
			return values.contains(v) ? Optional.of(v) : Optional.empty();
		} catch (NumberFormatException e) {
			return Optional.empty();
		}
	}
}
