// Stand-in for com.mojang.brigadier.CommandDispatcher (Minecraft/Forge host class); not part of the product.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.LinkedHashMap;
import java.util.Map;

/** Keeps registered literal commands and runs input made of literal words separated by spaces. */
public class CommandDispatcher<S> {
	private final Map<String, LiteralArgumentBuilder<S>> roots = new LinkedHashMap<>();

	/**
	 * Brigadier's register returns the built LiteralCommandNode; this stub returns the stored
	 * builder instead.
	 */
	public LiteralArgumentBuilder<S> register(LiteralArgumentBuilder<S> command) {
		LiteralArgumentBuilder<S> old = roots.get(command.getLiteral());
		if(old == null) roots.put(command.getLiteral(), command);
		else {
			if(command.getCommand() != null) old.executes(command.getCommand());
			// Merging reaches one level only: a child whose literal already exists replaces the
			// old child and its subtree. Brigadier merges such children recursively.
			command.getChildren().values().forEach(old::then);
		}
		return roots.get(command.getLiteral());
	}

	public Map<String, LiteralArgumentBuilder<S>> getRoots() {
		return roots;
	}

	public int execute(String input, S source) throws CommandSyntaxException {
		// Only literal words separated by spaces are matched here. Argument nodes, requirements
		// and redirects, which Brigadier supports, are not handled by this stub.
		String[] words = input.trim().split(" +");
		Map<String, LiteralArgumentBuilder<S>> level = roots;
		LiteralArgumentBuilder<S> node = null;
		for(String word : words) {
			node = level.get(word);
			if(node == null) throw new CommandSyntaxException("Unknown command: " + input);
			level = node.getChildren();
		}
		if(node == null || node.getCommand() == null) throw new CommandSyntaxException("Incomplete command: " + input);
		return node.getCommand().run(new CommandContext<>(source, input));
	}
}
