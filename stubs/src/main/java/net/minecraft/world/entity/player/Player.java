// Stand-in for net.minecraft.world.entity.player.Player (Minecraft/Forge host class); not part of the product.
//
// For hosts and tests: new Player(level, new GameProfile(uuid, "name")) makes a player in that level
// at (0, 0, 0) with an empty inventory, no open menu (f_36096_ == null) and survival abilities.
// Messages sent to it (m_5661_ displayClientMessage, m_213846_ sendSystemMessage) are kept in
// {@link #messages}; items it drops are added to the level as ItemEntity.
package net.minecraft.world.entity.player;

import com.mojang.authlib.GameProfile;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

import java.util.ArrayList;
import java.util.List;

public class Player extends LivingEntity {
	/** containerMenu: the menu the player has open, or null */
	public AbstractContainerMenu f_36096_;
	private final Inventory inventory = new Inventory(this);
	private final Abilities abilities = new Abilities();
	private final GameProfile gameProfile;
	/** Every message shown to this player, oldest first. */
	public final List<Component> messages = new ArrayList<>();

	public Player(Level level, GameProfile gameProfile) {
		super(EntityType.f_20532_, level);
		this.gameProfile = gameProfile;
		if(gameProfile.getId() != null) this.uuid = gameProfile.getId();
	}

	/** getInventory */
	public Inventory m_150109_() {
		return inventory;
	}

	public Inventory getInventory() {
		return m_150109_();
	}

	/** getAbilities */
	public Abilities m_150110_() {
		return abilities;
	}

	/** getGameProfile */
	public GameProfile m_36316_() {
		return gameProfile;
	}

	@Override
	public Component m_7755_() {
		return Component.m_237113_(gameProfile.getName());
	}

	/** getItemInHand: the selected hotbar slot or the off-hand slot */
	@Override
	public ItemStack m_21120_(InteractionHand hand) {
		return hand == InteractionHand.MAIN_HAND ? inventory.m_36056_() : inventory.f_35976_.get(0);
	}

	@Override
	public void m_21008_(InteractionHand hand, ItemStack stack) {
		if(hand == InteractionHand.MAIN_HAND) inventory.f_35974_.set(inventory.f_35977_, stack);
		else inventory.f_35976_.set(0, stack);
	}

	/** displayClientMessage */
	public void m_5661_(Component message, boolean actionBar) {
		messages.add(message);
	}

	public void displayClientMessage(Component message, boolean actionBar) {
		m_5661_(message, actionBar);
	}

	/** sendSystemMessage */
	@Override
	public void m_213846_(Component message) {
		messages.add(message);
	}

	@Override
	public boolean m_6999_() {
		return true;
	}

	@Override
	public boolean m_7028_() {
		return true;
	}

	@Override
	public boolean m_6102_() {
		return true;
	}

	/** drop: puts the stack into the level at the player's position */
	public ItemEntity m_36176_(ItemStack stack, boolean includeThrowerName) {
		if(stack.m_41619_()) return null;
		// The item gets no throw motion and no thrower, whatever includeThrowerName says; the
		// game's drop sets both.
		ItemEntity entity = new ItemEntity(m_9236_(), m_20182_().f_82479_, m_20182_().f_82480_ + 1.3D, m_20182_().f_82481_, stack);
		entity.m_32010_(40);
		if(m_9236_() != null) m_9236_().m_7967_(entity);
		return entity;
	}
}
