// Stand-in for net.minecraft.world.level.material.FluidState (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.level.material;

import java.util.Map;

import net.minecraft.world.level.block.state.StateHolder;
import net.minecraft.world.level.block.state.properties.Property;

/** A fluid with its property values. */
public class FluidState extends StateHolder<Fluid, FluidState> {
	public FluidState(Fluid owner, Map<Property<?>, Comparable<?>> values) {
		super(owner, values);
	}

	/** getType */
	public Fluid m_76152_() { return f_61112_; }

	/** isSource */
	public boolean m_76170_() { return f_61112_.m_7444_(this); }

	/** getAmount */
	public int m_76186_() { return f_61112_.m_7430_(this); }
}
