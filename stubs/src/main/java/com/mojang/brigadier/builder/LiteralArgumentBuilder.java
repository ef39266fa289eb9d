// Stand-in for com.mojang.brigadier.builder.LiteralArgumentBuilder (Minecraft/Forge host class); not part of the product.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.Command;

import java.util.LinkedHashMap;
import java.util.Map;

/** A literal word, the command run when input ends on it, and the literals that may follow. */
public class LiteralArgumentBuilder<S> {
	private final String literal;
	private Command<S> command;
	private final Map<String, LiteralArgumentBuilder<S>> children = new LinkedHashMap<>();

	protected LiteralArgumentBuilder(String literal) {
		this.literal = literal;
	}

	public static <S> LiteralArgumentBuilder<S> literal(String name) {
		return new LiteralArgumentBuilder<>(name);
	}

	public LiteralArgumentBuilder<S> executes(Command<S> command) {
		this.command = command;
		return this;
	}

	public LiteralArgumentBuilder<S> then(LiteralArgumentBuilder<S> child) {
		// A same-named child is replaced; Brigadier merges into it.
		children.put(child.literal, child);
		return this;
	}

	public String getLiteral() {
		return literal;
	}

	public Command<S> getCommand() {
		return command;
	}

	public Map<String, LiteralArgumentBuilder<S>> getChildren() {
		return children;
	}
}
