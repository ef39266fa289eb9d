// Stand-in for net.minecraftforge.event.ForgeEventFactory (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.event;

import net.minecraft.core.Direction;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.common.util.BlockSnapshot;
import net.minecraftforge.event.level.BlockEvent;

public class ForgeEventFactory {
	/** Posts the place event for a block an entity placed against the given side; true when it was cancelled. */
	public static boolean onBlockPlace(Entity entity, BlockSnapshot blockSnapshot, Direction direction) {
		BlockState placedAgainst = blockSnapshot.getLevel().m_8055_(blockSnapshot.getPos().m_121945_(direction.m_122424_()));
		// This stub's EventBus never cancels, so this gives false.
		return MinecraftForge.EVENT_BUS.post(new BlockEvent.EntityPlaceEvent(blockSnapshot, placedAgainst, entity));
	}
}
