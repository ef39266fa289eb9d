/*
 * Vertical anchor that turns an object's height into a y offset to add to a drawing position, and
 * parses its value from a name without regard to case.
 */
package com.evvevik.vlib.core.ui.client.screen.util.format;

public enum VAlignment {
    TOP("top"),
    CENTER("center"),
    BOTTOM("bottom");

    static VAlignment[] ALL = values();

    final String name;

    VAlignment(String name){
        this.name = name;
    }

    public int getOffset(int objectHeight){
        switch(this){
            case TOP:
                return 0;
            case CENTER:
                // Integer division truncates, so a height of 7 gives -3.
                return -(objectHeight / 2);
            case BOTTOM:
                return -objectHeight;
            default:
                return 0;
        }
    }

    public static VAlignment getFromName(String name){
        for(VAlignment h : ALL){
            if(h.name.equalsIgnoreCase(name)){
                return h;
            }
        }
        // Null or unknown names fall back to TOP.
        return TOP;
    }
}
