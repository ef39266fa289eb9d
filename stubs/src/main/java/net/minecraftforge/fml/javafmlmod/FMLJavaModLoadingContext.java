// Stand-in for net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fml.javafmlmod;

import net.minecraftforge.eventbus.EventBus;
import net.minecraftforge.eventbus.api.IEventBus;

/** The loading context of the mod being constructed: holds its mod bus. */
public class FMLJavaModLoadingContext {
	/**
	 * All mods share one static context here, while Forge gives each mod its own.
	 */
	private static FMLJavaModLoadingContext current = new FMLJavaModLoadingContext(new EventBus());

	private final IEventBus modEventBus;

	public FMLJavaModLoadingContext(IEventBus modEventBus) {
		this.modEventBus = modEventBus;
	}

	public static FMLJavaModLoadingContext get() {
		return current;
	}

	/** Used by the host driver when it starts a mod. */
	public static void set(FMLJavaModLoadingContext context) {
		current = context;
	}

	public IEventBus getModEventBus() {
		return modEventBus;
	}
}
