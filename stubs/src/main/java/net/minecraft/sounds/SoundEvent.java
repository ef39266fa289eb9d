// Stand-in for net.minecraft.sounds.SoundEvent (Minecraft/Forge host class); not part of the product.
package net.minecraft.sounds;

public class SoundEvent {
}
