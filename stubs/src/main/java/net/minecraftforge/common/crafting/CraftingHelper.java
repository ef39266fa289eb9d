// Stand-in for net.minecraftforge.common.crafting.CraftingHelper (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.common.crafting;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

public class CraftingHelper {
	private static final Map<ResourceLocation, IConditionSerializer<?>> CONDITIONS = new ConcurrentHashMap<>();

	/** Adds a condition kind; a second one with the same id replaces the first. */
	public static IConditionSerializer<?> register(IConditionSerializer<?> serializer) {
		// Replaces a duplicate id; Forge throws instead.
		CONDITIONS.put(serializer.getID(), serializer);
		return serializer;
	}

	/** Reads one condition object ({"type": id, ...}). */
	public static ICondition getCondition(JsonObject json) {
		ResourceLocation type = new ResourceLocation(json.get("type").getAsString());
		IConditionSerializer<?> serializer = CONDITIONS.get(type);
		// Forge throws JsonSyntaxException here; this throws IllegalArgumentException.
		if (serializer == null)
			throw new IllegalArgumentException("Unknown condition type: " + type);
		return serializer.read(json);
	}

	/** Whether every condition in the array (or the one object) holds. */
	public static boolean processConditions(JsonElement conditions, ICondition.IContext context) {
		if (conditions == null)
			return true;
		if (conditions.isJsonObject())
			return getCondition(conditions.getAsJsonObject()).test(context);
		for (JsonElement e : conditions.getAsJsonArray())
			if (!getCondition(e.getAsJsonObject()).test(context))
				return false;
		return true;
	}
}
