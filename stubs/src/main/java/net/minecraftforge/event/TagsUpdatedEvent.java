// Stand-in for net.minecraftforge.event.TagsUpdatedEvent (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.event;

import net.minecraftforge.eventbus.api.Event;

/** Fired after tags were bound (data reload on the server, tag sync on a client). */
public class TagsUpdatedEvent extends Event {
}
