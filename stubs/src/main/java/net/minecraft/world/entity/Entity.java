// Stand-in for net.minecraft.world.entity.Entity (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.entity;

import net.minecraft.commands.CommandSource;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;

import java.util.UUID;

/** Something in a level with a position and a facing. */
public abstract class Entity implements CommandSource {
	private final EntityType<?> type;
	private Level level;
	private Vec3 position = Vec3.f_82478_;
	private float yRot, xRot;
	private boolean removed;
	protected UUID uuid = UUID.randomUUID();

	protected Entity(EntityType<?> type, Level level) {
		this.type = type;
		this.level = level;
	}

	/** level */
	public Level m_9236_() {
		return level;
	}

	/** getCommandSenderWorld */
	public Level m_20193_() {
		return m_9236_();
	}

	/** position */
	public Vec3 m_20182_() {
		return position;
	}

	/** setPos */
	public void m_6034_(double x, double y, double z) {
		this.position = new Vec3(x, y, z);
	}

	/** distanceToSqr */
	public double m_20238_(Vec3 to) {
		return position.m_82557_(to);
	}

	/** setYRot */
	public void m_146922_(float yRot) {
		this.yRot = yRot;
	}

	/** getRotationVector */
	public Vec2 m_20155_() {
		return new Vec2(xRot, yRot);
	}

	/** getDirection: the horizontal direction the entity faces */
	public Direction m_6350_() {
		return Direction.m_122407_(Mth.m_14107_(yRot / 90.0D + 0.5D) & 3);
	}

	/** getUUID */
	public UUID m_20148_() {
		return uuid;
	}

	public UUID getUUID() { return m_20148_(); }

	/** getName */
	public Component m_7755_() {
		return Component.m_237115_(type.m_20675_());
	}

	/** isAlive */
	public boolean m_6084_() {
		return !removed;
	}

	/** isCrouching */
	public boolean m_6047_() {
		return false;
	}

	/** fireImmune */
	public boolean m_5825_() {
		return false;
	}

	/** getServer */
	public MinecraftServer m_20194_() {
		// This is always null unless a subclass overrides it, whereas Minecraft's Entity returns
		// its level's server.
		return null;
	}

	@Override
	public void m_213846_(Component message) {
	}

	/**
	 * Minecraft's Entity accepts success feedback per the sendCommandFeedback game rule and
	 * accepts failures and admin notices; this stub refuses all three.
	 */
	@Override
	public boolean m_6999_() {
		return false;
	}

	@Override
	public boolean m_7028_() {
		return false;
	}

	@Override
	public boolean m_6102_() {
		return false;
	}

	public Level level() { return m_9236_(); }
	public Vec3 position() { return m_20182_(); }
	public double distanceToSqr(Vec3 to) { return m_20238_(to); }
}
