/*
 * Drives the info tablet and guide screens on a client host and checks the registries behind them.
 * Guide constructors are registered once for the class and build pages through each page class's
 * public String constructor. The tablet's home page gets a button for each page that could be
 * built, in guide-id order. Clicks are sent at computed screen positions, and the drawn strings
 * show which page is up. Guide JSON and language files come from resource packs written under a
 * temporary folder, and the held guide item stores the current page in its tag when the screen
 * closes.
 */
package com.evvevik.vlib.guide;

import static org.junit.jupiter.api.Assertions.*;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.infotablet.client.InfoTabletDisplay;
import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.guide.AbstractGuideConstructor;
import com.evvevik.vlib.core.infotablet.client.guide.GuideConstructorRegistry;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.guide.client.GuiGuide;
import com.evvevik.vlib.guide.json.GuideHandler;
import com.evvevik.vlib.guide.tiledata.TileData;
import com.evvevik.vlib.guide.tiledata.TileDataSection;
import com.evvevik.vlib.guide.tiledata.TileDataSectionRegistry;
import com.mojang.authlib.GameProfile;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.resources.language.I18n;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import standin.host.Host;

/** The info tablet, the guide book and its saved page, guide resources and tile-data sections. */
class GuideJobsTest {

	/** A guide page with one label. */
	public static class Page2 extends AbstractInfoTabletPage {
		public Page2(String name) {
			super(name);
		}

		@Override
		public void addElements() {
			// The label text "Page 2" is what the tests look for among the drawn strings to tell
			// that this page is shown.
			addElement(new LabelElement("text", Component.m_237113_("Page 2"), StandardThemeAssets.COL_CONTAINER_TITLE_TEXT), 4, 4);
		}
	}

	/** A page class without the public (String) constructor the registry builds pages with. */
	public static class NoNamePage extends AbstractInfoTabletPage {
		/**
		 * With only a no-argument constructor, the registry's construct gives null for this page,
		 * as the tests check.
		 */
		public NoNamePage() {
			super("none");
		}

		@Override
		public void addElements() {
		}
	}

	static AbstractGuideConstructor constructor(String path, Class<? extends AbstractInfoTabletPage> page) {
		// Every guide built here lives in the testmod namespace. Its button label is "Button "
		// plus the path, which the home-page tests search for.
		return new AbstractGuideConstructor(new VLID("testmod", path)) {
			@Override
			public Class<? extends AbstractInfoTabletPage> getPageClass() {
				return page;
			}

			@Override
			public MainMenuButton constructButton() {
				return new MainMenuButton(path, StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA, StandardThemeAssets.TEX_SYM_FLAT_48_HOME,
						Component.m_237113_("Button " + path), StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
			}
		};
	}

	/** The registry is one per process: the guides of this class are registered once. */
	@BeforeAll
	static void registerGuides() {
		GuideConstructorRegistry.getInstance().register(constructor("page2", Page2.class));
		GuideConstructorRegistry.getInstance().register(constructor("broken", NoNamePage.class));
	}

	@TempDir
	Path packs;

	/** A resource pack folder holding files under assets/. */
	Path pack(String name, String... pathsAndTexts) throws IOException {
		// Arguments come in pairs: a path under assets/, then that file's text. Parent folders are
		// created as needed.
		Path pack = packs.resolve(name);
		for (int i = 0; i < pathsAndTexts.length; i += 2) {
			Path f = pack.resolve("assets").resolve(pathsAndTexts[i]);
			Files.createDirectories(f.getParent());
			Files.writeString(f, pathsAndTexts[i + 1]);
		}
		return pack;
	}

	static Host client(Path... resourcePacks) {
		Host host = Host.client();
		host.resourcePacks(resourcePacks);
		host.start(VLib::new);
		return host;
	}

	static List<String> drawn(InfoTabletDisplay screen) {
		GuiGraphics graphics = new GuiGraphics();
		// Renders once with the mouse at (0, 0) and partial tick 0, then returns the strings the
		// GuiGraphics recorded.
		screen.m_88315_(graphics, 0, 0, 0);
		return graphics.drawnStrings;
	}

	/** Clicks the n-th main-menu button (rows of three 120 by 58 buttons from (1, 1)). */
	static void clickButton(InfoTabletDisplay screen, int n) {
		// Buttons are 120 by 58 with a 1-pixel gap, hence steps of 121 and 59. The click lands at
		// the centre, offset by 60 and 29. For example, button 1 is column 1, row 0, giving (guiX
		// + 182, guiY + 30).
		screen.m_6375_(screen.getGuiX() + 1 + (n % 3) * 121 + 60, screen.getGuiY() + 1 + (n / 3) * 59 + 29, 0);
	}

	static void clickHome(InfoTabletDisplay screen) {
		// Aims 6 pixels into a spot 12 left of and 4 below the GUI's corner.
		screen.m_6375_(screen.getGuiX() - 12 + 6, screen.getGuiY() + 4 + 6, 0);
	}

	@Test
	void registeredGuideConstructorsBuildTheirPagesInTheOrderOfTheirIds() {
		client();
		List<AbstractGuideConstructor> constructors = GuideConstructorRegistry.getInstance().getConstructors();
		List<AbstractInfoTabletPage> pages = GuideConstructorRegistry.getInstance().constructAll();
		// Sorted by guide ID: test:page1 (the registry's own), then testmod:broken, testmod:page2.
		assertEquals(List.of("test:page1", "testmod:broken", "testmod:page2"), constructors.stream().map(c -> c.getID().toString()).toList());
		// Index 0 is the registry's own page, built from its Test1 class.
		assertInstanceOf(GuideConstructorRegistry.Test1.class, pages.get(0));
		assertEquals("testmod:page2", pages.get(2).getRawID());
	}

	@Test
	void theInfoTabletOpensHomeChangesPageOnAButtonAndGoesBackHome() {
		client();
		InfoTabletDisplay screen = new InfoTabletDisplay();
		Minecraft.m_91087_().m_91152_(screen);
		// A newly shown tablet starts on HOME, whose drawn strings include the title and each
		// built guide's button.
		assertEquals(InfoTabletDisplay.HOME, screen.getCurrentPage());
		List<String> home = drawn(screen);
		assertTrue(home.containsAll(List.of("Title 1", "Button page2")));

		// Button 1 is page2's: button 0 belongs to test:page1, and the broken guide has none.
		clickButton(screen, 1);
		assertEquals("testmod:page2", screen.getCurrentPage());
		assertTrue(drawn(screen).contains("Page 2"));
		assertFalse(drawn(screen).contains("Title 1"));

		clickHome(screen);
		assertEquals(InfoTabletDisplay.HOME, screen.getCurrentPage());
		assertTrue(drawn(screen).contains("Button page2"));
	}

	@Test
	void aPageClassWithoutTheNameConstructorGivesNoPageAndNoButton() {
		client();
		List<AbstractInfoTabletPage> pages = GuideConstructorRegistry.getInstance().constructAll();
		// Index 1 is testmod:broken, whose page class lacks the String constructor.
		assertNull(pages.get(1));
		assertNull(GuideConstructorRegistry.getInstance().getConstructors().get(1).construct());

		InfoTabletDisplay screen = new InfoTabletDisplay();
		Minecraft.m_91087_().m_91152_(screen);
		assertFalse(drawn(screen).contains("Button broken"));
		// The second button is page2's: the broken guide took no place on the home page.
		clickButton(screen, 1);
		assertEquals("testmod:page2", screen.getCurrentPage());
	}

	@Test
	void theGuideReloadsItsResourcesWithTheClient() throws IOException {
		Path first = pack("first", "testmod/guides/intro.json", "{\"title\": \"guide.testmod.intro\", \"text\": \"Hello\"}",
				"testmod/lang/en_us.json", "{\"guide.testmod.intro\": \"Introduction\"}");
		Host host = client(first);
		// A guide's id is its path under guides/ without the .json suffix.
		assertEquals(List.of(new VLID("testmod", "intro")), List.copyOf(GuideHandler.getGuides().keySet()));

		GuiGuide screen = new GuiGuide(new CompoundTag());
		Minecraft.m_91087_().m_91152_(screen);
		// The title is a language key, drawn as the text the pack's en_us file gives it.
		assertTrue(drawn(screen).contains("Introduction"));

		// A resource pack change: the guides are those of the new packs.
		Path second = pack("second", "testmod/guides/machines/grinder.json", "{\"title\": \"Grinder\"}", "testmod/guides/bad.json", "{");
		// The second pack replaces the first, so intro is dropped. bad.json is not valid JSON and
		// adds no guide, while the nested grinder file keeps its folder in the id.
		host.resourcePacks(second);
		host.reloadClientResources();
		assertEquals(List.of(new VLID("testmod", "machines/grinder")), List.copyOf(GuideHandler.getGuides().keySet()));
	}

	@Test
	void theGuidesPageIsSavedOnTheHeldGuideAndReadBackOnOpening() {
		Host host = client();
		ServerPlayer player = host.joinPlayer(new GameProfile(UUID.randomUUID(), "reader"));
		ItemGuide guide = new ItemGuide(new VLID("testmod", "guide"));
		ItemStack held = new ItemStack(guide);
		player.m_21008_(InteractionHand.MAIN_HAND, held);
		Minecraft mc = Minecraft.m_91087_();
		// The client player holds a separate stack; the page is written to the server player's
		// held stack.
		mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, new ItemStack(guide));

		// Using the guide opens a GuiGuide, which the test reads back as the current screen.
		guide.m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
		GuiGuide screen = (GuiGuide) mc.f_91080_;
		assertEquals(InfoTabletDisplay.HOME, screen.getCurrentPage());
		clickButton(screen, 1);
		// Closing the screen is what saves: the page id lands in the held stack's guide_data tag.
		mc.m_91152_(null);
		assertEquals("testmod:page2", held.m_41783_().m_128469_("guide_data").m_128461_(GuideSaveData.PAGE));

		// The server's stack as the client gets it back; the guide opens on the saved page.
		mc.f_91074_.m_21008_(InteractionHand.MAIN_HAND, held.m_41777_());
		guide.m_7203_(mc.f_91073_, mc.f_91074_, InteractionHand.MAIN_HAND);
		screen = (GuiGuide) mc.f_91080_;
		assertEquals("testmod:page2", screen.getCurrentPage());
		assertTrue(drawn(screen).contains("Page 2"));
	}

	@Test
	void savingWithNoGuideInHandChangesNoStack() {
		Host host = client();
		ServerPlayer player = host.joinPlayer(new GameProfile(UUID.randomUUID(), "reader"));
		ItemStack stick = new ItemStack(Items.f_42415_);
		player.m_21008_(InteractionHand.MAIN_HAND, stick);

		// Opening and closing with no guide in either hand saves nowhere: the stick gets no tag
		// and the off hand stays empty.
		Minecraft.m_91087_().m_91152_(new GuiGuide(new CompoundTag()));
		Minecraft.m_91087_().m_91152_(null);
		assertNull(stick.m_41783_());
		assertTrue(player.m_21120_(InteractionHand.OFF_HAND).m_41619_());

		// A guide in the off hand is the one saved to when the main hand holds none.
		ItemStack offGuide = new ItemStack(new ItemGuide(new VLID("testmod", "guide")));
		player.m_21008_(InteractionHand.OFF_HAND, offGuide);
		Minecraft.m_91087_().m_91152_(new GuiGuide(new CompoundTag()));
		Minecraft.m_91087_().m_91152_(null);
		// The guide was opened and closed without a click, so HOME is the page saved.
		assertEquals(InfoTabletDisplay.HOME, offGuide.m_41783_().m_128469_("guide_data").m_128461_(GuideSaveData.PAGE));
		assertNull(stick.m_41783_());
	}

	@Test
	void tileDataSectionsGiveTheirLocalizedLines() throws IOException {
		client(pack("lang", "testmod/lang/en_us.json", "{\"tiledata.testmod.speed\": \"Speed: %s\"}"));
		// The anonymous TileData formats its localized line with 5, and BLANK contributes the line
		// "BLANK".
		TileDataSection section = new TileDataSection("tiledatamod").add(new TileData("speed") {
			@Override
			public String getLocalizedData() {
				return I18n.m_118938_("tiledata.testmod.speed", 5);
			}
		}).add(TileData.BLANK);
		TileDataSectionRegistry.getInstance().registerSection(section);

		assertTrue(TileDataSectionRegistry.getInstance().hasSection("tiledatamod"));
		assertEquals(List.of("Speed: 5", "BLANK"), TileDataSectionRegistry.getInstance().getModSection("tiledatamod").getLocalizedLines());
	}

	@Test
	void aSecondSectionForAModIsIgnored() {
		TileDataSection first = new TileDataSection("twicemod").add(TileData.BLANK);
		TileDataSectionRegistry.getInstance().registerSection(first);
		// The second, empty section for the same mod is dropped; the first is kept by identity.
		TileDataSectionRegistry.getInstance().registerSection(new TileDataSection("twicemod"));
		assertSame(first, TileDataSectionRegistry.getInstance().getModSection("twicemod"));
		assertFalse(TileDataSectionRegistry.getInstance().hasSection("othermod"));
		// An unregistered mod gives false and null rather than throwing.
		assertNull(TileDataSectionRegistry.getInstance().getModSection("othermod"));
	}
}
