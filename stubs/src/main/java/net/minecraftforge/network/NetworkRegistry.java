// Stand-in for net.minecraftforge.network.NetworkRegistry (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.network;

import java.util.function.Predicate;
import java.util.function.Supplier;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.network.simple.SimpleChannel;

public class NetworkRegistry {
	public static SimpleChannel newSimpleChannel(ResourceLocation name, Supplier<String> networkProtocolVersion,
			Predicate<String> clientAcceptedVersions, Predicate<String> serverAcceptedVersions) {
		// Forge makes no such check when the channel is made; it compares versions with the other
		// side on connecting.
		String version = networkProtocolVersion.get();
		// Both sides run in one process with the same version, so each side must accept it.
		if (!clientAcceptedVersions.test(version) || !serverAcceptedVersions.test(version))
			throw new IllegalStateException("Channel " + name + " refuses its own protocol version " + version);
		return new SimpleChannel(name);
	}
}
