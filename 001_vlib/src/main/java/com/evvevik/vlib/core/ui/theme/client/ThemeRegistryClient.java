/*
 * Keeps the client-side set of themes, one Theme per ThemeID, each holding maps of textures,
 * colors and sizable boxes keyed by AssetID. A single instance is built when the class
 * initializes, and its constructor places a DefaultTheme under DEFAULT. Every lookup with a null
 * or DEFAULT ID is routed to that entry. Other themes are created lazily: on first lookup, on
 * registration, or when the onThemeCreated hook runs. registerDefaultAssets then fills the default
 * theme with sheet regions, colors and logo icons built from the texture locations declared here.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.google.common.collect.Maps;
import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.logic.lambda.Provider;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.concurrent.ConcurrentMap;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

@OnlyIn(Dist.CLIENT)
public final class ThemeRegistryClient extends ThemeRegistry {

    /**
     * Returns the single instance created during class initialization. The constructor is private,
     * so no other instance can be made.
     */
    public static ThemeRegistryClient getInstance() {
        return INST;
    }

    /**
     * Themes keyed by ID. Guava's factory returns a ConcurrentHashMap, so computeIfAbsent below
     * builds at most one Theme per key even when lookups race.
     */
    private volatile ConcurrentMap<ThemeID, Theme> clientThemes;

    /**
     * Every sheet constant below is this prefix plus a file name: for example, THEME_DIR +
     * "vanilla_gsb_buttons.png" gives
     * valkyrielib:textures/gui/themes/default/vanilla_gsb_buttons.png.
     */
    private static final String THEME_DIR="valkyrielib:textures/gui/themes/default/";

    private ThemeRegistryClient() {
        // The default theme must always exist. So get it instantly, this will create it.
        this.clientThemes = Maps.newConcurrentMap();
        // Goes through the provider overload so that the entry under DEFAULT is a DefaultTheme;
        // the single-argument overload would only route back to getDefault.
        this.getOrCreate(DEFAULT, ()->new DefaultTheme(DEFAULT, this));
    }

    public final DefaultTheme getDefault(){
        // The cast holds because the DEFAULT entry is only ever filled through a DefaultTheme
        // provider, here or in the constructor. The single-argument getOrCreate never stores under
        // DEFAULT, since it redirects here.
        return (DefaultTheme) getOrCreate(DEFAULT, ()->new DefaultTheme(DEFAULT, this));
    }
    public final Theme getTheme(final ThemeID theme){
        // Never returns null: an unknown ID creates and keeps an empty Theme, and a null ID yields
        // the default theme.
        return getOrCreate(theme);
    }

    @Override
    protected void onThemeCreated(ThemeID theme) {
        // Makes sure a client Theme exists for the given ID when this hook runs; if one already
        // exists, nothing changes.
        getOrCreate(theme);
    }

    private final Theme getOrCreate(final ThemeID theme){
        // Null and DEFAULT both resolve to the default theme, so callers never get a plain Theme
        // for the default ID.
        if(theme==null || DEFAULT.equals(theme)) return getDefault();
        // The Theme is created only on the first request; later calls return the same instance, so
        // assets registered into it stay visible.
        return clientThemes.computeIfAbsent(theme, v->new Theme(theme, this));
    }
    private final Theme getOrCreate(final ThemeID themeID, final Provider<Theme> theme){
        if(theme==null || DEFAULT.equals(theme)) return getDefault();
        // The provider is only called when themeID has no entry yet, so the constructor's call
        // creates the DefaultTheme and later getDefault calls just read it.
        return clientThemes.computeIfAbsent(themeID, v->theme.request());
    }


    /**
     * Looks up or creates the theme, then stores the texture only if the asset ID has none yet, so
     * the first registration for an ID wins and later ones are silently ignored. This method and
     * the two below synchronize on the registry, so registrations do not interleave with each
     * other.
     */
    public synchronized void registerTexture(final ThemeID themeID, final AssetID id, final GuiTexture texture){
        getOrCreate(themeID).textureMap.computeIfAbsent(id, v->texture);
    }
    /**
     * Same first-wins rule as registerTexture, applied to the theme's color map.
     */
    public synchronized void registerColor(final ThemeID themeID, final AssetID id, final Color4 color4){
        getOrCreate(themeID).colorMap.computeIfAbsent(id, v->color4);
    }
    /**
     * Same first-wins rule, applied to the theme's sizable box map.
     */
    public synchronized void registerSizableBox(final ThemeID themeID, final AssetID id, final GuiSizableBox box){
        getOrCreate(themeID).boxMap.computeIfAbsent(id, v->box);
    }

    /**
     * Sheets with the vanilla prefix feed the vanilla-style sets in registerDefaultAssets, and the
     * vlib ones feed this library's own sets.
     */
    public static final ResourceLocation VANILLA_BACKGROUNDS = VLID.of(THEME_DIR + "vanilla_gsb_backgrounds.png");
    public static final ResourceLocation VANILLA_BUTTONS = VLID.of(THEME_DIR + "vanilla_gsb_buttons.png");
    public static final ResourceLocation VANILLA_OTHER = VLID.of(THEME_DIR + "vanilla_gsb_other.png");
    public static final ResourceLocation VANILLA_TEX_OTHER = VLID.of(THEME_DIR + "vanilla_tex_other.png");
    public static final ResourceLocation VANILLA_SYMBOLS = VLID.of(THEME_DIR + "vanilla_tex_symbols.png");

    public static final ResourceLocation VLIB_GSB_BACKGROUNDS = VLID.of(THEME_DIR + "vlib_gsb_backgrounds.png");

    // Put logos for our supported social networks
    public static final ResourceLocation VLIB_LOGOS_CURSEFORGE = VLID.of(THEME_DIR + "vlib_tex_logos_curseforge.png");
    public static final ResourceLocation VLIB_LOGOS_DISCORD = VLID.of(THEME_DIR + "vlib_tex_logos_discord.png");
    public static final ResourceLocation VLIB_LOGOS_GITHUB = VLID.of(THEME_DIR + "vlib_tex_logos_github.png");
    public static final ResourceLocation VLIB_LOGOS_PATREON = VLID.of(THEME_DIR + "vlib_tex_logos_patreon.png");
    public static final ResourceLocation VLIB_LOGOS_TWITCH = VLID.of(THEME_DIR + "vlib_tex_logos_twitch.png");
    public static final ResourceLocation VLIB_LOGOS_TWITTER = VLID.of(THEME_DIR + "vlib_tex_logos_twitter.png");
    public static final ResourceLocation VLIB_LOGOS_YOUTUBE = VLID.of(THEME_DIR + "vlib_tex_logos_youtube.png");


    /**
     * Both symbol sheets are passed the same 256, 256 pair; the 14 and 48 appear only in the file
     * names and in which STA method reads each sheet.
     */
    public static final ResourceLocation VLIB_SYMBOLS_FLAT_14 = VLID.of(THEME_DIR + "vlib_tex_symbols_flat_14x14.png");
    public static final ResourceLocation VLIB_SYMBOLS_FLAT_48 = VLID.of(THEME_DIR + "vlib_tex_symbols_flat_48x48.png");

    public static final ResourceLocation VLIB_PROGRESS_BARS = VLID.of(THEME_DIR + "vlib_tex_progress_bars.png");
    public static final ResourceLocation VLIB_BAR_OVERLAYS = VLID.of(THEME_DIR + "vlib_tex_bar_overlays.png");
    public static final ResourceLocation VLIB_TEX_OTHER = VLID.of(THEME_DIR + "vlib_tex_other.png");

    /**
     * Created after the ResourceLocation constants above, because the default theme that the
     * constructor builds reads them.
     */
    private static final ThemeRegistryClient INST = new ThemeRegistryClient();

    private static StandardThemeAssets STA;

    /**
     * Fills the DEFAULT theme of the given container. Every register call keeps the first value
     * per asset ID, so any asset registered for DEFAULT before this runs keeps its earlier value.
     * Each sheet is handed to an STA helper with the same 256, 256 pair.
     */
    public static void registerDefaultAssets(ThemeRegistryClient container){
        // Background themes for GSB
        STA.addGSBBackgrounds(DEFAULT, VANILLA_BACKGROUNDS, container, 256,256);
        STA.addGSBButtons(DEFAULT, VANILLA_BUTTONS, container, 256, 256);

        STA.addGSBOther(DEFAULT, VANILLA_OTHER, container, 256, 256);
        STA.addGeneralElements(DEFAULT, VANILLA_TEX_OTHER, container, 256, 256);

        STA.addStandardSymbols(DEFAULT, VANILLA_SYMBOLS, container, 256, 256);
        STA.addFlat14x14Symbols(DEFAULT, VLIB_SYMBOLS_FLAT_14, container, 256, 256);
        STA.addFlat48x48Symbols(DEFAULT, VLIB_SYMBOLS_FLAT_48, container, 256, 256);
        STA.addProgressBars(DEFAULT, VLIB_PROGRESS_BARS, container, 256, 256);
        STA.addProgressBarsOverlays(DEFAULT, VLIB_BAR_OVERLAYS, container, 256, 256);
        STA.addOtherTextures(DEFAULT, VLIB_TEX_OTHER, container, 256, 256);
        STA.addGSBVLBackgrounds(DEFAULT, VLIB_GSB_BACKGROUNDS, container, 256, 256);

        container.registerColor(DEFAULT, STA.COL_CONTAINER_TITLE_TEXT, new Color4(64, 64, 64));

        container.registerColor(DEFAULT, STA.COL_DEFAULT_IMAGE_COLOR, Color4.WHITE);


        container.registerColor(DEFAULT, STA.COL_TEXT_FIELD_TEXT_ENA, new Color4(0xE0E0E0));
        container.registerColor(DEFAULT, STA.COL_TEXT_FIELD_TEXT_DIS, new Color4(0x707070));
        container.registerColor(DEFAULT, STA.COL_TEXT_FIELD_BORDER, new Color4(0xFFA0A0A0));
        container.registerColor(DEFAULT, STA.COL_TEXT_FIELD_BG, new Color4(0xFF000000));


        // Icon colors differ for each button state, while all four text states below share WHITE.
        container.registerColor(DEFAULT, STA.COL_BUTTON_ICON_ENABLED, Color4.WHITE);
        container.registerColor(DEFAULT, STA.COL_BUTTON_ICON_DISABLED, Color4.BLACK);
        container.registerColor(DEFAULT, STA.COL_BUTTON_ICON_HOVER, new Color4(64, 64, 64));
        container.registerColor(DEFAULT, STA.COL_BUTTON_ICON_SELECTED, Color4.SILVER);

        container.registerColor(DEFAULT, STA.COL_BUTTON_TEXT_ENABLED, Color4.WHITE);
        container.registerColor(DEFAULT, STA.COL_BUTTON_TEXT_DISABLED, Color4.WHITE);
        container.registerColor(DEFAULT, STA.COL_BUTTON_TEXT_HOVER, Color4.WHITE);
        container.registerColor(DEFAULT, STA.COL_BUTTON_TEXT_SELECTED, Color4.WHITE);

        // The progress bar gets a Color4 built with no arguments, unlike the energy and fuel bars,
        // which get explicit components.
        container.registerColor(DEFAULT, STA.COL_PROGRESS_BAR, new Color4());
        container.registerColor(DEFAULT, STA.COL_ENERGY_BAR, new Color4(160, 10, 0));
        container.registerColor(DEFAULT, STA.COL_FUEL_LEVEL_BAR, new Color4(0, 0xD0, 0xFF));

        // Logo variants as 96x96 icons laid out in a grid on each logo sheet

        container.registerTexture(DEFAULT, STA.TEX_LOGO_CURSEFORGE_WHI, GuiTexture.create(VLIB_LOGOS_CURSEFORGE, 0, 0, 96, 96));

        // Each logo sheet is a grid of 96-pixel cells: (0,0) is the first variant, (96,0) the one
        // to its right and (0,96) the one below it. Three variants are registered from the Discord
        // sheet and one from the CurseForge sheet.
        container.registerTexture(DEFAULT, STA.TEX_LOGO_DISCORD_BLU, GuiTexture.create(VLIB_LOGOS_DISCORD, 0, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_DISCORD_WHI, GuiTexture.create(VLIB_LOGOS_DISCORD, 96, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_DISCORD_BLK, GuiTexture.create(VLIB_LOGOS_DISCORD, 0, 96, 96, 96));

        container.registerTexture(DEFAULT, STA.TEX_LOGO_GITHUB_BLK, GuiTexture.create(VLIB_LOGOS_GITHUB, 0, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_GITHUB_WHI, GuiTexture.create(VLIB_LOGOS_GITHUB, 96, 0, 96, 96));

        container.registerTexture(DEFAULT, STA.TEX_LOGO_PATREON_BLU_ONG, GuiTexture.create(VLIB_LOGOS_PATREON, 0, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_PATREON_BLU_WHI, GuiTexture.create(VLIB_LOGOS_PATREON, 96, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_PATREON_BLK, GuiTexture.create(VLIB_LOGOS_PATREON, 0, 96, 96, 96));

        container.registerTexture(DEFAULT, STA.TEX_LOGO_TWITCH_PUR, GuiTexture.create(VLIB_LOGOS_TWITCH, 0, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_TWITCH_WHI, GuiTexture.create(VLIB_LOGOS_TWITCH, 96, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_TWITCH_BLK, GuiTexture.create(VLIB_LOGOS_TWITCH, 0, 96, 96, 96));

        container.registerTexture(DEFAULT, STA.TEX_LOGO_TWITTER_BLUE, GuiTexture.create(VLIB_LOGOS_TWITTER, 0, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_TWITTER_WHITE, GuiTexture.create(VLIB_LOGOS_TWITTER, 96, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_TWITTER_BLACK, GuiTexture.create(VLIB_LOGOS_TWITTER, 0, 96, 96, 96));

        container.registerTexture(DEFAULT, STA.TEX_LOGO_YOUTUBE_RED_WHI, GuiTexture.create(VLIB_LOGOS_YOUTUBE, 0, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_YOUTUBE_WHI_TS, GuiTexture.create(VLIB_LOGOS_YOUTUBE, 96, 0, 96, 96));
        container.registerTexture(DEFAULT, STA.TEX_LOGO_YOUTUBE_BLK_WHI, GuiTexture.create(VLIB_LOGOS_YOUTUBE, 0, 96, 96, 96));
    }


}
