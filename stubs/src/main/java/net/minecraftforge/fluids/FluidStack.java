// Stand-in for net.minecraftforge.fluids.FluidStack (Minecraft/Forge host class); not part of the product.
package net.minecraftforge.fluids;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.level.material.Fluid;
import net.minecraft.world.level.material.Fluids;
import net.minecraftforge.registries.ForgeRegistries;

/** An amount (mB) of one fluid, with optional NBT. */
public class FluidStack {
	public static final FluidStack EMPTY = new FluidStack(Fluids.f_76191_, 0);

	private final Fluid fluid;
	private int amount;
	private CompoundTag tag;

	public FluidStack(Fluid fluid, int amount) {
		// A null fluid becomes the empty fluid here, while Forge's constructor throws
		// IllegalArgumentException for a null fluid.
		this.fluid = fluid == null ? Fluids.f_76191_ : fluid;
		this.amount = amount;
	}

	public FluidStack(Fluid fluid, int amount, CompoundTag nbt) {
		this(fluid, amount);
		if (nbt != null)
			tag = nbt.m_6426_();
	}

	public FluidStack(FluidStack stack, int amount) {
		this(stack.getFluid(), amount, stack.tag);
	}

	public Fluid getFluid() {
		return isEmpty() ? Fluids.f_76191_ : fluid;
	}

	public boolean isEmpty() {
		return amount <= 0 || fluid == Fluids.f_76191_;
	}

	public int getAmount() {
		return isEmpty() ? 0 : amount;
	}

	public void grow(int amount) {
		this.amount += amount;
	}

	public void shrink(int amount) {
		this.amount -= amount;
	}

	public boolean hasTag() {
		return tag != null;
	}

	public CompoundTag getTag() {
		return tag;
	}

	public void setTag(CompoundTag tag) {
		this.tag = tag;
	}

	public CompoundTag getOrCreateTag() {
		if (tag == null)
			tag = new CompoundTag();
		return tag;
	}

	public FluidStack copy() {
		return new FluidStack(getFluid(), amount, tag);
	}

	/** Same fluid and same NBT (amounts may differ). */
	public boolean isFluidEqual(FluidStack other) {
		return getFluid() == other.getFluid() && java.util.Objects.equals(tag, other.tag);
	}

	public CompoundTag writeToNBT(CompoundTag nbt) {
		nbt.m_128359_("FluidName", String.valueOf(ForgeRegistries.FLUIDS.getKey(getFluid())));
		nbt.m_128405_("Amount", amount);
		if (tag != null)
			nbt.m_128365_("Tag", tag);
		return nbt;
	}

	public void writeToPacket(FriendlyByteBuf buf) {
		// This layout (presence flag, resource id, plain int amount, tag flag) pairs only with
		// readFromPacket here, not with Forge's packet layout.
		buf.writeBoolean(!isEmpty());
		if (isEmpty())
			return;
		buf.m_130085_(ForgeRegistries.FLUIDS.getKey(getFluid()));
		buf.writeInt(amount);
		buf.writeBoolean(tag != null);
		if (tag != null)
			buf.m_130079_(tag);
	}

	public static FluidStack readFromPacket(FriendlyByteBuf buf) {
		if (!buf.readBoolean())
			return EMPTY;
		Fluid fluid = ForgeRegistries.FLUIDS.getValue(buf.m_130281_());
		int amount = buf.readInt();
		CompoundTag tag = buf.readBoolean() ? buf.m_130260_() : null;
		return fluid == null ? EMPTY : new FluidStack(fluid, amount, tag);
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof FluidStack other && isFluidEqual(other);
	}

	@Override
	public int hashCode() {
		return getFluid().hashCode() * 31 + (tag == null ? 0 : tag.hashCode());
	}

	@Override
	public String toString() {
		return getAmount() + " " + ForgeRegistries.FLUIDS.getKey(getFluid());
	}
}
