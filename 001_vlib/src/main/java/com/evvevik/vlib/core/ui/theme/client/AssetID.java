/*
 * Identifies a theme asset by namespace, location and asset kind; equality compares all three, so
 * the same mod and name registered as a box and as a texture are distinct keys.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.evvevik.vlib.core.util.NamespaceLocation;

public final class AssetID extends NamespaceLocation {
    public AssetType type;

    public AssetID(AssetType type, String mod, String name) {
        super(mod, name);
        this.type = type;
    }

    public AssetID(String mod, String name) {
        // Ids made without a kind get UNKNOWN.
        this(AssetType.UNKNOWN, mod, name);
    }

    @Override public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof AssetID asset)) return false;
        return namespace.equals(asset.namespace) && location.equals(asset.location) && type == asset.type;
    }

    public AssetType getType() {
        return type;
    }

    public enum AssetType {
        SIZABLE_BOX,
        COLOR,
        TEXTURE,
        UNKNOWN,
        ;
    }
}
