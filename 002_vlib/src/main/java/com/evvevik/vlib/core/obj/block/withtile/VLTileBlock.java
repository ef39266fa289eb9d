/*
 * Base block that owns a block entity, created by reflection from a stored class, and passes block
 * events to that entity through optional interfaces. Placement loads item data, records the player
 * who placed the block and copies colors from the stack. Breaking, dropping and use each consult
 * the entity first and then defer to VLBlock. Dropped and picked stacks carry the entity's
 * ITEM-mode save data, which placement reads back, so that data travels between block and item.
 * Ticking is enabled only when the entity class implements ITickingTile.
 */
package com.evvevik.vlib.core.obj.block.withtile;

import com.google.common.collect.Lists;
import com.evvevik.vlib.core.obj.block.VLBlock;
import com.evvevik.vlib.core.obj.block.base.BlockProps;
import com.evvevik.vlib.core.obj.block.base.color.IColorProviderBlock;
import com.evvevik.vlib.core.obj.block.base.color.IColorableBlockWithTile;
import com.evvevik.vlib.core.obj.tileentity.base.IOnDrop;
import com.evvevik.vlib.core.obj.tileentity.base.IOnPlacedBy;
import com.evvevik.vlib.core.obj.tileentity.base.IOnPlayerWillDestroy;
import com.evvevik.vlib.core.obj.tileentity.base.IOnUse;
import com.evvevik.vlib.core.obj.tileentity.base.IProvideGui;
import com.evvevik.vlib.core.obj.tileentity.base.ISaveTypedData;
import com.evvevik.vlib.core.obj.tileentity.base.SaveDataType;
import com.evvevik.vlib.core.obj.tileentity.base.color.IColorableTile;
import com.evvevik.vlib.core.obj.tileentity.base.tick.ITickingTile;
import com.evvevik.vlib.core.util.NetworkUtils;
import com.evvevik.vlib.core.util.annotations.Nullable;
import com.evvevik.vlib.core.util.wrapped.VLID;

import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.EntityBlock;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.entity.BlockEntityTicker;
import net.minecraft.world.level.block.entity.BlockEntityType;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.storage.loot.LootParams;
import net.minecraft.world.level.storage.loot.parameters.LootContextParams;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;

public class VLTileBlock extends VLBlock implements EntityBlock {

  /**
   * The entity class given for this block. The same class drives both entity creation and the
   * ticker check.
   */
  private final Class<? extends BlockEntity> tile;

  public VLTileBlock(VLID id, BlockProps props, Class<? extends BlockEntity> tile) {
    super(id, props);
    this.tile = tile;
  }

  @Deprecated
  public RenderShape getRenderType(BlockState state) {
    return RenderShape.MODEL;
  }

  @Nullable
  @Override
  public BlockEntity m_142194_(BlockPos pos, BlockState state) {
    // Returns null when reflection fails, in which case no block entity is created at this
    // position.
    return newTile(tile, pos, state);
  }

  @Nullable
  @Override
  public <T extends BlockEntity> BlockEntityTicker<T> m_142354_(Level level, BlockState state, BlockEntityType<T> type) {
    // Level and type are not consulted, so the same ticker, if there is one, is handed out for
    // client and server levels alike.
    return tickerOf(tile);
  }
  
  @Nullable
  public static BlockEntity newTile(Class<? extends BlockEntity> tile, BlockPos pos, BlockState state) {
    try {
      // The class needs a public constructor taking exactly (BlockPos, BlockState), because
      // getConstructor finds only public constructors.
      return tile.getConstructor(BlockPos.class, BlockState.class).newInstance(pos, state);
    } catch (ReflectiveOperationException e) {
      // Any reflection failure, including a missing constructor or an exception thrown inside the
      // constructor, is printed and turned into null.
      e.printStackTrace();
      return null;
    }
  }
  
  
  @Nullable
  public static <T extends BlockEntity> BlockEntityTicker<T> tickerOf(Class<? extends BlockEntity> tile) {
    // The check is made on the class, not the instance, so every entity of an ITickingTile class
    // ticks. The lambda casts the entity and calls its no-argument tick.
    return ITickingTile.class.isAssignableFrom(tile) ? (l, p, s, t) -> ((ITickingTile) t).tick() : null;
  }
  
  @Override
  public void m_6402_(Level worldIn, BlockPos pos, BlockState state, @Nullable LivingEntity placer, ItemStack stack) {
    BlockEntity te = worldIn.m_7702_(pos);
    Block block = state.m_60734_();
    // Deserialize data
    if (te instanceof ISaveTypedData saveTile && stack.m_41782_()) {
      saveTile.load(stack.m_41784_(), SaveDataType.ITEM);
    }

    // Set player who placed block.
    if (te instanceof IOnPlacedBy tile && placer instanceof Player player) {
      tile.onPlacedBy(player);
    }

    // Fill colorable channels on the tile based on the colors of the placed stack
    if (block instanceof IColorableBlockWithTile colorableBlock && te instanceof IColorableTile colorableTile) {
      final int[] channels = colorableBlock.getAllColorableChannels();
      for(int i = 0; i < channels.length; ++i) {
        final int channel = channels[i];
        // The cast requires the block to implement IColorProviderBlock as well. Each channel the
        // block lists gets the color the stack reports for that channel.
        int color = ((IColorProviderBlock)block).getColor(stack, channel);
        colorableTile.setColor(channel, color);
      }
    }

    // Chain up to block
    super.m_6402_(worldIn, pos, state, placer, stack);
  }

  @Override
  public void m_5707_(Level world, BlockPos pos, BlockState state, Player player) {
    BlockEntity te = world.m_7702_(pos);
    // The entity is told before the parent's destroy logic runs.
    if (te instanceof IOnPlayerWillDestroy) {
      ((IOnPlayerWillDestroy)te).onPlayerWillDestroy(player);
    }

    super.m_5707_(world, pos, state, player);
  }

  @Override
  public List<ItemStack> m_49635_(BlockState state, LootParams.Builder builder) {
    List<ItemStack> drops = Lists.newArrayList();
    // If the block entity is absent or implements neither IOnDrop nor ISaveTypedData, the plain
    // item is dropped.
    BlockEntity te = builder.m_287159_(LootContextParams.f_81462_);
    ItemStack tileDrop = new ItemStack(this);
    boolean preventDrop = false;

    if (te instanceof IOnDrop) {
      ((IOnDrop)te).onDrop();
      // onDrop runs first, and it runs even when preventDrop then suppresses the block's own
      // stack.
      preventDrop = ((IOnDrop)te).preventDrop();
    }

    if (!preventDrop) {
      if (te instanceof ISaveTypedData saveTile) {
        CompoundTag nbt = saveTile.save(new CompoundTag(), SaveDataType.ITEM);
        // Example: an entity whose ITEM save adds nothing drops a stack with no tag attached.
        if (!nbt.m_128456_())
          tileDrop.m_41751_(nbt);
      }
      drops.add(tileDrop);
    }
    // The block's own stack comes first in the list, followed by whatever VLBlock's drop logic
    // returns.
    drops.addAll(super.m_49635_(state, builder));
    return drops;
  }

  @Override
  public InteractionResult m_6227_(BlockState state, Level worldIn, BlockPos pos, Player player, InteractionHand handIn, BlockHitResult hit) {
    InteractionResult ret = null;
    BlockEntity te = worldIn.m_7702_(pos);

    // On the client the entity is only asked whether it would act. SUCCESS is returned in that
    // case, without calling use or opening a GUI.
    if (worldIn.m_5776_()) {
      if (te instanceof IOnUse
              && ((IOnUse)te).canUse(state, worldIn, pos, player, handIn, hit)) {
        ret = InteractionResult.SUCCESS;
      }

      if (te instanceof IProvideGui
              && ((IProvideGui)te).shouldOpenGui(state, worldIn, pos, player, handIn, hit)) {
        ret = InteractionResult.SUCCESS;
      }
    } else {
      if (te instanceof IOnUse
              && ((IOnUse)te).canUse(state, worldIn, pos, player, handIn, hit)) {
        // use runs before the GUI check. If the GUI then opens as well, its SUCCESS replaces
        // whatever use returned.
        ret = ((IOnUse)te).use(state, worldIn, pos, player, handIn, hit);
      }

      if (te instanceof IProvideGui
              && ((IProvideGui)te).shouldOpenGui(state, worldIn, pos, player, handIn, hit)
              && !player.m_6047_()) {
        // The container factory closes over te, and pos is handed to the packet buffer writer.
        NetworkUtils.openGui((ServerPlayer)player, this,
            (windowID, playerInv, playerEntity) -> ((IProvideGui)te).createContainer(windowID, playerEntity, te),
            (packetBuffer) -> packetBuffer.m_130064_(pos));

        ret = InteractionResult.SUCCESS;
      }
    }

    // Example: an entity with neither interface, or one where every check says no, ends as FAIL. A
    // null returned from use ends the same way.
    return ret == null ? InteractionResult.FAIL : ret;
  }
  
  @Override
  public ItemStack getCloneItemStack(BlockState state, HitResult hit, BlockGetter level, BlockPos pos, Player player) {
    // A picked stack carries the same ITEM-mode data a drop would. Placing it therefore feeds that
    // data back through the load step in placement.
    ItemStack stack = new ItemStack(this);
    BlockEntity te = level.m_7702_(pos);
    // As on the drop path, an empty tag is not attached.
    if (te instanceof ISaveTypedData) {
      CompoundTag nbt = ((ISaveTypedData)te).save(new CompoundTag(), SaveDataType.ITEM);
      if (!nbt.m_128456_())
        stack.m_41751_(nbt);
    }
    return stack;
  }
}
