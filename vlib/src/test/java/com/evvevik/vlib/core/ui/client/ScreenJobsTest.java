/*
 * Opens a fresh VLScreen before each test and drives it with mouse, scroll, key and character
 * calls. It then checks positions, focus, sequence indices, clipping and the strings drawn.
 * TestScreen keeps each element in a field and records clicked elements for the tests to inspect.
 * Its scroll list holds five 18-high rows placed 20 apart in a 40-high viewport, so most rows
 * start outside the visible area.
 */
package com.evvevik.vlib.core.ui.client;

import static org.junit.jupiter.api.Assertions.*;

import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.SequenceButton;
import com.evvevik.vlib.core.ui.client.screen.element.button.TextButton;
import com.evvevik.vlib.core.ui.client.screen.element.container.scroll.VScrollContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.TextBoxElement;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.color.Color4;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.network.chat.Component;
import org.lwjgl.glfw.GLFW;
import standin.host.Host;

/** A screen built on VLScreen: opening, layout, clicks, scrolling, typing and tooltips. */
class ScreenJobsTest {

	/** Exposes the colour the label took from the theme. */
	static class TitleLabel extends LabelElement {
		TitleLabel() {
			super("title", Component.m_237113_("Title"), StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
		}
		int rgba() {
			// Reads the colour that the constructor's theme key resolved to, as RGBA.
			return color.getColor().getRGBA();
		}
	}

	/** 176x166 panel: a title, a button, a text box, a sequence button and a scrolling list of five rows. */
	static class TestScreen extends VLScreen {
		final List<IElement> clicked = new ArrayList<>();
		final List<TextButton> rows = new ArrayList<>();
		TitleLabel title;
		TextButton button;
		TextBoxElement box;
		SequenceButton seq;
		VScrollContainerElement list;

		TestScreen() {
			super(Component.m_237113_("test"));
			setSize(176, 166);
		}

		@Override
		protected void addElements() {
			// Clearing first means a repeated addElements call does not leave old rows beside the
			// new ones.
			rows.clear();
			// Panel-relative (8, 6) plus the gui origin (125, 37) gives (133, 43).
			addElement(title = new TitleLabel(), 8, 6);
			addElement(button = new TextButton("ok", 50, 20), 10, 20);
			button.setText(Component.m_237113_("OK"));
			button.addToolTip(Component.m_237113_("Press"));
			// The box spans screen x 135 to 215 and y 87 to 99, so the click at (140, 90) focuses
			// it.
			addElement(box = new TextBoxElement("box", 80, 12, "", StandardThemeAssets.COL_TEXT_FIELD_TEXT_ENA,
					StandardThemeAssets.COL_TEXT_FIELD_TEXT_DIS, StandardThemeAssets.COL_TEXT_FIELD_BG,
					StandardThemeAssets.COL_TEXT_FIELD_BORDER), 10, 50);
			// At (100, 20) the button covers screen x 225 to 237 and y 57 to 69, where the clicks
			// at (230, 60) land. Its addElements is left empty.
			addElement(seq = new SequenceButton("seq", 12, 12, 12, 12, StandardThemeAssets.TEX_SYM_FLAT_14_ZERO,
					StandardThemeAssets.TEX_SYM_FLAT_14_PLUS) {
				@Override
				public void addElements() {
				}
			}, 100, 20);
			// At (10, 70) the list's origin is (135, 107), with a 60x40 viewport. The content runs
			// from 0 to 98, the last row's 80 plus its 18 height.
			addElement(list = new VScrollContainerElement("list", 60, 40, 6, 27, StandardThemeAssets.TEX_VANILLA_SCROLL_TAB_6X27_V_ENA,
					StandardThemeAssets.TEX_VANILLA_SCROLL_TAB_6X27_V_DIS, 2) {
				@Override
				public void addElementsInContainer() {
					for (int i = 0; i < 5; i++) {
						TextButton row = new TextButton("row" + i, 50, 18);
						rows.add(row);
						// Row i sits at i * 20, so row 4 starts at 80 below the list's top.
						addElement(row, 0, i * 20);
					}
				}
			}, 10, 70);
		}

		@Override
		public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
			clicked.add(element);
		}
	}

	TestScreen screen;

	/** The client starts with VLib, then the screen opens through Minecraft.setScreen (a 427x240 gui). */
	@BeforeEach
	void open() {
		Minecraft.reset();
		Host.client().start(VLib::new);
		screen = new TestScreen();
		Minecraft.m_91087_().m_91152_(screen);
	}

	@Test
	void theScreenOpensAndLaysItsElementsOut() {
		assertSame(screen, Minecraft.m_91087_().f_91080_);
		// Centred: (427 / 2) - 176 / 2 = 125 and (240 / 2) - 166 / 2 = 37.
		assertEquals(125, screen.getGuiX());
		assertEquals(37, screen.getGuiY());
		assertEquals(133, screen.title.getActualX());
		assertEquals(43, screen.title.getActualY());
		assertEquals(135, screen.list.getActualX());
		assertEquals(107, screen.rows.get(0).getActualY());
		// The label's colour is the theme's container title colour.
		assertEquals(new Color4(64, 64, 64).getRGBA(), screen.title.rgba());
	}

	@Test
	void aButtonAnswersItsClick() {
		// x 300 lies past the button's right edge at 185, although still inside the panel, so the
		// second click misses the button.
		screen.m_6375_(140, 60, 0);
		assertTrue(screen.clicked.contains(screen.button));
		screen.clicked.clear();
		screen.m_6375_(300, 60, 0);
		assertFalse(screen.clicked.contains(screen.button));
	}

	@Test
	void aTextBoxTakesTypedText() {
		screen.m_6375_(140, 90, 0);
		assertTrue(screen.box.isFocused());
		screen.m_5534_('h', 0);
		screen.m_5534_('i', 0);
		assertEquals("hi", screen.box.getText());
		// Backspace removes the character before the cursor, which follows the typed "hi".
		screen.m_7933_(GLFW.GLFW_KEY_BACKSPACE, 0, 0);
		assertEquals("h", screen.box.getText());
	}

	@Test
	void aSequenceButtonStepsThroughItsStates() {
		assertEquals(0, screen.seq.getIndex());
		// Two clicks go 0, 1, 0, so with two textures the index wraps back to the start.
		screen.m_6375_(230, 60, 0);
		assertEquals(1, screen.seq.getIndex());
		screen.m_6375_(230, 60, 0);
		assertEquals(0, screen.seq.getIndex());
	}

	@Test
	void aScrollContainerScrollsAndClipsItsChildren() {
		TextButton last = screen.rows.get(4);
		// The last row starts at 107 + 80, below the 40 high viewport: a click there does not reach it.
		assertEquals(187, last.getActualY());
		// y 190 lies below the viewport's bottom at 107 + 40 = 147, so the clipped row takes no
		// click.
		screen.m_6375_(140, 190, 0);
		assertFalse(screen.clicked.contains(last));

		// Scrolling down over the list to its end: the content's bottom (98) meets the viewport's.
		for (int i = 0; i < 20; i++)
			screen.m_6050_(140, 110, -1);
		screen.m_86600_();
		// The content scrolls up by 98 - 40 = 58, so the last row moves from 187 to 129 and the
		// click at y 135 reaches it.
		assertEquals(107 + 80 - (98 - 40), last.getActualY());
		screen.m_6375_(140, 135, 0);
		assertTrue(screen.clicked.contains(last));

		// Scrolling back up returns the first row to the top.
		for (int i = 0; i < 20; i++)
			screen.m_6050_(140, 110, 1);
		// Twenty steps up stop with the first row back at 107 and not below it.
		assertEquals(107, screen.rows.get(0).getActualY());
	}

	@Test
	void theElementUnderTheMouseShowsItsTooltip() {
		GuiGraphics graphics = new GuiGraphics();
		// The mouse at (140, 60) is over the button, so its tooltip "Press" is drawn along with
		// the labels.
		screen.m_88315_(graphics, 140, 60, 0);
		assertTrue(graphics.drawnStrings.contains("Title"));
		assertTrue(graphics.drawnStrings.contains("OK"));
		assertTrue(graphics.drawnStrings.contains("Press"));

		GuiGraphics elsewhere = new GuiGraphics();
		screen.m_88315_(elsewhere, 300, 200, 0);
		// At (300, 200) no element with a tooltip lies under the mouse.
		assertFalse(elsewhere.drawnStrings.contains("Press"));
	}
}
