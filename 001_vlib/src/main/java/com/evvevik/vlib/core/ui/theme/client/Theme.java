/*
 * Per-theme store of boxes, colors and textures keyed by asset id; lookups try this theme's own
 * map first and forward misses to the registry's default theme, while registration keeps the first
 * value given for an id.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.util.color.Color4;

import java.util.concurrent.ConcurrentMap;

public class Theme {
    protected final ThemeID id;
    protected final ThemeRegistryClient reg;

    /**
     * Concurrent maps let registration and lookup run from different threads without extra
     * locking.
     */
    protected volatile ConcurrentMap<AssetID, GuiSizableBox> boxMap        = Maps.newConcurrentMap();
    protected volatile ConcurrentMap<AssetID, Color4> colorMap             = Maps.newConcurrentMap();
    protected volatile ConcurrentMap<AssetID, GuiTexture> textureMap       = Maps.newConcurrentMap();

    protected Theme(ThemeID id, ThemeRegistryClient reg) {
        this.id = id;
        this.reg = reg;
    }

    public synchronized GuiSizableBox getSizableBox(AssetID id) {
        final GuiSizableBox r = this.boxMap.get(id);
        // A miss goes to reg.getDefault(), so the result depends on what that theme holds for the
        // same id.
        return r != null ? r : this.reg.getDefault().getSizableBox(id);
    }

    public synchronized Color4 getColor(AssetID id) {
        final Color4 r = this.colorMap.get(id);
        return r != null ? r : this.reg.getDefault().getColor(id);
    }

    public synchronized GuiTexture getTexture(AssetID id) {
        final GuiTexture r = this.textureMap.get(id);
        return r != null ? r : this.reg.getDefault().getTexture(id);
    }

    protected void registerTexture(AssetID id, GuiTexture texture) {
        // computeIfAbsent keeps the first texture for an id; a second registration with the same
        // id leaves the old value in place.
        this.textureMap.computeIfAbsent(id, v -> texture);
    }

    protected void registerColor(AssetID id, Color4 color4) {
        this.colorMap.computeIfAbsent(id, v -> color4);
    }

    protected void registerSizableBox(AssetID id, GuiSizableBox box) {
        this.boxMap.computeIfAbsent(id, v -> box);
    }
}
