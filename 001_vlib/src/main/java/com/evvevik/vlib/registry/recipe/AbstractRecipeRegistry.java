package com.evvevik.vlib.registry.recipe;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.io.datapack.IDataRegistryReloader;
import com.evvevik.vlib.core.network.IWritePacketData;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.registry.RecipeRegistryManager;
import com.evvevik.vlib.registry.recipe.network.RecipePacket;
import com.evvevik.vlib.registry.recipe.type.IRecipeRegistry;

import java.util.List;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.server.level.ServerPlayer;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.OnDatapackSyncEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.network.PacketDistributor;

/**
 * The VLIb-based recipe registries. These are the essentially the default
 * registry solution built-in. It only provides registry bookkeeping and merging
 * when recipes are reloaded, but not on actual retrieval.
 * 
 * This is not an implementable interface. See {@link VLRecipeRegistry} for this
 * object's general use.
 *
 * @param <RECIPE_TYPE>
 */
public abstract class AbstractRecipeRegistry<RECIPE_TYPE extends VLRecipe>
		implements IRecipeRegistry<RECIPE_TYPE>, IDataRegistryReloader<RECIPE_TYPE>, IWritePacketData {
	private final VLID id;
	// Used to construct recipes when reading packet data
	private final Class<RECIPE_TYPE> recipeClass;

	public AbstractRecipeRegistry(String modid, String registryid, Class<RECIPE_TYPE> recipeClass) {
		this.id = new VLID(modid, registryid);
		this.recipeClass = recipeClass;
		RecipeRegistryManager.getInstance().register(id, this::readPacketData);

		try {
			// This check runs in the constructor so a recipe class without a FriendlyByteBuf
			// constructor fails here, not on the first received packet. createNew relies on that
			// constructor.
			this.recipeClass.getConstructor(FriendlyByteBuf.class);
		} catch (NoSuchMethodException e) {
			throw new RuntimeException(
					"The Recipe class provided in VLRecipeRegistry does not contain proper constructor for reloading recipes",
					e);
		}

		// This lets onDatapackSync be called. The instance is registered, so the handler must stay
		// non-static.
		MinecraftForge.EVENT_BUS.register(this);
	}

	/**
	 * A null collection means the registry is disabled, so nothing is sent. An empty one is still
	 * sent, as a count of zero.
	 */
	@SubscribeEvent
	public void onDatapackSync(OnDatapackSyncEvent e) {
		// If the datapack holds no recipes then we'll just not send a message
		if (AbstractRecipeRegistry.this.getAllRecipes(AbstractRecipeRegistry.this.getID()) == null) {
			return;
		}
		// A non-null player means one player is joining. Otherwise the sync goes to every player
		// on the list.
		if (e.getPlayer() != null) {
			sendTo(e.getPlayer());
		} else {
			e.getPlayerList().m_11314_().forEach(this::sendTo);
		}
	}

	private void sendTo(ServerPlayer player) {
		// don't send recipes to the owner of an integrated server
		if (player.m_20194_().m_7779_(player.m_36316_())) {
			return;
		}

		VLib.NETWORK_HANDLER.send(PacketDistributor.PLAYER.with(() -> player), new RecipePacket(this));
	}

	@Override
	public final RECIPE_TYPE merge(RECIPE_TYPE left, RECIPE_TYPE right) {
		RecipeOverride recipeOverride = right.getOverride();
		// If the new recipe is mark as replacing this recipe, just give it back
		// (Registry will update if found, else register it, keeping the ID)
		if (recipeOverride == RecipeOverride.REPLACE) {
			return right;

			// if no override is present, run the registry specific merging logic for these
			// two recipes
		} else if (recipeOverride == RecipeOverride.NONE) {
			return this.mergeNoOverride(left, right);

			// if a recipe is marked to disable the recipe, remove the recipe from the
			// registry (Entry itself, not the method)
		}

		// Any override other than REPLACE or NONE, DISABLE included, ends up here and gives null.
		return null;
	}

	@Override
	public final void reloadData(Map<VLID, RECIPE_TYPE> loaded) {
		// Clearing comes first, so a null or empty map still leaves the registry empty.
		this.clearForNewData();
		// If we got no data, just don't add it
		if (loaded == null || loaded.size() < 1) {
			return;
		}
		// IDs are collected and removed after the loop, because removing entries while forEach
		// walks a HashMap throws ConcurrentModificationException.
		List<VLID> remove = Lists.newArrayList();
		loaded.forEach((k, v) -> {
			if (v.getOverride() == RecipeOverride.DISABLE) {
				remove.add(k);
			} else {
				// The map key becomes the recipe's ID, which readPacketData later uses as its key.
				v.setRecipeID(k);
			}
		});

		remove.forEach(vlid -> {
			// This removes entries from the caller's map.
			loaded.remove(vlid);
		});

		this.loadDataIntoRegistry(loaded);
	}

	@Override
	public void writePacketData(FriendlyByteBuf buffer) {
		List<RECIPE_TYPE> f = Lists.newArrayList();
		for (RECIPE_TYPE r : getAllRecipes(this.getID())) {
			if (r.canWriteData())
				f.add(r);
		}

		// The count is of the filtered list, so the reader loops exactly once per recipe written.
		buffer.writeLong(f.size());
		for (RECIPE_TYPE recipe : f) {
			recipe.writePacketData(buffer);
		}
	}

	@Override
	public void readPacketData(FriendlyByteBuf buffer) {
		Map<VLID, RECIPE_TYPE> recipes = Maps.newHashMap();
		long recipeCount = buffer.readLong();
		for (long i = 0; i < recipeCount; i++) {
			// A recipe that fails to build is skipped. When an ID repeats, the last one read is
			// kept.
			RECIPE_TYPE r = createNew(buffer);
			if (r != null)
				recipes.put(r.getRecipeID(), r);

		}

		// Received recipes take the same reload path, clearing the registry and dropping DISABLE
		// entries.
		this.reloadData(recipes);
	}

	private RECIPE_TYPE createNew(FriendlyByteBuf buffer) {
		try {
			return recipeClass.getConstructor(FriendlyByteBuf.class).newInstance(buffer);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;

	}

	/**
	 * Called at the start of every reload, even when nothing is loaded.
	 */
	protected abstract void clearForNewData();

	/**
	 * Receives the map with DISABLE entries removed and each remaining recipe's ID set to its key.
	 */
	protected abstract void loadDataIntoRegistry(Map<VLID, RECIPE_TYPE> loaded);

	/**
	 * Used to resolve merges when the override for the new recipe does not have the
	 * override flag. Returning NULL means that the recipe will be ignored
	 * 
	 * @param left
	 * @param right
	 * @return
	 */
	protected abstract RECIPE_TYPE mergeNoOverride(RECIPE_TYPE left, RECIPE_TYPE right);

	public VLID getID() {
		return id;
	}

	public final String getModID() {
		return id.m_135827_();
	}

	public final String getRegistryName() {
		return id.getLocation();
	}

	public final Class<RECIPE_TYPE> getRecipeClass() {
		return recipeClass;
	}
}
