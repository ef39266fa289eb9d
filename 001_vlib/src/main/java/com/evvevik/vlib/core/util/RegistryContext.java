package com.evvevik.vlib.core.util;

import com.evvevik.vlib.core.util.client.ClientUtil;
import com.evvevik.vlib.modloader.util.SideUtil;

import java.util.function.Supplier;

import net.minecraft.core.HolderLookup;
import net.minecraft.core.RegistryAccess;
import net.minecraft.server.MinecraftServer;
import net.neoforged.neoforge.server.ServerLifecycleHooks;

/**
 * Provides a {@link HolderLookup.Provider registry provider} for operations performed outside the scope of a single
 * level. A provider set through {@link #call(HolderLookup.Provider, Supplier) call} or
 * {@link #run(HolderLookup.Provider, Runnable) run} is used first, then the running server's registry access, then
 * the connected client's.
 */
public final class RegistryContext
{
	/**
	 * Per-thread, so a context set on one thread never affects lookups on another.
	 */
	private static final ThreadLocal<HolderLookup.Provider> CURRENT = new ThreadLocal<>();
	
	private RegistryContext() { }
	
	/**
	 * Resolves the registry provider for the current operation: a context established through
	 * {@link #call(HolderLookup.Provider, Supplier) call} or {@link #run(HolderLookup.Provider, Runnable) run} wins,
	 * then a running server, then a connected client. Outside all of these an {@link IllegalStateException} is thrown.
	 *
	 * @return the active registry provider
	 * @throws IllegalStateException if no server is running and no client is connected
	 */
	public static HolderLookup.Provider get()
	{
		HolderLookup.Provider current = CURRENT.get();
		// An explicit context wins even while a server is running, so callers can serialize
		// against other registries.
		if (current != null) { return current; }
		
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server != null) { return server.registryAccess(); }
		
		// The client registries are checked only on the client side. On a dedicated server with no
		// running server this falls through to the exception.
		if (SideUtil.isClient())
		{
			HolderLookup.Provider client = ClientUtil.getRegistryAccess();
			if (client != null) { return client; }
		}
		
		throw new IllegalStateException("No registries to save or load with: no server is running and no client is connected");
	}
	
	/**
	 * Resolves the registry access for the current operation; a context established through
	 * {@link #call(HolderLookup.Provider, Supplier) call} or {@link #run(HolderLookup.Provider, Runnable) run} wins
	 * if it is a full {@link RegistryAccess}, then a running server, then a connected client.
	 *
	 * @return the active registry access
	 * @throws IllegalStateException if no server is running and no client is connected
	 */
	public static RegistryAccess access()
	{
		// A context that is only a HolderLookup.Provider is skipped here, and resolution falls
		// back to the server or client.
		if (CURRENT.get() instanceof RegistryAccess current) { return current; }
		
		MinecraftServer server = ServerLifecycleHooks.getCurrentServer();
		if (server != null) { return server.registryAccess(); }
		
		if (SideUtil.isClient())
		{
			HolderLookup.Provider client = ClientUtil.getRegistryAccess();
			// A client lookup that is not a full RegistryAccess is ignored, and the call throws.
			if (client instanceof RegistryAccess access) { return access; }
		}
		
		throw new IllegalStateException("No registries: no server is running and no client is connected");
	}
	
	/**
	 * Runs the given action with {@link #get()} and {@link #access()} resolving to the given registries,
	 * restoring whatever was active before (nested contexts included) when it ends.
	 *
	 * @param registries the registry provider to expose for the duration of the action
	 * @param action     the operation to run
	 * @param <T>        the result type
	 * @return the action's result
	 */
	public static <T> T call(HolderLookup.Provider registries, Supplier<T> action)
	{
		// The previous value is saved so nested calls restore the outer context rather than
		// clearing it.
		HolderLookup.Provider previous = CURRENT.get();
		CURRENT.set(registries);
		try
		{
			return action.get();
		}
		finally
		{
			// Removing instead of setting null avoids leaving an entry on pooled threads once the
			// outermost context ends.
			if (previous == null) { CURRENT.remove(); }
			else { CURRENT.set(previous); }
		}
	}
	
	/**
	 * Runs the given action with {@link #get()} and {@link #access()} resolving to the given registries,
	 * restoring whatever was active before (nested contexts included) when it ends.
	 *
	 * @param registries the registry provider to expose for the duration of the action
	 * @param action     the operation to run
	 */
	public static void run(HolderLookup.Provider registries, Runnable action)
	{
		call(registries, () ->
		{
			action.run();
			return null;
		});
	}
}
