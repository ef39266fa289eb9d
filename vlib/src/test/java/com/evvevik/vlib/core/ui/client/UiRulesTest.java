/*
 * Opens a 100x100 VLScreen before each test and checks the layout helpers and input rules that
 * screens use. These are grid offsets, image scaling and alignment, box edges, panel bounds,
 * disabled buttons, and text box focus, validation, responder and cursor keys. In a 427x240 window
 * the panel is centred at 427 / 2 - 50 = 163 and 240 / 2 - 50 = 70, and every screen coordinate
 * below adds that origin.
 */
package com.evvevik.vlib.core.ui.client;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.ui.client.screen.element.button.TextButton;
import com.evvevik.vlib.core.ui.client.screen.element.image.MaxScaledImageElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.TextBoxElement;
import com.evvevik.vlib.core.ui.client.screen.util.GridAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.GuiUtils;
import com.evvevik.vlib.core.ui.client.screen.util.format.Alignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.HAlignment;
import com.evvevik.vlib.core.ui.client.screen.util.format.VAlignment;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;

import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;
import standin.host.Host;

/** The rules the screens rest on: grid layout, alignment, bounds, focus and keys. */
class UiRulesTest {

	/** 100x100 panel at (163, 70) with a 48x48 icon centred on (50, 50), a button and a digits-only text box. */
	static class RulesScreen extends VLScreen {
		MaxScaledImageElement icon;
		TextButton button;
		TextBoxElement box;
		String responded;

		RulesScreen() {
			super(Component.m_237113_("rules"));
			setSize(100, 100);
		}

		@Override
		protected void addElements() {
			// A 48x48 texture fitted into a 24x12 box is limited by the 12 height, which gives
			// 12x12.
			addElement(icon = new MaxScaledImageElement("icon", StandardThemeAssets.TEX_SYM_FLAT_48_HOME, 24, 12), 50, 50);
			icon.setHorizontalAlignment(HAlignment.CENTER).setVerticalAlignment(VAlignment.CENTER);
			// The button covers screen x 163 to 183 and y 70 to 80, so (165, 72) is inside it.
			addElement(button = new TextButton("b", 20, 10), 0, 0);
			// The box covers screen x 163 to 223 and y 150 to 162, so the click at (170, 155)
			// focuses it.
			addElement(box = new TextBoxElement("box", 60, 12, "", StandardThemeAssets.COL_TEXT_FIELD_TEXT_ENA,
					StandardThemeAssets.COL_TEXT_FIELD_TEXT_DIS, StandardThemeAssets.COL_TEXT_FIELD_BG,
					StandardThemeAssets.COL_TEXT_FIELD_BORDER), 0, 80);
			// Only all-digit text is accepted, so typing x onto "1" is refused and the text stays
			// "1". An empty string also passes allMatch.
			box.setValidator(s -> s.chars().allMatch(Character::isDigit));
			// Holds the last text passed to the responder, which the test compares with the box's
			// text.
			box.setResponder(s -> responded = s);
		}
	}

	RulesScreen screen;

	@BeforeEach
	void open() {
		Minecraft.reset();
		Host.client().start(VLib::new);
		screen = new RulesScreen();
		Minecraft.m_91087_().m_91152_(screen);
	}

	@Test
	void aGridPlacesCellsLineByLine() {
		GridAlignment grid = new GridAlignment(6, 6, 0, 0, 3, Alignment.HORIZONTAL);
		assertEquals(12, grid.getXOffset(2));
		assertEquals(6, grid.getYOffset(1));
		for (int i = 0; i < 4; i++)
			grid.next();
		assertEquals(6, grid.getCurrentXOffset());
		assertEquals(6, grid.getCurrentYOffset());

		// Vertical lines: two cells down, then the next column.
		GridAlignment columns = new GridAlignment(12, 12, 0, 2, 2, Alignment.VERTICAL);
		for (int i = 0; i < 3; i++)
			columns.next();
		// Three steps with two cells per column reach cell 3, in column 1 at x 12 and row 1. Its y
		// of 14 is the 12 height plus the 2 from the fourth argument.
		assertEquals(12, columns.getCurrentXOffset());
		assertEquals(14, columns.getCurrentYOffset());
	}

	@Test
	void anImageIsScaledIntoItsBoxAndAlignedOnItsPosition() {
		// A 48x48 icon in a 24x12 box is 12x12; centred on (163 + 50, 70 + 50).
		assertEquals(12, screen.icon.getSizeX());
		assertEquals(12, screen.icon.getSizeY());
		assertEquals(213, screen.icon.getActualX());
		// getActualX stays on the anchor 213, while CENTER's offset for a width of 12 is -6.
		assertEquals(-6, HAlignment.CENTER.getOffset(screen.icon.getSizeX()));
	}

	@Test
	void boxesIncludeTheirTopLeftEdgesOnly() {
		// The box at (10, 10) sized 5x5 includes x and y of 10 but not 15, the far edges.
		assertTrue(GuiUtils.withinBox(10, 10, 10, 10, 5, 5));
		assertFalse(GuiUtils.withinBox(15, 12, 10, 10, 5, 5));
		assertFalse(GuiUtils.withinBox(12, 15, 10, 10, 5, 5));
		// The screen's panel gates clicks: a button's own box is not enough outside it.
		assertTrue(screen.withinBounds(163, 70));
		// 263 = 163 + 100 is the panel's right edge, which is outside its bounds.
		assertFalse(screen.withinBounds(263, 70));
	}

	@Test
	void aDisabledButtonTakesNoClick() {
		assertTrue(screen.button.emouseClicked(165, 72, 0));
		screen.button.setEnabled(false);
		// The element is called directly here, so only setEnabled(false) explains the refused
		// click.
		assertFalse(screen.button.emouseClicked(165, 72, 0));
	}

	@Test
	void onlyTheFocusedTextBoxTakesTyping() {
		// Nothing is focused yet, so the typed character is dropped.
		screen.m_5534_('1', 0);
		assertEquals("", screen.box.getText());

		screen.m_6375_(170, 155, 0);
		assertTrue(screen.box.isFocused());
		screen.m_5534_('1', 0);
		screen.m_5534_('x', 0);
		screen.m_5534_('2', 0);
		assertEquals("12", screen.box.getText());
		assertEquals("12", screen.responded);

		screen.m_7933_(GLFW.GLFW_KEY_LEFT, 0, 0);
		// LEFT moves the cursor before "2", and DELETE removes the character after the cursor,
		// leaving "1".
		screen.m_7933_(GLFW.GLFW_KEY_DELETE, 0, 0);
		assertEquals("1", screen.box.getText());

		// A click elsewhere takes the focus away.
		screen.m_6375_(200, 100, 0);
		assertFalse(screen.box.isFocused());
		screen.m_5534_('3', 0);
		assertEquals("1", screen.box.getText());
	}

	@Test
	void escapeClosesTheScreen() {
		screen.m_7933_(GLFW.GLFW_KEY_ESCAPE, 0, 0);
		assertNull(Minecraft.m_91087_().f_91080_);
	}
}
