/*
 * Declares the valkyrielib GUI assets as constant ids, and creating each constant also registers
 * its image region with the default theme of the client registry, so loading this class is what
 * fills that theme. Constants initialize in textual order through box or texture, so the registry
 * instance must exist before the class is first touched. Colors are stored as sizable boxes cut
 * from a 12 pixel grid, and icons and logos as square textures from sheets of 48 or 96 pixel
 * cells.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class MetroAssets {
    /**
     * Namespace for every id and texture path declared here.
     */
    private static final String VLIB               = "valkyrielib";

    private static final ResourceLocation PARTS    = VLID.of(VLIB, "textures/gui/elements.png");
    private static final ResourceLocation METRO    = VLID.of(VLIB, "textures/gui/metro_elements.png");
    private static final ResourceLocation ICONS    = VLID.of(VLIB, "textures/gui/metro_icons.png");
    private static final ResourceLocation LOGOS    = VLID.of(VLIB, "textures/gui/logos_48x48.png");
    private static final ResourceLocation LOGOS_CURSEFORGE = VLID.of(VLIB, "textures/gui/logos_curseforge.png");
    private static final ResourceLocation LOGOS_DISCORD    = VLID.of(VLIB, "textures/gui/logos_discord.png");
    private static final ResourceLocation LOGOS_GITHUB     = VLID.of(VLIB, "textures/gui/logos_github.png");

    /**
     * A box whose corner sits at x 60, y 24 of the elements sheet.
     */
    public static final AssetID GUI_STYLE_6       = box(PARTS, VLIB, "metro_gui_style_6", 60, 24);

    /* Metro Colors */
    // CC
    public static final AssetID METRO_CC_BLACK  = metro("metro_cc_black", 0, 0);
    /**
     * Each color is a box cell on the metro sheet: column 7, row 0 becomes x 84, y 0.
     */
    public static final AssetID METRO_CC_GRAY   = metro("metro_cc_gray", 7, 0);
    public static final AssetID METRO_CC_WHITE  = metro("metro_cc_white", 15, 0);

    // A
    public static final AssetID METRO_A_WHITE       = metro("metro_a_white", 0, 1);
    public static final AssetID METRO_A_LIGHT_BLUE  = metro("metro_a_light_blue", 3, 1);
    public static final AssetID METRO_A_GRAY        = metro("metro_a_gray", 7, 1);
    public static final AssetID METRO_A_LIGHT_GRAY  = metro("metro_a_light_gray", 8, 1);
    public static final AssetID METRO_A_BLACK       = metro("metro_a_black", 15, 1);

    // Flat Colors
    public static final AssetID METRO_PATREON_CORAL  = metro("metro_patreon_coral", 0, 2);
    public static final AssetID METRO_PATREON_NAVY   = metro("metro_patreon_navy", 1, 2);
    public static final AssetID METRO_TWITCH_PURPLE  = metro("metro_twitch_purple", 2, 2);
    public static final AssetID METRO_TWITTER_BLUE   = metro("metro_twitter_blue", 3, 2);
    public static final AssetID METRO_CURSEFORGE_GREEN   = metro("metro_curseforge_green", 4, 2);
    public static final AssetID METRO_CURSEFORGE_ORANGE  = metro("metro_curseforge_orange", 5, 2);
    public static final AssetID METRO_DISCORD_BURPLE     = metro("metro_discord_burple", 6, 2);
    public static final AssetID METRO_DISCORD_GRAY       = metro("metro_discord_gray", 7, 2);

    /* Metro Icons */
    public static final AssetID ICON_PREV_WHITE = icon(ICONS, "metro_prev_white", 0, 0, 48);
    /**
     * Icons are 48 pixel squares: column 1 gives the region at x 48, y 0, 48 wide and high.
     */
    public static final AssetID ICON_NEXT_WHITE = icon(ICONS, "metro_next_white", 1, 0, 48);
    public static final AssetID ICON_HOME_WHITE = icon(ICONS, "metro_home_white", 2, 0, 48);
    public static final AssetID ICON_UP_WHITE   = icon(ICONS, "metro_up_white",   3, 0, 48);
    public static final AssetID ICON_DOWN_WHITE = icon(ICONS, "metro_down_white", 4, 0, 48);

    /* Logos - 48 */
    public static final AssetID LOGO_PATREON_NAVY_WHITE  = icon(LOGOS, "logo_patreon_navy_white", 2, 0, 48);
    /**
     * Logos share one 48 pixel sheet; column 3, row 0 covers x 144 to 191.
     */
    public static final AssetID LOGO_PATREON_CORAL_WHITE = icon(LOGOS, "logo_patreon_coral_white", 3, 0, 48);

    public static final AssetID LOGO_TWITTER_BLUE        = icon(LOGOS, "logo_twitter_blue", 0, 1, 48);
    public static final AssetID LOGO_TWITTER_WHITE       = icon(LOGOS, "logo_twitter_white", 2, 1, 48);

    public static final AssetID LOGO_TWITCH_PURPLE       = icon(LOGOS, "logo_twitch_purple", 0, 2, 48);
    public static final AssetID LOGO_TWITCH_WHITE        = icon(LOGOS, "logo_twitch_white", 1, 2, 48);

    /* Logos -  96 */
    public static final AssetID LOGO_CURSEFORGE       = icon(LOGOS_CURSEFORGE, "logo_curseforge", 0, 0, 96);
    public static final AssetID LOGO_DISCORD_BLUE     = icon(LOGOS_DISCORD, "logo_discord_blue", 0, 0, 96);
    /**
     * On the 96 pixel sheets column 1 starts at x 96, the second logo of the Discord sheet.
     */
    public static final AssetID LOGO_DISCORD_WHITE    = icon(LOGOS_DISCORD, "logo_discord_white", 1, 0, 96);
    public static final AssetID LOGO_GITHUB_BLACK     = icon(LOGOS_GITHUB, "logo_github_black", 0, 0, 96);
    public static final AssetID LOGO_GITHUB_WHITE     = icon(LOGOS_GITHUB, "logo_github_white", 1, 0, 96);

    /**
     * Holds constants and helpers only; no instances.
     */
    private MetroAssets() { }

    /**
     * Creates a SIZABLE_BOX id and registers a box at the given corner; the last two arguments to
     * GuiSizableBox.create are fixed at 4 for every box, so callers choose only the position.
     */
    public static AssetID box(ResourceLocation texture, String mod, String name, int x, int y) {
        final AssetID id = new AssetID(AssetID.AssetType.SIZABLE_BOX, mod, name);
        ThemeRegistryClient.getInstance().registerSizableBox(ThemeRegistry.DEFAULT, id,
                GuiSizableBox.create(texture, x, y, 4, 4));
        return id;
    }

    /**
     * Creates a TEXTURE id and registers the given rectangle of the sheet in the default theme,
     * returning the id to use for later lookups.
     */
    public static AssetID texture(ResourceLocation texture, String mod, String name, int x, int y, int width, int height) {
        final AssetID id = new AssetID(AssetID.AssetType.TEXTURE, mod, name);
        ThemeRegistryClient.getInstance().registerTexture(ThemeRegistry.DEFAULT, id,
                GuiTexture.create(texture, x, y, width, height));
        return id;
    }

    /**
     * Turns a grid cell into pixels with a 12 pixel pitch, e.g. column 5, row 2 gives x 60, y 24.
     */
    private static AssetID metro(String name, int column, int row) {
        return box(METRO, VLIB, name, column * 12, row * 12);
    }

    /**
     * The cell index times the size gives the corner and the size is both width and height, e.g.
     * column 2, row 1, size 48 gives x 96, y 48, 48 by 48.
     */
    private static AssetID icon(ResourceLocation texture, String name, int column, int row, int size) {
        return texture(texture, VLIB, name, column * size, row * size, size, size);
    }
}
