/*
 * Builds a 48-pixel-high panel for one candidate orientation of a multiblock controller. It has a
 * background, two labels naming the world directions that forward and up map to under that
 * orientation, and a row of four icon buttons. The background tint and the button enable states
 * are worked out once, in addElements, from the controller's formed state and current orientation
 * at that moment. A click on a button sends a ControllerAutoPacket to the server carrying the
 * controller position, one AutoMode and this panel's orientation.
 */
package com.evvevik.vlib.multiblock.ui.client.auto;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.ui.client.screen.element.base.IElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.button.IconButtonElement;
import com.evvevik.vlib.core.ui.client.screen.element.container.FixedContainerElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.theme.client.AssetID;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.client.TextComponentUtil;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.math.RelativeDirection;
import com.evvevik.vlib.core.util.math.XYZOrientation;
import com.evvevik.vlib.multiblock.autoutil.AutoMode;
import com.evvevik.vlib.multiblock.obj.tile.IController;
import com.evvevik.vlib.multiblock.ui.ControllerAutoPacket;

import java.util.Collections;

import net.minecraft.network.chat.Component;

public class ControllerDirButton extends FixedContainerElement {

  /**
   * Applied to the background only when the controller is formed and already faces this panel's
   * orientation; otherwise the theme's gray stays.
   */
  protected static final Color4 FORMED_BG_COLOR = new Color4(0.53f, 0.82f, 0.94f);
  protected IController tile;
  protected XYZOrientation orientation;

  protected IconButtonElement preview;
  protected IconButtonElement buildMB, breakMB, breakAndBuildMB;

  public ControllerDirButton(String id, IController tile, XYZOrientation orientation, int width) {
    super(id, width, 48);
    this.tile = tile;
    this.orientation = orientation;
  }

  @Override
  public void addElements() {
    boolean isFormed = tile.isFormed();
    // Compares by identity with ==, so this is true only when the controller holds this same
    // orientation object.
    boolean isOrientation = tile.getOrientation() == this.orientation;
    SizableBGElement bg = new SizableBGElement("bg", StandardThemeAssets.GSB_VLIB_GRAY_INNER_BG);
    if (isFormed && isOrientation) { bg.setColor(FORMED_BG_COLOR); }
    this.addElement(bg, 0, 0);

    // The translation key ends in the world direction that FORWARD maps to under this orientation,
    // so each panel labels its own facing.
    String fDir = "label.valkyrielib.direction." +
        this.orientation.getDirectionFrom(RelativeDirection.FORWARD).m_122433_();
    Component forward = TextComponentUtil.createTranslated("label.valkyrielib.directiond.forward").m_7220_(TextComponentUtil.createStr(": ")).m_7220_(TextComponentUtil.createTranslated(fDir));
    this.addElement(new LabelElement("f", forward, StandardThemeAssets.COL_CONTAINER_TITLE_TEXT),4, 4);

    String uDir = "label.valkyrielib.direction." +
        this.orientation.getDirectionFrom(RelativeDirection.UP).m_122433_();
    Component upward = TextComponentUtil.createTranslated("label.valkyrielib.directiond.up").m_7220_(TextComponentUtil.createStr(": ")).m_7220_(TextComponentUtil.createTranslated(uDir));
    this.addElement(new LabelElement("u", upward, StandardThemeAssets.COL_CONTAINER_TITLE_TEXT),4, 16);

    // The buttons sit in one row at y 28, and each x is btn_x + n*(16+4): the four buttons land at
    // 4, 24, 44 and 64.
    int btnSize = 16;
    int btnSpacer = 4;
    int btn_x = 4, btn_y = 28;
    AssetID prev = StandardThemeAssets.TEX_SYM_FLAT_48_HOME;
    AssetID blde = StandardThemeAssets.TEX_SYM_FLAT_48_HAMMER;
    AssetID brke = StandardThemeAssets.TEX_SYM_FLAT_48_WRENCH;
    AssetID cabe = StandardThemeAssets.TEX_SYM_FLAT_48_CONSTRUCTION;

    this.addElement(preview = createButton("preview", btnSize, btnSize, prev, "label.valkyrielib.button.preview"), btn_x,  btn_y);
    this.addElement(buildMB = createButton("build", btnSize, btnSize, blde, "label.valkyrielib.button.build_multiblock"), btn_x + (btnSize + btnSpacer), btn_y);
    this.addElement(breakMB = createButton("break", btnSize, btnSize, brke, "label.valkyrielib.button.break_multiblock"), btn_x + 2*(btnSize + btnSpacer), btn_y);
    this.addElement(breakAndBuildMB = createButton("b_a_b", btnSize, btnSize, cabe, "label.valkyrielib.button.break_and_build_multiblock"), btn_x + 3*(btnSize + btnSpacer), btn_y);

    // If formed in another orientation, preview, build and break are all disabled; if formed in
    // this orientation, only break is enabled; if unformed, all three are enabled. breakAndBuildMB
    // is not touched here.
    this.preview.setEnabled(!isFormed);
    this.buildMB.setEnabled(!isFormed);
    this.breakMB.setEnabled(!isFormed || isOrientation);
  }

  /**
   * The same icon fills all four icon slots, so the button looks the same in every state; the
   * tooltip is a single translated line built from the given key.
   */
  public static IconButtonElement createButton(String id, int width, int height, AssetID icon, String hoverUnlocalized) {
    IconButtonElement btn = new IconButtonElement(id, width, height, icon, icon, icon, icon);
    btn.setToolTipList(Collections.singletonList(Component.m_237115_(hoverUnlocalized)));
    return btn;
  }

  @Override
  public void mouseClickedResponse(IElement element, double mouseX, double mouseY, int mouseButton) {
    // Buttons are matched by identity against the fields set in addElements, so the fields must be
    // assigned before any click arrives.
    if (element == this.preview) {
      VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(this.tile.getPosition(), AutoMode.PREVIEW, this.orientation));
    } else if (element == this.buildMB) {
      VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(this.tile.getPosition(), AutoMode.BUILD, this.orientation));
    } else if (element == this.breakMB) {
      VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(this.tile.getPosition(), AutoMode.BREAK, this.orientation));
    } else if (element == this.breakAndBuildMB) {
      VLib.NETWORK_HANDLER.sendToServer(new ControllerAutoPacket(this.tile.getPosition(), AutoMode.BREAK_AND_BUILD, this.orientation));
    }
    // Runs after any packet is sent, and for clicks on every element, including the background and
    // labels.
    super.mouseClickedResponse(element, mouseX, mouseY, mouseButton);
  }
}
