// Stand-in for net.minecraftforge.common.util.LazyOptional (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.util;

import java.util.Objects;
import java.util.Optional;
import java.util.function.Predicate;

/** A handler that is made on first use. */
public class LazyOptional<T> {
	private static final LazyOptional<Void> EMPTY = new LazyOptional<>(null);

	private final NonNullSupplier<T> supplier;
	private T resolved;
	private boolean valid = true;

	private LazyOptional(NonNullSupplier<T> supplier) {
		this.supplier = supplier;
		if (supplier == null)
			valid = false;
	}

	public static <T> LazyOptional<T> of(NonNullSupplier<T> instanceSupplier) {
		return instanceSupplier == null ? empty() : new LazyOptional<>(instanceSupplier);
	}

	@SuppressWarnings("unchecked")
	public static <T> LazyOptional<T> empty() {
		return (LazyOptional<T>) EMPTY;
	}

	@SuppressWarnings("unchecked")
	public <X> LazyOptional<X> cast() {
		return (LazyOptional<X>) this;
	}

	private T get() {
		if (!valid)
			return null;
		// Resolves without a lock and throws NullPointerException on a null supplier result, while
		// Forge resolves under a lock and throws IllegalStateException.
		if (resolved == null)
			resolved = Objects.requireNonNull(supplier.get(), "LazyOptional supplier returned null");
		return resolved;
	}

	public boolean isPresent() {
		return valid;
	}

	public void ifPresent(NonNullConsumer<? super T> consumer) {
		T val = get();
		if (val != null)
			consumer.accept(val);
	}

	public <U> Optional<U> map(NonNullFunction<? super T, ? extends U> mapper) {
		return isPresent() ? Optional.ofNullable(mapper.apply(get())) : Optional.empty();
	}

	public Optional<T> filter(Predicate<? super T> predicate) {
		return resolve().filter(predicate);
	}

	public Optional<T> resolve() {
		return isPresent() ? Optional.of(get()) : Optional.empty();
	}

	public T orElse(T other) {
		T val = get();
		return val != null ? val : other;
	}

	public T orElseGet(NonNullSupplier<? extends T> other) {
		T val = get();
		return val != null ? val : other.get();
	}

	/** Ends this handler: it is empty from now on. */
	public void invalidate() {
		// Forge's invalidate also runs listeners added with addListener, and this stub has none.
		valid = false;
		resolved = null;
	}

	public <X extends Throwable> T orElseThrow(NonNullSupplier<? extends X> exceptionSupplier) throws X {
		T val = get();
		if (val != null)
			return val;
		throw exceptionSupplier.get();
	}
}
