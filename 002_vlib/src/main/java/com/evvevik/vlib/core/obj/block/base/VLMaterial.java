/*
 * Names a small set of base block settings as enum constants. Each constant pairs a default map
 * color with an operator that adds that material's further settings. Both properties methods start
 * from a freshly created properties object on every call, so each BlockProps built from them gets
 * its own object.
 */
package com.evvevik.vlib.core.obj.block.base;

import java.util.function.UnaryOperator;

import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.properties.NoteBlockInstrument;
import net.minecraft.world.level.material.MapColor;
import net.minecraft.world.level.material.PushReaction;

public enum VLMaterial {
  
  STONE(MapColor.f_283947_, p -> p.m_280606_().m_280658_(NoteBlockInstrument.BASEDRUM)),
  METAL(MapColor.f_283906_, p -> p.m_280606_()),
  HEAVY_METAL(MapColor.f_283906_, p -> p.m_280606_().m_278166_(PushReaction.BLOCK)),
  /**
   * The lambda answers false for every state. It goes to the same setter that BlockProps.opaque
   * forwards to.
   */
  GLASS(MapColor.f_283808_, p -> p.m_280606_().m_280658_(NoteBlockInstrument.HAT).m_60924_((state, level, pos) -> false)),
  WATER(MapColor.f_283864_, p -> p.m_280170_().m_60910_().m_278166_(PushReaction.DESTROY).m_278788_()),
  STRUCTURAL_AIR(MapColor.f_283808_, p -> p.m_280170_().m_60910_());
  
  private final MapColor color;

  private final UnaryOperator<BlockBehaviour.Properties> apply;

  VLMaterial(MapColor color, UnaryOperator<BlockBehaviour.Properties> apply) {
    this.color = color;
    this.apply = apply;
  }

  public MapColor getMapColor() {
    return color;
  }
  
  public BlockBehaviour.Properties properties() {
    // The map color is set on the fresh object first, and only then does the material's operator
    // run on it.
    return apply.apply(BlockBehaviour.Properties.m_284310_().m_284180_(color));
  }
  
  public BlockBehaviour.Properties properties(MapColor color) {
    // The parameter shadows the field, so the caller's map color replaces the material's default
    // here.
    return apply.apply(BlockBehaviour.Properties.m_284310_().m_284180_(color));
  }
}
