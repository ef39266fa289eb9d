package com.evvevik.vlib.registry.recipe;

import com.google.gson.JsonObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BooleanSupplier;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.common.crafting.CraftingHelper;
import net.minecraftforge.common.crafting.conditions.ICondition;
import net.minecraftforge.common.crafting.conditions.IConditionSerializer;

/**
 * Conditions recipes can be gated behind.
 */
public final class VLRecipeConditions {
    /**
     * Concurrent so get can read without taking the lock that register holds.
     */
    private static final Map<ResourceLocation, BooleanSupplier> CONDITIONS = new ConcurrentHashMap<>();

    private VLRecipeConditions() {}

    /**
     * @return the condition registered under the id, or {@code null}.
     */
    @Nullable
    public static BooleanSupplier get(final ResourceLocation id) {
        return CONDITIONS.get(id);
    }

    /**
     * Registers a Forge condition under the id, so {@code {"type": "<the id>"}}
     * reads as a condition that holds whenever the supplier does.
     */
    public static synchronized void register(final ResourceLocation id, final BooleanSupplier holds) {
        // A later register with the same id replaces the supplier here and hands Forge a second
        // serializer for that id.
        CONDITIONS.put(id, holds);

        final ICondition condition = new ICondition() {
            @Override
            public ResourceLocation getID() {
                return id;
            }

            @Override
            public boolean test(final ICondition.IContext context) {
                // The supplier is asked on every test, so the answer can change between reloads
                // rather than being fixed at registration.
                return holds.getAsBoolean();
            }
        };

        CraftingHelper.register(new IConditionSerializer<ICondition>() {
            /**
             * The condition holds no data, whatever was written of it is read back the same.
             */
            @Override
            public void write(final JsonObject json, final ICondition value) {}

            @Override
            public ICondition read(final JsonObject json) {
                // The same condition instance is returned for every read, since it carries no
                // fields beyond the id.
                return condition;
            }

            @Override
            public ResourceLocation getID() {
                return id;
            }
        });
    }
}
