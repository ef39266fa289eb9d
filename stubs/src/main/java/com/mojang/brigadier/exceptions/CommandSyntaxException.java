// Stand-in for com.mojang.brigadier.exceptions.CommandSyntaxException (Minecraft/Forge host class); not part of the product.
package com.mojang.brigadier.exceptions;

public class CommandSyntaxException extends Exception {
	public CommandSyntaxException(String message) {
		super(message);
	}
}
