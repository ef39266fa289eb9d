// Stand-in for net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fml.event.lifecycle;

public class FMLClientSetupEvent extends ParallelDispatchEvent {
}
