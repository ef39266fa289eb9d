/*
 * Abstract base for tag ingredients that holds a selector and an optional namespace and fixes
 * their packet layout. writePacketData and readPacketData are final. Each handles the subclass's
 * own fields first through the two abstract hooks, then the selector ordinal, then a presence flag
 * and the namespace, so both hooks must read exactly what they write.
 */
package com.evvevik.vlib.registry.ingredient.bu;

import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.registry.ingredient.Ingredient;

import net.minecraft.network.FriendlyByteBuf;

public abstract class TagIngrediant<VALUE> extends Ingredient<VALUE>
{
	protected TagIngredientType selector;
	protected String namespace = null;

	public TagIngrediant(TagIngredientType selector)
	{
		this.selector = selector;
	}

	public TagIngrediant(TagIngredientType selector, String namespace)
	{
		this.selector = selector;
		this.namespace = namespace;
		// A null or empty namespace passed here becomes "minecraft", while the single-argument
		// constructor leaves it null.
		if (StringUtils.isNullOrEmpty(this.namespace))
			this.namespace = "minecraft";
	}

	public TagIngrediant(FriendlyByteBuf packetBuffer)
	{
		super(packetBuffer);
	}

	@Override
	public final void writePacketData(FriendlyByteBuf buffer)
	{
		writeOtherPacketData(buffer);
		buffer.writeInt(selector.ordinal());
		buffer.writeBoolean(namespace != null);
		if (namespace != null)
			buffer.writeUtf(namespace);
	}

	@Override
	public final void readPacketData(FriendlyByteBuf buffer)
	{
		readOtherPacketData(buffer);
		selector = TagIngredientType.getFromOrdinal(buffer.readInt());
		if (buffer.readBoolean())
			namespace = buffer.readUtf();
	}

	public final TagIngredientType getSelector()
	{
		return selector;
	}

	public abstract int getTotalTagEntries();

	protected abstract void writeOtherPacketData(FriendlyByteBuf buffer);

	protected abstract void readOtherPacketData(FriendlyByteBuf buffer);
}
