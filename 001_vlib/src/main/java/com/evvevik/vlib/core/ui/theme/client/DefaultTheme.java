/*
 * Fallback theme that answers each lookup itself: an id found in its own maps returns the stored
 * asset, otherwise a fixed built-in box, color or texture comes back, so lookups forwarded here
 * from other themes go no further.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.util.color.Color4;

public class DefaultTheme extends Theme {
    protected DefaultTheme(ThemeID id, ThemeRegistryClient reg) {
        super(id, reg);
    }

    /**
     * Unlike Theme, a miss does not ask the registry default again, which would re-enter this same
     * lookup when this theme is that default.
     */
    @Override
    public final GuiSizableBox getSizableBox(AssetID id) {
        final GuiSizableBox r = this.boxMap.get(id);
        return r != null ? r : this.getDefaultSizableBox();
    }

    @Override
    public final Color4 getColor(AssetID id) {
        final Color4 r = this.colorMap.get(id);
        return r != null ? r : this.getDefaultColor();
    }

    @Override
    public final GuiTexture getTexture(AssetID id) {
        final GuiTexture r = this.textureMap.get(id);
        return r != null ? r : this.getDefaultTexture();
    }

    /**
     * Returned for every missing box id; taken from the vanilla backgrounds sheet at its origin.
     */
    public static final GuiSizableBox BOX_CONTAINER_ASSET = GuiSizableBox.create(ThemeRegistryClient.VANILLA_BACKGROUNDS,
            0, 0, 4, 4);

    public static final Color4 COL_MAIN_ASSET             = new Color4(198, 198, 198);

    /**
     * An 18 by 18 region at x 0, y 48 of the vanilla sheet, returned for any missing texture id.
     */
    public static final GuiTexture TEX_SLOT_ASSET         = GuiTexture.create(ThemeRegistryClient.VANILLA_TEX_OTHER,
            0, 48, 18, 18);

    public GuiSizableBox getDefaultSizableBox() {
        return BOX_CONTAINER_ASSET;
    }

    public Color4 getDefaultColor() {
        return COL_MAIN_ASSET;
    }

    public GuiTexture getDefaultTexture() {
        return TEX_SLOT_ASSET;
    }
}
