/*
 * Test machine block with a tile, a menu and a screen. BlockTest creates TileTest block entities,
 * TileTest builds a Cont over itself, and Gui draws that Cont. Cont exposes two tile slots plus
 * the player inventory. Gui lays out a background, a tinted panel and a vertical scroll container.
 * Cont and TileTest both read static types from ModuleTest, so those types must be registered
 * before either is built.
 */
package com.evvevik.vlib.z_test_environment;

import com.evvevik.vlib.VLib;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.VLMaterial;
import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.block.withtile.VLHorizontalFacingTileBlock;
import com.evvevik.vlib.core.ui.client.VLTileScreen;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizableBGElement;
import com.evvevik.vlib.core.ui.client.screen.element.box.SizablePanelElement;
import com.evvevik.vlib.core.ui.client.screen.element.container.scroll.VScrollContainerElement;
import com.evvevik.vlib.core.ui.container.VLSlot;
import com.evvevik.vlib.core.ui.container.VLTileContainer;
import com.evvevik.vlib.core.ui.theme.client.StandardThemeAssets;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.color.Color4;
import com.evvevik.vlib.core.util.wrapped.VLID;

import net.minecraft.core.BlockPos;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockAndTintGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

public class BlockTest extends VLHorizontalFacingTileBlock implements IColorProviderBlock
{


  public BlockTest(VLID id)
  {
    // The block uses metal material with strength 1 and 1 and is placed in the library's general
    // tab. TileTest.class is passed as its tile class.
    super(id, new BlockProps(VLMaterial.METAL).tab(VLib.getOrCreateGeneralTab()).strength(1, 1), TileTest.class);
  }


  /**
   * Looks up the block entity at pos and returns it when it implements MenuProvider. Any other
   * block entity, or none at all, gives null.
   */
  @Nullable
  public MenuProvider m_7246_(BlockState state, Level world, BlockPos pos)
  {
    BlockEntity tileentity = world.m_7702_(pos);
    return tileentity instanceof MenuProvider ? (MenuProvider) tileentity : null;
  }


  /**
   * Tint is constant. Block positions on every channel and item stacks at every tint index all get
   * color 0, and getAllColorChannels reports only channel 0.
   */
  @Override
  public int getColor(BlockAndTintGetter reader, BlockState state, BlockPos pos, int channel)
  {
    return 0;
  }


  @Override
  public int getColor(ItemStack stack, int tintIndex)
  {
    return 0;
  }


  @Override
  public int[] getAllColorChannels()
  {
    return new int[] {0};
  }

  public static class Cont extends VLTileContainer<TileTest>
  {
    /**
     * Builds the menu from a packet buffer. The other constructor wraps a TileTest directly, which
     * is the one TileTest.createMenu calls.
     */
    public Cont(int containerId, Inventory playerInventory, FriendlyByteBuf packetBuffer)
    {
      super(ModuleTest.BLK_CONT_TYPE, containerId, playerInventory, packetBuffer);
    }


    public Cont(int containerId, Inventory playerInventory, TileTest tileTest)
    {
      super(ModuleTest.BLK_CONT_TYPE, containerId, playerInventory, tileTest);
    }


    /**
     * Accepts every player unconditionally.
     */
    public boolean m_6875_(Player playerIn)
    {
      return true;
    }


    @Override
    protected void setupContainer()
    {
      // Adds tile slot indices 0 and 1 at offsets (10,10) and (30,10), then the player inventory
      // starting at (0,50).
      this.m_38897_(new VLSlot(this.tile, 0, 10, 10));
      this.m_38897_(new VLSlot(this.tile, 1, 30, 10));

      this.addPlayerInventory(0, 50);
    }


    @Override
    public ItemStack m_7648_(Player playerIn, int index)
    {
      // Delegates to the base quickMoveStack, passing this menu, its tile, the player and the slot
      // index.
      return this.quickMoveStack(this, this.tile, playerIn, index);
    }
  }
  ;

  public static class Gui extends VLTileScreen<TileTest, Cont>
  {
    protected TileTest tile;


    public Gui(Cont cont, Inventory playerInventory, Component title)
    {
      super(cont, playerInventory, title);
      this.f_97726_ = 100;
      this.f_97727_ = 100;
      // Caches the container's tile for use by this screen.
      this.tile = cont.getTile();
    }


    @Override
    protected void addElements()
    {
      this.addElement(new SizableBGElement("bg", StandardThemeAssets.GSB_VANILLA_CONTAINER), 0, 0);

      // A 100 by 100 panel tinted with Color4(1, 2, 3) and placed at (30, 34).
      SizablePanelElement spe = new SizablePanelElement("test", StandardThemeAssets.GSB_VANILLA_TOAST_LIGHT_BG, 100, 100);
      spe.setColor(new Color4(1, 2, 3));

      this.addElement(spe, 30, 34);

      // The anonymous subclass fills the container through addElementsInContainer, here with one
      // 32 by 60 panel at its origin. The container itself is added at (4,4).
      VScrollContainerElement sb = new VScrollContainerElement("vst", 40, 60, 8, 16, StandardThemeAssets.TEX_VANILLA_SCROLL_TAB_6X27_V_ENA,
          StandardThemeAssets.TEX_VANILLA_SCROLL_TAB_6X27_V_DIS, 8)
      {
        @Override
        public void addElementsInContainer()
        {
          this.addElement(new SizablePanelElement("t",
              StandardThemeAssets.GSB_VANILLA_MAIN_BUTTON_ENA, 32, 60), 0, 0);
        }
      };

      this.addElement(sb, 4, 4);
    }


    public float test()
    {
      return 0.7F;
    }
  }
}
