/*
 * Holds an integer x, y, z displacement that can be added to a centre BlockPos, permuted and
 * sign-flipped by an XYZOrientation, combined component by component, and stored in a CompoundTag.
 * Rotation reads every new component through getValue, so getRotated, getRotatedPosition and
 * getRotatedOpposite all rest on that one lookup. Equality and hashing use the three fields, which
 * deserializeNBT can overwrite.
 */
package com.evvevik.vlib.core.util.math;

import com.evvevik.vlib.core.io.nbt.INBTSerializer;
import com.evvevik.vlib.core.util.nbt.NBTBuilder;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;

public class BlockOffset implements INBTSerializer{
   
   private int x, y, z;
   
   public BlockOffset(int x, int y, int z){
      this.x = x;
      this.y = y; 
      this.z = z;
   }
   
   public BlockOffset(){
      this.x = 0;
      this.y = 0;
      this.z = 0;
   }
   
   public BlockOffset(BlockPos pos){
      x = pos.m_123341_();
      y = pos.m_123342_();
      z = pos.m_123343_();
   }
   
   public BlockPos getPosition(BlockPos centerPos){
      return new BlockPos(centerPos.m_123341_()+x, centerPos.m_123342_()+y, centerPos.m_123343_()+z);
   }
   
   /**
    * Returns the named component, negated for the NEG_ cases; (1,2,3) gives 2 for POS_Y and -3 for
    * NEG_Z. Any constant not listed gets 0.
    */
   public int getValue(XYZDirection in){
      switch(in){
         case POS_X:
            return x;
         case POS_Y:
            return y;
         case POS_Z:
            return z;
         case NEG_X:
            return -x;
         case NEG_Y:
            return -y;
         case NEG_Z:
            return -z;
      }
      return 0;
   }
   
   public BlockPos getRotatedPosition(XYZOrientation orientation, BlockPos centerPos){
      BlockOffset rotated = getRotated(orientation);     
      return new BlockPos(centerPos.m_123341_()+rotated.getXOffset(), centerPos.m_123342_()+rotated.getYOffset(), centerPos.m_123343_()+rotated.getZOffset());
   }
   
   /**
    * Each new component is an old one picked by the orientation. If getNewX gives NEG_Z, getNewY
    * gives POS_Y and getNewZ gives POS_X, then (1,2,3) becomes (-3,2,1). This offset itself stays
    * unchanged.
    */
   public BlockOffset getRotated(XYZOrientation orientation){
      BlockOffset rot = new BlockOffset(getValue(orientation.getNewX()), getValue(orientation.getNewY()),
            getValue(orientation.getNewZ()));
      return rot;
   }
   
   public BlockOffset getRotatedOpposite(XYZOrientation orientation){
      return getRotated(orientation.getOpposite());
   }
   
   @Override
   public boolean equals(Object obj) {
      if(obj instanceof BlockOffset)
         return same((BlockOffset)obj);
      return false;
   }
   
   @Override
   public int hashCode() {
      // Uses the same fields as same(), so equal offsets hash alike; (1,2,3) gives (2 + 3*31)*31 +
      // 1 = 2946. Do not deserialize into an instance while it is a key in a hash collection.
      return (y + z * 31) * 31 + x;
   }
   
   public boolean same(BlockOffset oth){
      return ((x == oth.getXOffset()) && (y == oth.getYOffset()) && (z == oth.getZOffset()));
   }
   
   public int getXOffset(){
      return x;
   }
   
   public int getYOffset(){
      return y;
   }
   
   public int getZOffset(){
      return z;
   }
   
   @Override
   public String toString() {
      String str = "(";
      str += x + "," + y + "," + z + ")";
      return str;
   }
   
   public static BlockOffset getOffset(BlockPos pos, BlockPos offset){
      return new BlockOffset(pos.m_121996_(offset));
   }
   
   /**
    * Used with maxEachValue on the same pair, this gives the low and high corners of the box
    * spanning both; (1,5,-2) and (3,0,4) give (1,0,-2) and (3,5,4).
    */
   public static BlockOffset minEachValue(BlockOffset one, BlockOffset two){
      return new BlockOffset(Math.min(one.getXOffset(), two.getXOffset()), Math.min(one.getYOffset(), two.getYOffset()), Math.min(one.getZOffset(), two.getZOffset()));
   }
   
   public static BlockOffset maxEachValue(BlockOffset one, BlockOffset two){
      return new BlockOffset(Math.max(one.getXOffset(), two.getXOffset()), Math.max(one.getYOffset(), two.getYOffset()), Math.max(one.getZOffset(), two.getZOffset()));
   }
   
   @Override
   public CompoundTag serializeNBT() {
      // These key names must match the ones deserializeNBT reads.
      return NBTBuilder.create().putInt("x", x).putInt("y", y).putInt("z", z).build();
   }
   
   @Override
   public void deserializeNBT(CompoundTag nbt) {
      x = nbt.m_128451_("x");
      y = nbt.m_128451_("y");
      z = nbt.m_128451_("z");
   }

}
