/*
 * Identifies a player by UUID plus a stored username, and compares and hashes on the UUID only, so
 * two IDs with different usernames are equal. It writes to and reads from a CompoundTag under
 * own_mst and own_lst for the UUID halves and own_un for the name, and packets carry that same
 * tag. EMPTY has a null UUID and an empty username, and fromNBT returns it when the tag has no
 * UUID.
 */
package com.evvevik.vlib.core.protection;

import com.mojang.authlib.GameProfile;
import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.annotations.NotNull;

import java.util.UUID;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.world.entity.player.Player;

public class PlayerID implements INBTSerializer {
    public static final PlayerID EMPTY = new PlayerID();

    protected UUID uuid;
    protected String username;

    private PlayerID() {
        this.uuid = null;
        this.username = "";
    }

    public PlayerID( @NotNull UUID uuid, String username) {
        this.uuid = uuid;
        this.username = username;
    }

    public PlayerID( @NotNull UUID uuid) {
        this(uuid, "");
    }

    public PlayerID( @NotNull GameProfile profile) {
        this(profile.getId(), profile.getName());
    }

    public boolean isPlayer(Player playerEntity){
        // A null player gives false; otherwise the getId() of m_36316_() is compared with this
        // UUID, so EMPTY never matches because its uuid is null.
        return (playerEntity != null) ? playerEntity.m_36316_().getId().equals(uuid) : false;
    }

    public UUID toUUID() {
        return this.uuid;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == null) {
            return false;
        }

        if (!( obj instanceof PlayerID)) {
            return false;
        }

        UUID id = ((PlayerID)obj).toUUID();
        // Two IDs with null UUIDs, such as EMPTY and a packet-read ID whose tag had no UUID keys,
        // are equal.
        return (id == null)? uuid == null: id.equals(uuid);
    }

    @Override
    public int hashCode() {
        if (this.uuid == null) {
            return 0;
        }
        return uuid.hashCode();
    }

    @Override
    public CompoundTag serializeNBT() {
        CompoundTag nbt = new CompoundTag();
        // A null UUID writes no UUID keys, and fromNBT and deserializeNBT then read the tag back
        // as having no UUID.
        if (uuid != null) {
            nbt.m_128356_("own_mst", this.uuid.getMostSignificantBits());
            nbt.m_128356_("own_lst", this.uuid.getLeastSignificantBits());
        }
        nbt.m_128359_("own_un", this.username);

        return nbt;
    }

    @Override
    public void deserializeNBT(CompoundTag nbt) {
        // Without both UUID keys nothing is changed, not even the username, so the object keeps
        // its previous values.
        if (nbt.m_128441_("own_mst") && nbt.m_128441_("own_lst")) {
            this.uuid = new UUID(nbt.m_128454_("own_mst"), nbt.m_128454_("own_lst"));
            this.username = nbt.m_128461_("own_un");
        }
    }

    public static PlayerID fromNBT(CompoundTag nbt) {
        PlayerID pid = null;
        if (nbt.m_128441_("own_mst") && nbt.m_128441_("own_lst")) {
            UUID id = new UUID(nbt.m_128454_("own_mst"), nbt.m_128454_("own_lst"));
            String un = nbt.m_128461_("own_un");
            pid = new PlayerID(id, un);
        }
        return ((pid != null)? pid: EMPTY);
    }

    public static void writeToPacket(FriendlyByteBuf packet, PlayerID playerID) {
        packet.m_130079_(playerID.serializeNBT());
    }

    public static PlayerID readFromPacket(FriendlyByteBuf packetBuffer) {
        PlayerID id = new PlayerID();
        id.deserializeNBT(packetBuffer.m_130260_());
        return id;
    }
}
