/*
 * Collects block settings and item settings for one block in a single fluent builder. Each
 * constructor gets a BlockBehaviour.Properties from a VLMaterial. Each block-side method then ends
 * in one call on that object and returns this. The item-side overrides defer to ItemProps but
 * narrow the return type to BlockProps, so one chain can mix both kinds of call. Callers read the
 * finished block settings through getBlockProperties once chaining is done.
 */
package com.evvevik.vlib.core.obj.block.base;

import com.evvevik.vlib.core.obj.item.base.ItemProps;
import com.evvevik.vlib.core.util.wrapped.VLItemGroup;

import java.util.function.Supplier;
import java.util.function.ToIntFunction;

import net.minecraft.network.chat.Style;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Rarity;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.block.SoundType;
import net.minecraft.world.level.block.state.BlockBehaviour;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.material.MapColor;

public class BlockProps extends ItemProps {
  
  /**
   * Built once in a constructor, or replaced in copy, and then changed in place by the setters.
   * getBlockProperties returns this same object, so setter calls made after it was handed out
   * still show in it.
   */
  private BlockBehaviour.Properties blockProperties;
  
  public BlockProps(VLMaterial mat, DyeColor color) {
    // The dye color is turned into a map color and then handled exactly as in the MapColor
    // constructor.
    blockProperties = mat.properties(color.m_284406_());
  }
  
  public BlockProps(VLMaterial mat, MapColor mapColor) {
    blockProperties = mat.properties(mapColor);
  }
  
  /**
   * Uses the material's own default map color.
   */
  public BlockProps(VLMaterial mat) {
    blockProperties = mat.properties();
  }
  
  public static BlockProps copy(Block block) {
    // TODO: Passing in dummy material as is necessary, but will override properties object
    BlockProps props = new BlockProps(VLMaterial.STONE);
    props.blockProperties = BlockBehaviour.Properties.m_60926_(block);
    return props;
  }
  
  public BlockBehaviour.Properties getBlockProperties() {
    return blockProperties;
  }
  
  /**
   * Overrides like this one only call the parent and return this. That way a chain such as
   * props.rarity(r).strength(2.0F) keeps the BlockProps type and can reach block-side setters
   * afterwards.
   */
  @Override
  public BlockProps nameStyle(Style style) {
    super.nameStyle(style);
    return this;
  }
  
  @Override
  public BlockProps food(FoodProperties foodSetting) {
    // FIXME: Add support for FoodProperties with BlockItem
    return this;
  }
  
  @Override
  public BlockProps noRepair() {
    // FIXME: Add support for no repair with DamageableItem
    return this;
  }
  
  @Override
  public BlockProps maxStackSize(int size) {
    super.maxStackSize(size);
    return this;
  }
  
  @Override
  public BlockProps defaultDurability(int durability) {
    super.defaultDurability(durability);
    return this;
  }
  
  @Override
  public BlockProps durability(int durability) {
    super.durability(durability);
    return this;
  }
  
  @Override
  public BlockProps craftRemainder(Item item) {
    super.craftRemainder(item);
    return this;
  }
  
  @Override
  public BlockProps tab(VLItemGroup itemGroup) {
    super.tab(itemGroup);
    return this;
  }
  
  @Override
  public BlockProps rarity(Rarity rarity) {
    super.rarity(rarity);
    return this;
  }
  
  @Override
  public BlockProps glint(boolean opt) {
    this.glint = opt;
    return this;
  }
  
  public BlockProps doesNotBlockMovement() {
    // Each block-side setter follows this shape: one call on the shared properties object, then
    // return this. The call's return value is not used, so only changes made in place on
    // blockProperties take effect.
    this.blockProperties.m_60910_();
    return this;
  }
  
  public BlockProps notSolid() {
    this.blockProperties.m_60955_();
    return this;
  }
  
  public BlockProps friction(float amt) {
    this.blockProperties.m_60911_(amt);
    return this;
  }
  
  public BlockProps speedFactor(float amt) {
    this.blockProperties.m_60956_(amt);
    return this;
  }
  
  public BlockProps jumpFactor(float amt) {
    this.blockProperties.m_60967_(amt);
    return this;
  }
  
  public BlockProps sound(SoundType soundTypeIn) {
    this.blockProperties.m_60918_(soundTypeIn);
    return this;
  }
  
  public BlockProps lightLevel(ToIntFunction<BlockState> stateLightFunction) {
    this.blockProperties.m_60953_(stateLightFunction);
    return this;
  }
  
  public BlockProps strength(float hardness, float resistance) {
    this.blockProperties.m_60913_(hardness, resistance);
    return this;
  }
  
  protected BlockProps instantBreak() {
    // Goes through the one-argument overload, so it ends as strength(0.0F, 0.0F).
    return strength(0.0F);
  }
  
  public BlockProps strength(float hardnessAndResistance) {
    // Example: strength(1.5F) becomes strength(1.5F, 1.5F), giving hardness and resistance the
    // same value.
    strength(hardnessAndResistance, hardnessAndResistance);
    return this;
  }
  
  public BlockProps tickRandomly() {
    this.blockProperties.m_60977_();
    return this;
  }

  public BlockProps dynamicShape() {
    this.blockProperties.m_60988_();
    return this;
  }
  
  public BlockProps noLootTable() {
    this.blockProperties.m_222994_();
    return this;
  }

  public BlockProps lootFrom(Supplier<? extends Block> blockIn) {
    this.blockProperties.lootFrom(blockIn);
    return this;
  }
  
  public BlockProps air() {
    this.blockProperties.m_60996_();
    return this;
  }
  
  public BlockProps spawnValidator(BlockBehaviour.StateArgumentPredicate<EntityType<?>> spawnPredicate) {
    this.blockProperties.m_60922_(spawnPredicate);
    return this;
  }
  
  public BlockProps opaque(BlockBehaviour.StatePredicate opaquePredicate) {
    this.blockProperties.m_60924_(opaquePredicate);
    return this;
  }
  
  public BlockProps suffocates(BlockBehaviour.StatePredicate suffocatesPredicate) {
    this.blockProperties.m_60960_(suffocatesPredicate);
    return this;
  }

  public BlockProps viewBlocking(BlockBehaviour.StatePredicate blocksVisionPredicate) {
    this.blockProperties.m_60971_(blocksVisionPredicate);
    return this;
  }
  
  public BlockProps postProcessing(BlockBehaviour.StatePredicate postProcessingPredicate) {
    this.blockProperties.m_60982_(postProcessingPredicate);
    return this;
  }
  
  public BlockProps emisiveRendering(BlockBehaviour.StatePredicate emmisiveRenderPredicate) {
    this.blockProperties.m_60991_(emmisiveRenderPredicate);
    return this;
  }
  public BlockProps requiresTool() {
    this.blockProperties.m_60999_();
    return this;
  }
  
}
