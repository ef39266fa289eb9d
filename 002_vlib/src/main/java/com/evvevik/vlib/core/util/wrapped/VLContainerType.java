package com.evvevik.vlib.core.util.wrapped;

import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.MenuType;
import net.minecraftforge.common.extensions.IForgeMenuType;
import net.minecraftforge.network.IContainerFactory;

/**
 * Helpers to create container types.
 * The variant taking an id attaches that id to the created container type.
 */
public interface VLContainerType<T extends AbstractContainerMenu> extends MenuType.MenuSupplier<T>, IForgeMenuType<T> {
	
	/**
	 * Create a new anonymous {@code MenuType} using the given factory.
	 * Preferably use the method with a given {@link VLID id} instead.
	 * @param factory a factory creating a server or client container based on the given {@link IContainerFactory}
	 * @return a new anonymous {@code MenuType}
	 * @param <T> the type of {@link AbstractContainerMenu}
	 */
	static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory)
	{
		// No name is attached here, so RegistryNames.of only finds this type through the Forge
		// registry once it has been registered.
		return IForgeMenuType.create(factory);
	}
	
	/**
	 * Create a new {@code MenuType} using the given factory and id.
	 * @param factory a factory creating a server or client container based on the given {@link IContainerFactory}
	 * @param id the {@link VLID} to be used to register and identify
	 * @return a new {@code MenuType} named with the given id
	 * @param <T> the type of {@link AbstractContainerMenu}
	 */
	static <T extends AbstractContainerMenu> MenuType<T> create(IContainerFactory<T> factory, VLID id)
	{
		// Calls the one-argument overload above; this is not recursion.
		MenuType<T> t = create(factory);
		// The id is attached before returning, so RegistryNames.of reports it even before the type
		// is registered.
		RegistryNames.name(t, id);
		return t;
	}

}
