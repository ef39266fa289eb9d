/*
 * Declares the library's asset IDs as constants, each stamped with its asset type and the
 * library's mod ID, and offers one add method per default sheet that maps those IDs to regions of
 * that sheet for a given theme. Each add method takes the theme, the sheet location, the registry
 * and the sheet's pixel size, which is passed on so regions are cut in the sheet's own dimensions.
 * Every registration made here goes through boxRow or texRow, which place IDs left to right in the
 * order given, so the argument order in each call is the sheet's layout.
 */
package com.evvevik.vlib.core.ui.theme.client;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.ui.client.screen.util.GuiSizableBox;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.theme.client.AssetID.AssetType;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;

import net.minecraft.resources.ResourceLocation;

/**
 * The library's built-in theme assets, and the routines that register the regions of each
 * default sheet into a theme. Boxes are 4x4 unit cells (12x12 pixels) laid out left to right.
 */
public class StandardThemeAssets {

	/* Sizable boxes */
	public static final AssetID GSB_VANILLA_CONTAINER = box("gsb_vanilla_container");
	/**
	 * Shares row 0 of the backgrounds sheet with the container box before it and the toast box
	 * after it: container at x 0, this one at x 12, toast at x 24.
	 */
	public static final AssetID GSB_VANILLA_CREATIVE_TEXTFIELD = box("gsb_vanilla_creative_textfield");
	public static final AssetID GSB_VANILLA_TOAST_LIGHT_BG = box("gsb_vanilla_toast_light_bg");
	/**
	 * The four button states share row 0 of the buttons sheet in this order, at x 0, 12, 24 and
	 * 36.
	 */
	public static final AssetID GSB_VANILLA_MAIN_BUTTON_ENA = box("gsb_vanilla_main_button_ena");
	public static final AssetID GSB_VANILLA_MAIN_BUTTON_DIS = box("gsb_vanilla_main_button_dis");
	public static final AssetID GSB_VANILLA_MAIN_BUTTON_HOV = box("gsb_vanilla_main_button_hov");
	public static final AssetID GSB_VANILLA_MAIN_BUTTON_SEL = box("gsb_vanilla_main_button_sel");
	/**
	 * The only box on its sheet, so it takes the cell at (0, 0).
	 */
	public static final AssetID GSB_VLIB_GRAY_INNER_BG = box("gsb_vlib_gray_inner_bg");

	/* Colors, their values are registered by ThemeRegistryClient */
	public static final AssetID COL_CONTAINER_TITLE_TEXT = col("col_container_title_text");
	/**
	 * Default tint passed by MaxScaledImageElement and SequenceImageElement to their images.
	 */
	public static final AssetID COL_DEFAULT_IMAGE_COLOR = col("col_default_image_color");
	public static final AssetID COL_TEXT_FIELD_TEXT_ENA = col("col_text_field_text_ena");
	public static final AssetID COL_TEXT_FIELD_TEXT_DIS = col("col_text_field_text_dis");
	public static final AssetID COL_TEXT_FIELD_BORDER = col("col_text_field_border");
	public static final AssetID COL_TEXT_FIELD_BG = col("col_text_field_bg");
	public static final AssetID COL_BUTTON_ICON_ENABLED = col("col_button_icon_enabled");
	public static final AssetID COL_BUTTON_ICON_DISABLED = col("col_button_icon_disabled");
	public static final AssetID COL_BUTTON_ICON_HOVER = col("col_button_icon_hover");
	public static final AssetID COL_BUTTON_ICON_SELECTED = col("col_button_icon_selected");
	public static final AssetID COL_BUTTON_TEXT_ENABLED = col("col_button_text_enabled");
	public static final AssetID COL_BUTTON_TEXT_DISABLED = col("col_button_text_disabled");
	public static final AssetID COL_BUTTON_TEXT_HOVER = col("col_button_text_hover");
	public static final AssetID COL_BUTTON_TEXT_SELECTED = col("col_button_text_selected");
	public static final AssetID COL_PROGRESS_BAR = col("col_progress_bar");
	public static final AssetID COL_ENERGY_BAR = col("col_energy_bar");
	public static final AssetID COL_FUEL_LEVEL_BAR = col("col_fuel_level_bar");

	/* Textures */
	public static final AssetID TEX_VANILLA_SIDE_CONFIG_ENA = tex("tex_vanilla_side_config_ena");
	/**
	 * The three side config tab states sit side by side in 22x22 cells at x 0, 22 and 44 on row 0.
	 */
	public static final AssetID TEX_VANILLA_SIDE_CONFIG_DIS = tex("tex_vanilla_side_config_dis");
	public static final AssetID TEX_VANILLA_SIDE_CONFIG_HOV = tex("tex_vanilla_side_config_hov");
	/**
	 * The icons start at x 66, which is 3 * 22, just past the tab row, in 16x16 cells at 66 to 82
	 * and 82 to 98.
	 */
	public static final AssetID TEX_VANILLA_SIDE_CONFIG_ICON_ENA = tex("tex_vanilla_side_config_icon_ena");
	public static final AssetID TEX_VANILLA_SIDE_CONFIG_ICON_DIS = tex("tex_vanilla_side_config_icon_dis");
	/**
	 * Scroll tabs start at y 22, directly under the 22 tall tab row, as 6x27 cells at x 0 and 6.
	 */
	public static final AssetID TEX_VANILLA_SCROLL_TAB_6X27_V_ENA = tex("tex_vanilla_scroll_tab_6x27_v_ena");
	public static final AssetID TEX_VANILLA_SCROLL_TAB_6X27_V_DIS = tex("tex_vanilla_scroll_tab_6x27_v_dis");
	/**
	 * Registered by addOtherTextures as two 16x16 cells at x 0 to 16 and 16 to 32.
	 */
	public static final AssetID TEX_EIGHTY_PERCENT_ENA = tex("tex_eighty_percent_ena");
	public static final AssetID TEX_EIGHTY_PERCENT_DIS = tex("tex_eighty_percent_dis");

	/**
	 * One row from x 0 in 14x14 cells: zero, minus, plus and infinity at x 0, 14, 28 and 42.
	 */
	public static final AssetID TEX_SYM_FLAT_14_ZERO = tex("tex_sym_flat_14_zero");
	public static final AssetID TEX_SYM_FLAT_14_MINUS = tex("tex_sym_flat_14_minus");
	public static final AssetID TEX_SYM_FLAT_14_PLUS = tex("tex_sym_flat_14_plus");
	public static final AssetID TEX_SYM_FLAT_14_INFINITY = tex("tex_sym_flat_14_infinity");

	/**
	 * One row from x 0 in 48x48 cells; the fifth entry, home, spans x 192 to 240.
	 */
	public static final AssetID TEX_SYM_FLAT_48_BACK = tex("tex_sym_flat_48_back");
	public static final AssetID TEX_SYM_FLAT_48_HAMMER = tex("tex_sym_flat_48_hammer");
	public static final AssetID TEX_SYM_FLAT_48_WRENCH = tex("tex_sym_flat_48_wrench");
	public static final AssetID TEX_SYM_FLAT_48_CONSTRUCTION = tex("tex_sym_flat_48_construction");
	public static final AssetID TEX_SYM_FLAT_48_HOME = tex("tex_sym_flat_48_home");

	/* Logos, registered by ThemeRegistryClient */
	public static final AssetID TEX_LOGO_CURSEFORGE_WHI = tex("tex_logo_curseforge_whi");
	public static final AssetID TEX_LOGO_DISCORD_BLU = tex("tex_logo_discord_blu");
	public static final AssetID TEX_LOGO_DISCORD_WHI = tex("tex_logo_discord_whi");
	public static final AssetID TEX_LOGO_DISCORD_BLK = tex("tex_logo_discord_blk");
	public static final AssetID TEX_LOGO_GITHUB_BLK = tex("tex_logo_github_blk");
	public static final AssetID TEX_LOGO_GITHUB_WHI = tex("tex_logo_github_whi");
	public static final AssetID TEX_LOGO_PATREON_BLU_ONG = tex("tex_logo_patreon_blu_ong");
	public static final AssetID TEX_LOGO_PATREON_BLU_WHI = tex("tex_logo_patreon_blu_whi");
	public static final AssetID TEX_LOGO_PATREON_BLK = tex("tex_logo_patreon_blk");
	public static final AssetID TEX_LOGO_TWITCH_PUR = tex("tex_logo_twitch_pur");
	public static final AssetID TEX_LOGO_TWITCH_WHI = tex("tex_logo_twitch_whi");
	public static final AssetID TEX_LOGO_TWITCH_BLK = tex("tex_logo_twitch_blk");
	public static final AssetID TEX_LOGO_TWITTER_BLUE = tex("tex_logo_twitter_blue");
	public static final AssetID TEX_LOGO_TWITTER_WHITE = tex("tex_logo_twitter_white");
	public static final AssetID TEX_LOGO_TWITTER_BLACK = tex("tex_logo_twitter_black");
	public static final AssetID TEX_LOGO_YOUTUBE_RED_WHI = tex("tex_logo_youtube_red_whi");
	public static final AssetID TEX_LOGO_YOUTUBE_WHI_TS = tex("tex_logo_youtube_whi_ts");
	public static final AssetID TEX_LOGO_YOUTUBE_BLK_WHI = tex("tex_logo_youtube_blk_whi");

	/**
	 * The three helpers differ only in the asset type they stamp on the ID.
	 */
	private static AssetID box(String name) {
		return new AssetID(AssetType.SIZABLE_BOX, VLib.MOD_ID, name);
	}

	private static AssetID col(String name) {
		return new AssetID(AssetType.COLOR, VLib.MOD_ID, name);
	}

	private static AssetID tex(String name) {
		return new AssetID(AssetType.TEXTURE, VLib.MOD_ID, name);
	}

	/**
	 * Registers the boxes in a row of 12x12 cells, the first at the top left corner.
	 */
	private static void boxRow(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH, int y, AssetID... ids) {
		// Only x advances, by 12 per box, so all boxes of one call share the row at y; the fourth
		// box starts at x 36.
		for (int i = 0; i < ids.length; i++) {
			// texW and texH go along so the box is cut in the sheet's own size.
			reg.registerSizableBox(theme, ids[i], GuiSizableBox.create(sheet, i * 12, y, 4, 4, texW, texH));
		}
	}

	/**
	 * Registers the textures in a row of cells of the given size.
	 */
	private static void texRow(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH,
							   int x, int y, int w, int h, AssetID... ids) {
		// Region i spans x + i * w to x + (i + 1) * w on the band y to y + h, e.g. x 66 and w 16
		// put the second ID at 82 to 98.
		for (int i = 0; i < ids.length; i++) {
			// GuiTexture takes two corners, so the far corner is computed here; the resulting
			// width comes out as w again, e.g. 98 - 82 = 16.
			reg.registerTexture(theme, ids[i], new GuiTexture(sheet, x + i * w, y, x + (i + 1) * w, y + h, texW, texH));
		}
	}

	public static void addGSBBackgrounds(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
		boxRow(theme, sheet, reg, texW, texH, 0, GSB_VANILLA_CONTAINER, GSB_VANILLA_CREATIVE_TEXTFIELD, GSB_VANILLA_TOAST_LIGHT_BG);
	}

	public static void addGSBButtons(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
		boxRow(theme, sheet, reg, texW, texH, 0, GSB_VANILLA_MAIN_BUTTON_ENA, GSB_VANILLA_MAIN_BUTTON_DIS,
				GSB_VANILLA_MAIN_BUTTON_HOV, GSB_VANILLA_MAIN_BUTTON_SEL);
	}

	/**
	 * The sheet holds no box the library names yet.
	 */
	public static void addGSBOther(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
	}

	/**
	 * Side config tabs (22x22) and icons (16x16) in the top rows, scroll tabs (6x27) below; the
	 * slot at (0, 48) is the default theme's fallback texture.
	 */
	public static void addGeneralElements(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
		texRow(theme, sheet, reg, texW, texH, 0, 0, 22, 22, TEX_VANILLA_SIDE_CONFIG_ENA, TEX_VANILLA_SIDE_CONFIG_DIS, TEX_VANILLA_SIDE_CONFIG_HOV);
		texRow(theme, sheet, reg, texW, texH, 66, 0, 16, 16, TEX_VANILLA_SIDE_CONFIG_ICON_ENA, TEX_VANILLA_SIDE_CONFIG_ICON_DIS);
		texRow(theme, sheet, reg, texW, texH, 0, 22, 6, 27, TEX_VANILLA_SCROLL_TAB_6X27_V_ENA, TEX_VANILLA_SCROLL_TAB_6X27_V_DIS);
	}

	/**
	 * The sheet holds no symbol the library names yet.
	 */
	public static void addStandardSymbols(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
	}

	public static void addFlat14x14Symbols(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
		texRow(theme, sheet, reg, texW, texH, 0, 0, 14, 14, TEX_SYM_FLAT_14_ZERO, TEX_SYM_FLAT_14_MINUS, TEX_SYM_FLAT_14_PLUS, TEX_SYM_FLAT_14_INFINITY);
	}

	public static void addFlat48x48Symbols(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
		texRow(theme, sheet, reg, texW, texH, 0, 0, 48, 48, TEX_SYM_FLAT_48_BACK, TEX_SYM_FLAT_48_HAMMER, TEX_SYM_FLAT_48_WRENCH,
				TEX_SYM_FLAT_48_CONSTRUCTION, TEX_SYM_FLAT_48_HOME);
	}

	/**
	 * The bars are drawn from the colours COL_PROGRESS_BAR, COL_ENERGY_BAR and COL_FUEL_LEVEL_BAR;
	 * the sheet holds no texture the library names yet.
	 */
	public static void addProgressBars(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
	}

	public static void addProgressBarsOverlays(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
	}

	public static void addOtherTextures(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
		texRow(theme, sheet, reg, texW, texH, 0, 0, 16, 16, TEX_EIGHTY_PERCENT_ENA, TEX_EIGHTY_PERCENT_DIS);
	}

	public static void addGSBVLBackgrounds(ThemeID theme, ResourceLocation sheet, ThemeRegistryClient reg, int texW, int texH) {
		boxRow(theme, sheet, reg, texW, texH, 0, GSB_VLIB_GRAY_INNER_BG);
	}

}
