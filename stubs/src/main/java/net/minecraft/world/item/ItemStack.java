// Stand-in for net.minecraft.world.item.ItemStack (Minecraft/Forge host class); not part of the product.
package net.minecraft.world.item;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ItemLike;
import net.minecraftforge.common.capabilities.Capability;
import net.minecraftforge.common.capabilities.ICapabilityProvider;
import net.minecraftforge.common.util.LazyOptional;
import net.minecraftforge.registries.ForgeRegistries;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/** An item, a count and an optional tag. */
public final class ItemStack {
	/** EMPTY */
	public static final ItemStack f_41583_ = new ItemStack((ItemLike) null);
	public static final ItemStack EMPTY = f_41583_;

	private final Item item;
	private int count;
	private CompoundTag tag;
	private final CompoundTag capNBT;
	private ICapabilityProvider capabilities;
	private boolean capabilitiesMade;

	public ItemStack(ItemLike item) {
		this(item, 1);
	}

	public ItemStack(ItemLike item, int count) {
		this(item, count, null);
	}

	/** Forge: with the capability data the item's capabilities start from */
	public ItemStack(ItemLike item, int count, CompoundTag capNBT) {
		this.item = item == null ? null : item.m_5456_();
		this.count = count;
		this.capNBT = capNBT;
	}

	/** of: reads what {@link #m_41739_} wrote; an unknown id gives EMPTY */
	public static ItemStack m_41712_(CompoundTag nbt) {
		Item item = ForgeRegistries.ITEMS.getValue(new ResourceLocation(nbt.m_128461_("id")));
		if(item == null) return f_41583_;
		ItemStack stack = new ItemStack(item, nbt.m_128445_("Count"), nbt.m_128441_("ForgeCaps") ? nbt.m_128469_("ForgeCaps") : null);
		if(nbt.m_128425_("tag", Tag.TAG_COMPOUND)) stack.tag = nbt.m_128469_("tag").m_6426_();
		return stack;
	}

	/** save */
	public CompoundTag m_41739_(CompoundTag nbt) {
		ResourceLocation id = ForgeRegistries.ITEMS.getKey(m_41720_());
		nbt.m_128359_("id", id == null ? "minecraft:air" : id.toString());
		nbt.m_128344_("Count", (byte) count);
		if(tag != null) nbt.m_128365_("tag", tag.m_6426_());
		// Writes back the capability data the stack was built with, unchanged; Forge instead saves
		// what the stack's capabilities serialize to at save time, so any capability state changed
		// after construction is lost here.
		if(capNBT != null) nbt.m_128365_("ForgeCaps", capNBT.m_6426_());
		return nbt;
	}

	/** isEmpty */
	public boolean m_41619_() {
		return item == null || item == Items.f_41852_ || count <= 0;
	}

	/** getItem */
	public Item m_41720_() {
		return m_41619_() ? Items.f_41852_ : item;
	}

	/** getCount */
	public int m_41613_() {
		return m_41619_() ? 0 : count;
	}

	/** setCount */
	public void m_41764_(int count) {
		this.count = count;
	}

	/** grow */
	public void m_41769_(int amount) {
		m_41764_(count + amount);
	}

	/** shrink */
	public void m_41774_(int amount) {
		m_41769_(-amount);
	}

	/** getMaxStackSize */
	public int m_41741_() {
		return m_41720_().m_41459_();
	}

	/** isStackable */
	public boolean m_41753_() {
		return m_41741_() > 1;
	}

	/** getDamageValue */
	public int m_41773_() {
		return tag == null ? 0 : tag.m_128451_("Damage");
	}

	/** split: takes up to amount off this stack into a new one */
	public ItemStack m_41620_(int amount) {
		int n = Math.min(amount, m_41613_());
		ItemStack part = m_41777_();
		part.m_41764_(n);
		m_41774_(n);
		return part;
	}

	/** copy */
	public ItemStack m_41777_() {
		if(m_41619_()) return f_41583_;
		ItemStack copy = new ItemStack(item, count, capNBT == null ? null : capNBT.m_6426_());
		if(tag != null) copy.tag = tag.m_6426_();
		return copy;
	}

	/** copyWithCount */
	public ItemStack m_255036_(int count) {
		ItemStack copy = m_41777_();
		if(!copy.m_41619_()) copy.m_41764_(count);
		return copy;
	}

	/** hasTag */
	public boolean m_41782_() {
		return !m_41619_() && tag != null && !tag.m_128456_();
	}

	/** getTag */
	public CompoundTag m_41783_() {
		return tag;
	}

	/** getOrCreateTag */
	public CompoundTag m_41784_() {
		if(tag == null) tag = new CompoundTag();
		return tag;
	}

	/** setTag */
	public void m_41751_(CompoundTag tag) {
		this.tag = tag;
	}

	/** getOrCreateTagElement */
	public CompoundTag m_41698_(String key) {
		if(tag != null && tag.m_128425_(key, Tag.TAG_COMPOUND)) return tag.m_128469_(key);
		CompoundTag element = new CompoundTag();
		m_41700_(key, element);
		return element;
	}

	/** getTagElement */
	public CompoundTag m_41737_(String key) {
		return tag != null && tag.m_128425_(key, Tag.TAG_COMPOUND) ? tag.m_128469_(key) : null;
	}

	/** addTagElement */
	public void m_41700_(String key, Tag element) {
		m_41784_().m_128365_(key, element);
	}

	/** getHoverName */
	public Component m_41786_() {
		return m_41720_().m_7626_(this);
	}

	/** getTooltipLines: the name, then what the item adds */
	public List<Component> m_41651_(Player player, TooltipFlag flag) {
		List<Component> lines = new ArrayList<>();
		lines.add(m_41786_());
		m_41720_().m_7373_(this, player == null ? null : player.m_9236_(), lines, flag);
		return lines;
	}

	/** isSameItem */
	public static boolean m_41656_(ItemStack a, ItemStack b) {
		return a.m_41720_() == b.m_41720_();
	}

	/** isSameItemSameTags */
	public static boolean m_150942_(ItemStack a, ItemStack b) {
		if(!m_41656_(a, b)) return false;
		return a.m_41619_() && b.m_41619_() || Objects.equals(a.tag, b.tag) && a.areCapsCompatible(b);
	}

	/** Forge: both stacks carry the same capability data */
	public boolean areCapsCompatible(ItemStack other) {
		// Compares only the capability data given at construction; Forge compares the stack's
		// current capabilities.
		return Objects.equals(capNBT, other.capNBT);
	}

	/** Forge: a capability of this stack, from the provider its item makes */
	public <T> LazyOptional<T> getCapability(Capability<T> cap) {
		// Capabilities are made lazily on the first call here, once, even if the stack is empty by
		// then; Forge makes them when the stack is constructed.
		if(!capabilitiesMade) {
			capabilitiesMade = true;
			capabilities = m_41619_() ? null : item.initCapabilities(this, capNBT);
		}
		return capabilities == null ? LazyOptional.empty() : capabilities.getCapability(cap, null);
	}

	public boolean isEmpty() { return m_41619_(); }
	public Item getItem() { return m_41720_(); }
	public int getCount() { return m_41613_(); }
	public void grow(int amount) { m_41769_(amount); }
	public void shrink(int amount) { m_41774_(amount); }
	public ItemStack copy() { return m_41777_(); }
	public ItemStack split(int amount) { return m_41620_(amount); }
	public int getMaxStackSize() { return m_41741_(); }
	public CompoundTag getTag() { return m_41783_(); }
	public CompoundTag getOrCreateTag() { return m_41784_(); }
	public void setTag(CompoundTag tag) { m_41751_(tag); }
	public boolean hasTag() { return m_41782_(); }
	public CompoundTag save(CompoundTag nbt) { return m_41739_(nbt); }
	public static ItemStack of(CompoundTag nbt) { return m_41712_(nbt); }

	@Override
	public String toString() {
		return m_41613_() + " " + m_41720_();
	}
}
