package com.evvevik.vlib.core.util.math;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;

public class BlockPosUtil {

   /**
    * Takes in two blockpositions and finding the direction distance between them
    * Direction distance means the distance between them only on the specified axis
    * Use case: Finding how many blocks between you and a target on a wall
    * 
    * @param from First position containing a value on the specified axis
    * @param too Second position containing a value on the specified axis
    * @param dir The direction we are finding the distance on
    * 
    * @return Distance between block positions on the given axis
    */
   public static int getDirectionDistance(BlockPos from, BlockPos too, Direction dir) {
      // Both directions on one axis give the same signed value, from minus too; the sign shows
      // which side too is on, not dir.
      switch (dir) {
         case DOWN:
            return from.m_123342_() - too.m_123342_();
         case UP:
            return from.m_123342_() - too.m_123342_();
         case NORTH:
            return from.m_123343_() - too.m_123343_();
         case SOUTH:
            return from.m_123343_() - too.m_123343_();
         case WEST:
            return from.m_123341_() - too.m_123341_();
         case EAST:
            return from.m_123341_() - too.m_123341_();
      }
      // Reached only if dir is outside the six cases.
      return 0;
   }

}
