package com.evvevik.vlib.registry.provider.deserializers.stack;

import com.google.gson.reflect.TypeToken;
import com.evvevik.vlib.registry.provider.Provider;
import com.evvevik.vlib.registry.provider.deserializers.DeserializerUtils;
import com.evvevik.vlib.registry.provider.deserializers.ProviderDeserializer;
import com.evvevik.vlib.registry.provider.stack.FluidStackProvider;
import com.evvevik.vlib.registry.provider.stack.ItemStackProvider;

import net.minecraft.world.item.ItemStack;
import net.minecraftforge.fluids.FluidStack;

/**
 * The deserializers of the stack providers: {"type": "stack:itemstack", "item": provider,
 * "count": provider, "nbt": provider} and {"type": "stack:fluidstack", "fluid": provider,
 * "amount": provider, "nbt": provider}; count, amount and nbt may be left out.
 */
public class StackProviderDeserializers {

    /**
     * "item" is required: readProviderFromJson throws a JsonParseException when json.get returns
     * null for it.
     */
    public static final ProviderDeserializer<ItemStack> ITEMSTACK = new ProviderDeserializer<>("stack:itemstack", ItemStackProvider.class, new TypeToken<Provider<ItemStack>>(){},
            (json, ctx) -> new ItemStackProvider(DeserializerUtils.readProviderFromJson(json.get("item"), ctx),
                    DeserializerUtils.readOptionalProvider(json, "count", ctx), DeserializerUtils.readOptionalProvider(json, "nbt", ctx)),
            buffer -> {
                // Without a buffer constructor the provider is made empty and reads its fields.
                ItemStackProvider provider = new ItemStackProvider(null);
                provider.readPacketData(buffer);
                return provider;
            });
    /**
     * "fluid" is required. "amount" and "nbt" may be absent, but if present they may not be JSON
     * null.
     */
    public static final ProviderDeserializer<FluidStack> FLUIDSTACK = new ProviderDeserializer<>("stack:fluidstack", FluidStackProvider.class, new TypeToken<Provider<FluidStack>>(){},
            (json, ctx) -> new FluidStackProvider(DeserializerUtils.readProviderFromJson(json.get("fluid"), ctx),
                    DeserializerUtils.readOptionalProvider(json, "amount", ctx), DeserializerUtils.readOptionalProvider(json, "nbt", ctx)),
            buffer -> {
                // Built empty with null, like the item stack, and then filled from the buffer.
                FluidStackProvider provider = new FluidStackProvider(null);
                provider.readPacketData(buffer);
                return provider;
            });

    /**
     * Registered last, so these identifiers replace any equal ones from the earlier arrays.
     */
    public static final ProviderDeserializer<?>[] ALL = { ITEMSTACK, FLUIDSTACK };
}
