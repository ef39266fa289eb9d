package com.evvevik.vlib.core.util.wrapped;

import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;
import com.evvevik.vlib.core.ui.theme.server.ThemeRegistryServer;
import com.evvevik.vlib.modloader.events.ForgeRegEventsServer;
import com.evvevik.vlib.module.registry.IMCRegistryServer;

import net.minecraftforge.fml.javafmlmod.FMLJavaModLoadingContext;

public class VLRegistryServer extends VLRegistry
implements IMCRegistryServer
{

	/** Registry: For server and common use. Replicate ForgeRegEvents, same functions, less casting elsewhere in code. */
	protected final IMCRegistryServer REG_SERVER;

	/** Theme registry returned by {@link #getThemeRegistry()} */
	protected final ThemeRegistryServer THEME_REGISTRY;


	public VLRegistryServer(ThemeRegistryServer themeRegistryServer)
	{
		super(new ForgeRegEventsServer());
		// REG was created as a ForgeRegEventsServer in the super call, so this cast always
		// succeeds.
		REG_SERVER = (ForgeRegEventsServer) REG;
		THEME_REGISTRY = themeRegistryServer;
		// Registers REG on the mod event bus so it receives mod events. Each construction
		// registers another instance.
		FMLJavaModLoadingContext.get().getModEventBus().register(REG);
	}


	@Override
	public ThemeRegistry getThemeRegistry()
	{
		return THEME_REGISTRY;
	}

}
