/*
 * Exercises the client theme registry and the theme preference saver. Tests that read themes first
 * start a client host with VLib::new, then ask ThemeRegistryClient.getInstance() for a theme by
 * id. Lookups go through AssetID, whose asset type is part of its identity. A theme other than the
 * default answers from its own registrations and falls back to the default theme for the rest,
 * while an id nobody registered yields a fixed default asset. ThemeSaver is tested on its own
 * against a temporary file, and the reloadthemes command against a dedicated server.
 */
package com.evvevik.vlib.core.ui.theme;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.ui.client.screen.util.GuiTexture;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.DefaultTheme;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.ui.theme.client.Theme;
import com.evvevik.vlib.core.ui.theme.client.ThemeRegistryClient;
import com.evvevik.vlib.core.ui.theme.client.ThemeSaver;
import com.evvevik.vlib.core.ui.theme.common.ThemeID;
import com.evvevik.vlib.core.ui.theme.common.ThemeRegistry;
import com.evvevik.vlib.core.util.NamespaceLocation;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.commands.CommandSource;
import net.minecraft.commands.CommandSourceStack;
import net.minecraft.network.chat.Component;
import net.minecraft.world.phys.Vec2;
import net.minecraft.world.phys.Vec3;
import standin.host.Host;

/** Themes: the default assets, other themes, the preference file and /reloadthemes. */
class ThemeJobsTest {

	@Test
	void theDefaultThemeGetsItsAssetsOnTheClient() {
		Host.client().start(VLib::new);
		Theme theme = ThemeRegistryClient.getInstance().getTheme(ThemeRegistry.DEFAULT);

		GuiTexture home = theme.getTexture(StandardThemeAssets.TEX_SYM_FLAT_48_HOME);
		assertEquals(ThemeRegistryClient.VLIB_SYMBOLS_FLAT_48, home.texture);
		// The home symbol is the fifth 48-pixel cell of its sheet, so its start x is 4 * 48 = 192.
		assertEquals(4 * 48, home.startX);
		assertEquals(48, home.width);
		GuiTexture discord = theme.getTexture(StandardThemeAssets.TEX_LOGO_DISCORD_WHI);
		assertEquals(96, discord.startX);
		assertEquals(96, discord.height);

		// Compared by identity: the hovered vanilla button resolves to its own box rather than the
		// container box object.
		assertNotSame(DefaultTheme.BOX_CONTAINER_ASSET, theme.getSizableBox(StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_HOV));
		// Colours are checked through their packed RGBA value, so two distinct Color4 objects with
		// the same channels count as equal.
		assertEquals(new Color4(160, 10, 0).getRGBA(), theme.getColor(StandardThemeAssets.COL_ENERGY_BAR).getRGBA());
	}

	@Test
	void anUnknownAssetGetsTheDefaultThemesFallback() {
		Host.client().start(VLib::new);
		Theme theme = ThemeRegistryClient.getInstance().getTheme(ThemeRegistry.DEFAULT);
		AssetID unknown = new AssetID(AssetID.AssetType.TEXTURE, VLib.MOD_ID, "no_such_texture");
		// assertSame: the fallback is the default theme's slot texture object itself, not an equal
		// copy.
		assertSame(DefaultTheme.TEX_SLOT_ASSET, theme.getTexture(unknown));
		assertEquals(ThemeRegistryClient.VANILLA_TEX_OTHER, theme.getTexture(unknown).texture);
		// The id's type takes part: a colour id of the same name is another asset.
		assertNotEquals(StandardThemeAssets.COL_ENERGY_BAR, new AssetID(AssetID.AssetType.TEXTURE, VLib.MOD_ID, "col_energy_bar"));
	}

	@Test
	void anotherThemeTakesWhatItLacksFromTheDefault() {
		Host.client().start(VLib::new);
		ThemeRegistryClient reg = ThemeRegistryClient.getInstance();
		reg.registerTheme(ThemeRegistry.DARK);
		reg.registerColor(ThemeRegistry.DARK, StandardThemeAssets.COL_ENERGY_BAR, Color4.BLACK);
		// The first registration of an asset stays.
		reg.registerColor(ThemeRegistry.DARK, StandardThemeAssets.COL_ENERGY_BAR, Color4.WHITE);

		Theme dark = reg.getTheme(ThemeRegistry.DARK);
		assertTrue(reg.contains(ThemeRegistry.DARK));
		assertEquals(Color4.BLACK.getRGBA(), dark.getColor(StandardThemeAssets.COL_ENERGY_BAR).getRGBA());
		// COL_FUEL_LEVEL_BAR was never registered for DARK, so this value comes from the default
		// theme.
		assertEquals(new Color4(0, 0xD0, 0xFF).getRGBA(), dark.getColor(StandardThemeAssets.COL_FUEL_LEVEL_BAR).getRGBA());
	}

	@Test
	void thePreferenceFileIsLoadedAndSaved(@TempDir Path dir) throws Exception {
		File file = dir.resolve("config/themes.json").toFile();
		file.getParentFile().mkdirs();
		Files.writeString(file.toPath(), "{\"examplemod:machine\": \"valkyrielib:dark\"}", StandardCharsets.UTF_8);
		ThemeSaver saver = new ThemeSaver(file);
		saver.load();
		NamespaceLocation machine = new NamespaceLocation("examplemod", "machine");
		assertTrue(saver.hasPreference(machine));
		// The value string in the file resolves to an id equal to ThemeRegistry.DARK.
		assertEquals(ThemeRegistry.DARK, saver.getPreference(machine));

		// Saving writes the file anew, folder included.
		file.delete();
		file.getParentFile().delete();
		saver.save();
		// A fresh saver reading the same path shows that the preference reached the disk, not only
		// the first saver's memory.
		ThemeSaver again = new ThemeSaver(file);
		again.load();
		assertEquals(ThemeRegistry.DARK, again.getPreference(machine));
	}

	@Test
	void aMissingPreferenceGivesNone(@TempDir Path dir) {
		ThemeSaver saver = new ThemeSaver(dir.resolve("absent.json").toFile());
		// Loading a path with no file must not throw, and an unknown location then yields the NONE
		// instance, checked by identity.
		saver.load();
		ThemeID pref = saver.getPreference(new NamespaceLocation("examplemod", "machine"));
		assertSame(ThemeSaver.NONE, pref);
	}

	@Test
	void reloadThemesRunsOnTheServer() throws Exception {
		Host host = Host.dedicatedServer();
		host.start(VLib::new);
		// The fifth argument, 4, is the permission level given to the source.
		CommandSourceStack source = new CommandSourceStack(CommandSource.f_80164_, Vec3.f_82478_, Vec2.f_82462_, null, 4,
				"test", Component.m_237113_("test"), null, null);
		assertEquals(1, host.commands().execute("reloadthemes", source));
	}
}
