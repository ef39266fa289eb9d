/*
 * The screen is built from the "guide_data" compound on the item stack, and its constructor picks
 * the page to show from that state. While the tablet sets up, addGuides adds one page and one
 * main-menu button for each guide that GuideHandler holds. When the screen is removed, a packet
 * built from this screen and the local player goes to the server. writeToNBT stores the open page
 * under the same key the constructor reads.
 */
package com.evvevik.vlib.guide.client;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.infotablet.client.InfoTabletDisplay;
import com.evvevik.vlib.core.infotablet.client.button.MainMenuButton;
import com.evvevik.vlib.core.infotablet.client.page.AbstractInfoTabletPage;
import com.evvevik.vlib.core.ui.client.screen.element.text.LabelElement;
import com.evvevik.vlib.core.ui.client.screen.element.text.ParagraphElement;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.wrapped.VLID;
import com.evvevik.vlib.guide.GuideSaveData;
import com.evvevik.vlib.guide.json.GuideHandler;

import java.util.List;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.api.distmarker.OnlyIn;

/**
 * The guide book's screen: the info tablet with the guides of the resources added. It opens at
 * the page stored on the guide item and, when it closes, sends the open page to the server to be
 * stored there again.
 */
@OnlyIn(Dist.CLIENT)
public class GuiGuide extends InfoTabletDisplay {

    public GuiGuide(CompoundTag saved) {
        super(Component.m_237115_("screen.valkyrielib.guide"));
        // A missing, non-string or empty "page" entry leaves currentPage as the superclass set it.
        if (GuideSaveData.isValid(saved)) {
            this.currentPage = saved.m_128461_(GuideSaveData.PAGE);
        }
    }

    /**
     * Opens the screen with the state stored under "guide_data" on the stack.
     */
    public static void open(ItemStack stack) {
        CompoundTag nbt = stack.m_41783_();
        // A stack with no tag gets a fresh empty compound. Otherwise m_128469_ returns an empty
        // compound when "guide_data" is absent, so the constructor never receives null.
        Minecraft.m_91087_().m_91152_(new GuiGuide(nbt != null ? nbt.m_128469_("guide_data") : new CompoundTag()));
    }

    @Override
    protected void addGuides(List<AbstractInfoTabletPage> pages, List<MainMenuButton> buttons) {
        // The tablet's own pages and buttons come first. Guides follow in GuideHandler's order,
        // sorted by the text of their IDs.
        super.addGuides(pages, buttons);
        for (Map.Entry<VLID, GuideHandler.Guide> guide : GuideHandler.getGuides().entrySet()) {
            Component title = Component.m_237115_(guide.getValue().title);
            // The page and its button both use the guide ID's text as their ID, for example
            // "mymod:machines/grinder".
            pages.add(new GuidePage(guide.getKey().toString(), title, Component.m_237115_(guide.getValue().text)));
            MainMenuButton button = new MainMenuButton(guide.getKey().toString(), StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA,
                    StandardThemeAssets.TEX_SYM_FLAT_48_HOME, title, StandardThemeAssets.COL_CONTAINER_TITLE_TEXT);
            button.setGuideID(guide.getKey());
            buttons.add(button);
        }
    }

    public void writeToNBT(CompoundTag nbt) {
        nbt.m_128359_(GuideSaveData.PAGE, this.currentPage);
    }

    @Override
    public void removed() {
        // This runs when the screen closes and sends the packet with this screen and the local
        // player.
        VLib.NETWORK_HANDLER.sendToServer(new PacketSaveGuide(this, this.f_96541_.f_91074_));
    }

    /**
     * One guide of the resources: its title above its text.
     */
    public static class GuidePage extends AbstractInfoTabletPage {

        private final Component title;
        private final Component text;

        public GuidePage(String id, Component title, Component text) {
            super(id);
            this.title = title;
            this.text = text;
        }

        @Override
        public void addElements() {
            this.addElement(new LabelElement("title", this.title, StandardThemeAssets.COL_CONTAINER_TITLE_TEXT), 4, 4);
            // The wrap width is 3 * 121 - 8 = 355. The text starts at y 16, below the title at y
            // 4.
            this.addElement(new ParagraphElement("text", this.text, 3 * 121 - 8, StandardThemeAssets.COL_CONTAINER_TITLE_TEXT), 4, 16);
        }
    }

}
