package com.evvevik.vlib.core.util.math;

import com.evvevik.vlib.core.util.annotations.Nullable;

import net.minecraft.core.Direction;

/**
 * Maps world sides to sides relative to a horizontal facing.
 */
public class FacingUtils {

   // The horizontal directions clockwise, seen from above.
   private static final Direction[] HORIZONTAL = {Direction.NORTH, Direction.EAST, Direction.SOUTH, Direction.WEST};

   /**
    * UP and DOWN map to themselves. A horizontal side needs a horizontal facing, else null is
    * returned. Facing NORTH, the world side EAST is LEFT and WEST is RIGHT.
    */
   @Nullable
   public static RelativeDirection getRelativeFrom(@Nullable Direction facing, @Nullable Direction worldSide) {
      // Vertical sides map straight through, whatever the facing is.
      if (worldSide == Direction.UP) return RelativeDirection.UP;
      if (worldSide == Direction.DOWN) return RelativeDirection.DOWN;
      // Index in the clockwise HORIZONTAL table, or -1 for null, UP or DOWN.
      int f = indexOf(facing), s = indexOf(worldSide);
      // A null or vertical facing, or a null worldSide, ends here as null.
      if (f < 0 || s < 0) return null;
      // Clockwise quarter turns from facing to side; +4 keeps it non-negative before %, e.g.
      // facing NORTH (0) and side EAST (1) give 1, LEFT.
      switch ((s - f + 4) % 4) {
         case 0: return RelativeDirection.FORWARD;
         case 1: return RelativeDirection.LEFT;
         case 2: return RelativeDirection.BACKWARD;
         default: return RelativeDirection.RIGHT;
      }
   }

   private static int indexOf(Direction dir) {
      for (int i = 0; i < HORIZONTAL.length; i++) {
         if (HORIZONTAL[i] == dir) return i;
      }
      return -1;
   }
}
