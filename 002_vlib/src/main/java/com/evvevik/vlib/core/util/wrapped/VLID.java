package com.evvevik.vlib.core.util.wrapped;

import com.evvevik.vlib.core.util.INamespaceLocation;
import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.biome.Biome;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.dimension.DimensionType;
import net.minecraft.world.level.dimension.LevelStem;
import net.minecraft.world.level.material.Fluid;
import net.minecraftforge.server.ServerLifecycleHooks;

/**
 * Id implementation for ValkyrieLib, based on {@linkplain ResourceLocation}.
 */
public class VLID extends ResourceLocation
implements INamespaceLocation
{

	protected VLID(String[] strings)
	{
		// Needs at least two elements, with index 0 as the namespace and index 1 as the path. A
		// shorter array throws.
		super(strings[0], strings[1]);
	}

	public VLID(String text)
	{
		super(text);
	}

	public VLID(String namespace, String path)
	{
		super(namespace, path);
	}

	/**
	 * Get the location of this id, sans namespace
	 */
	@Override
	public String getLocation() { return this.m_135815_(); }


	/*====================================
	 * FACTORY METHODS
	 *===================================*/

	/** Returns a new resource location from the given string */
	public static VLID from(String text)
	{
		// Null or empty text returns null instead of reaching the parsing constructor.
		if (StringUtils.isNullOrEmpty(text)) return null;
		return new VLID(text);
	}

	/** Same as {@link #from(String)} and {@link #from(String, String)} */
	public static VLID of(String text) { return from(text); }
	public static VLID of(String namespace, String path) { return from(namespace, path); }

	/** Returns a new resource location from the given namespace and path*/
	public static VLID from(String namespace, String path)
	{
		return new VLID(namespace, path);
	}
	
	/**
	 * Returns a VLID from the given {@linkplain ResourceLocation}.
	 */
	public static VLID from(ResourceLocation id)
	{
		if (id == null) return null;
		// Copies through the "namespace:path" string form, so a plain ResourceLocation becomes a
		// VLID with the same namespace and path.
		return new VLID(id.toString());
	}

	public static VLID from(Block block)
	{
		// A null block and a block with no known name both give null, because
		// from(ResourceLocation) maps null to null.
		return block == null ? null : from(RegistryNames.of(block));
	}

	public static VLID from(Item item)
	{
		return item == null ? null : from(RegistryNames.of(item));
	}

	public static VLID from(Fluid fluid)
	{
		return fluid == null ? null : from(RegistryNames.of(fluid));
	}
		
	/**
	 * Returns a VLID of a LevelStem
	*/
	public static VLID from(LevelStem dimension)
	{
		if (dimension == null) return null;
		// Returns null when the holder carries no key.
		return dimension.f_63975_().m_203543_().map(k -> from(k.m_135782_())).orElse(null);
	}


	/**
	 * Returns a VLID of a DimensionType.
	 * DimensionTypes are data driven, so we need the server running
	 */
	public static VLID from(DimensionType dimension)
	{
		if (dimension == null) return null;
		var server = ServerLifecycleHooks.getCurrentServer();
		// Without a running server there is no registry to look in, so null is returned.
		if (server == null) return null;
		return from(server.m_206579_().m_175515_(Registries.f_256787_).m_7981_(dimension));
	}

	@Nullable
	public static VLID from(Biome biome)
	{
		return biome == null ? null : from(RegistryNames.of(biome));
	}

	@Nullable
	public static VLID from(Holder<Biome> biome)
	{
		if (biome == null) return null;
		// Prefers the holder's key. Without one, it falls back to naming the held value.
		return biome.m_203543_()
			.map(k -> from(k.m_135782_()))
			.orElseGet(() -> from(biome.m_203334_()));
	}

}
