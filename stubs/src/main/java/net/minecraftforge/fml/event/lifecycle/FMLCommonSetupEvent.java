// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLCommonSetupEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fml.event.lifecycle;

public class FMLCommonSetupEvent extends ParallelDispatchEvent {
}
