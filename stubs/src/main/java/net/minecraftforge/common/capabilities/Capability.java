// Stand-in for net.minecraftforge.common.capabilities.Capability (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.capabilities;

import net.minecraftforge.common.util.LazyOptional;

/** Names one kind of handler (energy, fluids, items) that a block entity or stack may offer. */
public class Capability<T> {
	private final String name;

	public Capability(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Always true here; Forge's answer depends on registration.
	 */
	public boolean isRegistered() {
		return true;
	}

	/** The handler given, cast to the asked capability when it is this one; empty otherwise. */
	public <R> LazyOptional<R> orEmpty(Capability<R> toCheck, LazyOptional<T> inst) {
		return this == toCheck ? inst.cast() : LazyOptional.empty();
	}

	@Override
	public String toString() {
		return name;
	}
}
