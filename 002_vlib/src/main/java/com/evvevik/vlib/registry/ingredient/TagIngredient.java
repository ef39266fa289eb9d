/*
 * Base class for tag ingredients. It holds a selector mode and a properties array, and it fixes
 * the packet layout: the subclass's own data first, then the selector ordinal, the property count
 * and each property. The write and read methods are final so their order stays matched, and
 * subclasses add data only through the two hooks.
 */
package com.evvevik.vlib.registry.ingredient;

import com.evvevik.vlib.core.util.StringUtils;
import com.evvevik.vlib.core.util.annotations.NotNull;

import net.minecraft.network.FriendlyByteBuf;

public abstract class TagIngredient<VALUE> extends Ingredient<VALUE> {
    protected TagIngredientType selector;
    protected String[] properties;
    
    /**
     * Sets properties to an empty array, so it is not null after this constructor.
     */
    public TagIngredient(@NotNull TagIngredientType selector) {
        this.selector = selector;
        properties = new String[0];
    }
    
    /**
     * A namespace that StringUtils.isNullOrEmpty flags becomes "minecraft", so the array always
     * has one element.
     */
    public TagIngredient(@NotNull TagIngredientType selector, @NotNull String namespace) {
        this.selector = selector;
        properties = new String[]{ namespace };
        
        if(StringUtils.isNullOrEmpty(namespace)) {
            properties = new String[]{ "minecraft" };
        }
    }
    
    /**
     * The given array is stored as is; a null array throws, but null elements are not checked.
     */
    public TagIngredient(@NotNull TagIngredientType selector, @NotNull String[] properties) {
        this.selector = selector;
        this.properties = properties;
    
        if(this.properties == null) {
            throw new NullPointerException("Selector values cannot be null");
        }
    }
    
    public TagIngredient(FriendlyByteBuf packetBuffer) {
        super(packetBuffer);
    }
    
    @Override
    public final void writePacketData(FriendlyByteBuf buffer) {
        writeOtherPacketData(buffer);
        
        buffer.writeInt(selector.ordinal());
        buffer.writeInt(properties.length);
        
        for(String s : properties) {
            buffer.m_130070_(s);
        }
    }
    
    @Override
    public final void readPacketData(FriendlyByteBuf buffer) {
        readOtherPacketData(buffer);
        
        selector = TagIngredientType.getFromOrdinal(buffer.readInt());
        int propCount = buffer.readInt();
        // Rejects a negative count or one above the bytes left; for example, 10 remaining bytes
        // and a count of 50 throws before the array is allocated.
        if(propCount < 0 || propCount > buffer.readableBytes()) {
            throw new IndexOutOfBoundsException("Invalid property count: " + propCount);
        }
        String[] props = new String[propCount];
        
        for(int i = 0; i < propCount; i++) {
            props[i] = buffer.m_130277_();
        }
        
        // properties is replaced only after every string has been read.
        this.properties = props;
    }
    
    public final TagIngredientType getSelector() {
        return selector;
    }
    
    public abstract int getTotalTagEntries();
    
    protected abstract void writeOtherPacketData(FriendlyByteBuf buffer);
    
    protected abstract void readOtherPacketData(FriendlyByteBuf buffer);
}
