/*
 * Base for tag-based ingredients that holds a selection mode and an optional namespace, and fixes
 * their packet layout. Subclass fields come first through writeOtherPacketData and
 * readOtherPacketData, then the selector ordinal, then the namespace.
 */
package com.evvevik.vlib.registry.ingredient.bu;

import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import net.minecraft.network.FriendlyByteBuf;

public abstract class TagIngrediant<VALUE> extends Ingredient<VALUE> {

	protected TagIngredientType selector;
	protected String namespace;

	public TagIngrediant(final TagIngredientType selector) {
		this.selector = selector;
	}

	public TagIngrediant(final TagIngredientType selector, final String namespace) {
		this.selector = selector;
		this.namespace = namespace;
		// A null or empty namespace becomes "minecraft" here, while the selector-only constructor
		// leaves it null.
		if (StringUtils.isNullOrEmpty(this.namespace)) {
			this.namespace = "minecraft";
		}
	}

	public TagIngrediant(final FriendlyByteBuf packetBuffer) {
		super(packetBuffer);
	}

	@Override
	public final void writePacketData(final FriendlyByteBuf buffer) {
		this.writeOtherPacketData(buffer);
		buffer.writeInt(this.selector.ordinal());
		// The presence flag lets a null namespace be sent; on read, a false flag leaves the field
		// unchanged.
		buffer.writeBoolean(this.namespace != null);
		if (this.namespace != null) {
			buffer.m_130070_(this.namespace);
		}
	}

	@Override
	public final void readPacketData(final FriendlyByteBuf buffer) {
		this.readOtherPacketData(buffer);
		this.selector = TagIngredientType.getFromOrdinal(buffer.readInt());
		if (buffer.readBoolean()) {
			this.namespace = buffer.m_130277_();
		}
	}

	public final TagIngredientType getSelector() {
		return this.selector;
	}

	// Needed Abstract Methods
	public abstract int getTotalTagEntries();

	protected abstract void writeOtherPacketData(FriendlyByteBuf buffer);

	protected abstract void readOtherPacketData(FriendlyByteBuf buffer);

}
