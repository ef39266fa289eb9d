package com.evvevik.vlib.core.obj.fluid;

import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.function.Consumer;

import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.client.extensions.common.IClientFluidTypeExtensions;
import net.minecraftforge.fluids.FluidType;

/**
 * Fluid type that carries the still and flowing textures and the tint of a library fluid.
 */
public class VLFluidType extends FluidType {

    private final VLID stillTexture;
    private final VLID flowingTexture;
    /**
     * Returned as the tint, read as ARGB: the top byte is alpha, so 0xFF00FF00 is opaque green.
     */
    private final int color;

    public VLFluidType(FluidType.Properties props, VLID stillTexture, VLID flowingTexture, int color) {
        super(props);
        this.stillTexture = stillTexture;
        this.flowingTexture = flowingTexture;
        this.color = color;
    }

    @Override
    public void initializeClient(Consumer<IClientFluidTypeExtensions> consumer) {
        // Called from the FluidType constructor, before the fields are set, so the fields are
        // read when the client asks, not now.
        consumer.accept(new IClientFluidTypeExtensions() {
            @Override
            public ResourceLocation getStillTexture() {
                return stillTexture;
            }

            @Override
            public ResourceLocation getFlowingTexture() {
                return flowingTexture;
            }

            @Override
            public int getTintColor() {
                return color;
            }
        });
    }
}
