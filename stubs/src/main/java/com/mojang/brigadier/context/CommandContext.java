// Stand-in for com.mojang.brigadier.context.CommandContext (Minecraft/Forge host class); not part of the product.
package com.mojang.brigadier.context;

public class CommandContext<S> {
	private final S source;

	/**
	 * input is dropped; Brigadier's context keeps it.
	 */
	public CommandContext(S source, String input) {
		this.source = source;
	}

	public S getSource() {
		return source;
	}
}
