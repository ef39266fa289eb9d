// Stand-in for com.mojang.serialization.DataResult (Minecraft/Forge host class); not part of the product.
package com.mojang.serialization;

import java.util.Optional;

/** A result or an error message. */
public final class DataResult<R> {
	private final R result;
	private final String error;

	private DataResult(R result, String error) {
		this.result = result;
		this.error = error;
	}

	public static <R> DataResult<R> success(R result) {
		return new DataResult<>(result, null);
	}

	public static <R> DataResult<R> error(String message) {
		return new DataResult<>(null, message);
	}

	public Optional<R> result() {
		return error == null ? Optional.ofNullable(result) : Optional.empty();
	}

	public Optional<String> error() {
		return Optional.ofNullable(error);
	}
}
