/*
 * An immutable RGBA colour that stores each channel twice, as a float in 0..1 and as an int in
 * 0..255. Every path ends in one of two constructors, which clamp their inputs and derive the
 * other form, so both forms always agree. The float constructor truncates, so 0.5 becomes 127; the
 * int constructor divides, so 127 becomes about 0.498. The static constants are fully opaque
 * presets, and calcMCColor packs raw channels without building an instance.
 */
package com.evvevik.vlib.core.util.color;

import com.evvevik.vlib.core.util.math.MathUtil;

import net.minecraft.network.chat.TextColor;

public final class Color4 {
    public static final Color4 RED = new Color4(1f, 0f, 0f);
    public static final Color4 ROSE = new Color4(1f, 0f, 0.5f);
    public static final Color4 MAGENTA = new Color4(1f, 0f, 1f);
    public static final Color4 VIOLET = new Color4(0.5f, 0f, 1f);
    public static final Color4 BLUE = new Color4(0f, 0f, 1f);
    public static final Color4 AZURE = new Color4(0f, 0.5f, 1f);
    public static final Color4 CYAN = new Color4(0f, 1f, 1f);
    public static final Color4 SPRING_GREEN = new Color4(0f, 1f, 0.5f);
    public static final Color4 GREEN = new Color4(0f, 1f, 0f);
    public static final Color4 CHARTREUSE = new Color4(0.5f, 1f, 0f);
    public static final Color4 YELLOW = new Color4(1f, 1f, 0f);
    public static final Color4 ORANGE = new Color4(1f, 0.5f, 0f);
    public static final Color4 DARK_RED = new Color4(0.55f, 0f, 0f);
    public static final Color4 DARK_GREEN = new Color4(0f, 0.55f, 0f);
    public static final Color4 DARK_BLUE = new Color4(0f, 0f, 0.55f);
    public static final Color4 BLACK = new Color4(0f, 0f, 0f);
    public static final Color4 SILVER = new Color4(0.75f, 0.75f, 0.75f);
    public static final Color4 GRAY = new Color4(0.5f, 0.5f, 0.5f);
    public static final Color4 WHITE = new Color4(1f, 1f, 1f);

    /**
     * Float channels, each clamped to 0..1.
     */
    protected final float r, g, b, a;
    /**
     * Int channels, each clamped to 0..255.
     */
    protected final int ri, gi, bi, ai;

    public Color4() {
        this(1f, 1f, 1f, 1f);
    }

    public Color4(int rgba) {
        this(ColorUtil.getR(rgba), ColorUtil.getG(rgba),
                ColorUtil.getB(rgba), ColorUtil.getA(rgba));
    }

    /**
     * The alpha is an int, so this delegates to the int constructor.
     */
    public Color4(int rgb, int alpha) {
        this(ColorUtil.getR(rgb), ColorUtil.getG(rgb),
                ColorUtil.getB(rgb), alpha);
    }

    public static int calcMCColor(int r, int g, int b) {
        // Inputs are not masked, so each must already be in 0..255 to keep the channels apart;
        // (255, 128, 0) gives 0xFF8000.
        return r << 16 | g << 8 | b;
    }

    public static int calcMCColor(int r, int g, int b, int a) {
        // Each channel is masked to its low 8 bits, with alpha in the top byte; (255, 0, 0, 128)
        // gives 0x80FF0000.
        return (a & 0xFF) << 24 | (r & 0xFF) << 16 | (g & 0xFF) << 8 | (b & 0xFF);
    }

    public Color4(float r, float g, float b) {
        this(r, g, b, 1f);
    }

    /**
     * Int arguments select this overload over the float one, so new Color4(1, 0, 0) is a very dark
     * red, not pure red.
     */
    public Color4(int r, int g, int b) {
        this(r, g, b, 255);
    }

    public Color4(float r, float g, float b, float a) {
        this.r = MathUtil.clamp(r, 0f, 1f);
        this.g = MathUtil.clamp(g, 0f, 1f);
        this.b = MathUtil.clamp(b, 0f, 1f);
        this.a = MathUtil.clamp(a, 0f, 1f);

        this.ri = (int) (this.r * 255f);
        this.gi = (int) (this.g * 255f);
        this.bi = (int) (this.b * 255f);
        this.ai = (int) (this.a * 255f);
    }

    public Color4(int r, int g, int b, int a) {
        this.ri = MathUtil.clamp(r, 0, 255);
        this.gi = MathUtil.clamp(g, 0, 255);
        this.bi = MathUtil.clamp(b, 0, 255);
        this.ai = MathUtil.clamp(a, 0, 255);

        this.r = ri / 255f;
        this.g = gi / 255f;
        this.b = bi / 255f;
        this.a = ai / 255f;
    }

    public float getR() {
        return r;
    }

    public float getG() {
        return g;
    }

    public float getB() {
        return b;
    }

    public float getA() {
        return a;
    }

    public int getRi() {
        return ri;
    }

    public int getGi() {
        return gi;
    }

    public int getBi() {
        return bi;
    }

    public int getAi() {
        return ai;
    }

    public TextColor getMCColor() {
        return TextColor.m_131266_(getRGBA());
    }

    /**
     * The packed layout is whatever ColorUtil.calcRGBA builds from the int channels.
     */
    public int getRGBA() {
        return ColorUtil.calcRGBA(ri, gi, bi, ai);
    }

    /**
     * Each int is converted to a float by ColorUtil before the float constructor clamps it.
     */
    public static Color4 from(int r, int g, int b) {
        return new Color4(ColorUtil.getRF(r), ColorUtil.getGF(g), ColorUtil.getBF(b));
    }

    public static Color4 from(int r, int g, int b, int a) {
        return new Color4(ColorUtil.getRF(r), ColorUtil.getGF(g), ColorUtil.getBF(b), ColorUtil.getAF(a));
    }

    /**
     * Takes the text colour's int value as rgb and always uses full alpha.
     */
    public static Color4 from(TextColor color) {
        return new Color4(color.m_131265_(), 255);
    }
}
