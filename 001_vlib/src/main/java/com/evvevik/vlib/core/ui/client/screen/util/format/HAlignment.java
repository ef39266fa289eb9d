/*
 * Horizontal anchor that turns an object's width into an x offset to add to a drawing position,
 * and parses its value from a name without regard to case.
 */
package com.evvevik.vlib.core.ui.client.screen.util.format;

public enum HAlignment {
    LEFT("left"),
    CENTER("center"),
    RIGHT("right");

    static HAlignment[] ALL = values();

    final String name;

    HAlignment(String name){
        this.name = name;
    }

    public int getOffset(int objectWidth){
        switch(this){
            case LEFT:
                return 0;
            case CENTER:
                // Integer division truncates, so a width of 5 gives -2, not -3.
                return -(objectWidth / 2);
            case RIGHT:
                return -objectWidth;
            default:
                return 0;
        }
    }

    public static HAlignment getFromName(String name){
        for(HAlignment h : ALL){
            if(h.name.equalsIgnoreCase(name)){
                return h;
            }
        }
        // Null or unknown names fall back to LEFT, because equalsIgnoreCase never matches null.
        return LEFT;
    }
}
