/*
 * Represents an RGBA colour as four floats that are set only through static factories, since the
 * class has no setters. A colour can be packed into an ARGB int or written into a float array.
 */
package com.live.joystick.core;

import app.graphics.MathUtils;

public class RgbaColor {
    public static final RgbaColor WHITE = RgbaColor.rgb(1f, 1f, 1f);
    /**
     * Every channel is 0, alpha included; JoystickWindow uses this as its default clear colour.
     */
    public static final RgbaColor TRANSPARENT = RgbaColor.rgba(0, 0, 0, 0);
    public static final RgbaColor RED = RgbaColor.rgb(1f, 0f, 0f);
    public static final RgbaColor DEEP_PINK = RgbaColor.rgb(0.9882353f, 0.05882353f, 0.7529412f);
    /**
     * DEFAULT_COLOR is the same object as DEEP_PINK, not a separate copy.
     */
    public static final RgbaColor DEFAULT_COLOR = DEEP_PINK;
    public static final RgbaColor BLACK = RgbaColor.rgb(0f, 0f, 0f);

    // palette entries that are built but never stored
    static {
        rgb(0f, 0f, 1f);
        rgb(0f, 1f, 0f);
        rgb(0.5019608f, 0.5019608f, 0.5019608f);
        rgb(0f, 0f, 0.8039216f);
        rgb(0.49803922f, 1f, 0.83137256f);
        rgb(0.13333334f, 0.54509807f, 0.13333334f);
        rgb(0.70980394f, 0.49411765f, 0.8627451f);
        rgb(0.27450982f, 0.27450982f, 0.27450982f);
        rgb(0.03137255f, 0.29803923f, 0.61960787f);
        rgb(0f, 0.49803922f, 1f);
        rgb(0f, 0.5019608f, 0.5019608f);
        rgb(0.49803922f, 1f, 0f);
        rgb(1f, 0.46666667f, 1f);
        rgb(0.8f, 0.53333336f, 0.6f);
        rgb(0f, 1f, 1f);
        rgb(0.5019608f, 0f, 0f);
        rgb(0.7647059f, 0.6901961f, 0.5686275f);
        rgb(0f, 0f, 0.5019608f);
        rgb(1f, 0.49803922f, 0.3137255f);
        rgb(1f, 1f, 0.9411765f);
        rgb(0.9607843f, 0.9607843f, 0.8627451f);
        rgb(0.8235294f, 0.7058824f, 0.54901963f);
        rgb(0.7529412f, 0.7529412f, 0.7529412f);
        rgb(0.5019608f, 0.5019608f, 0f);
        rgb(0.7490196f, 1f, 0f);
        rgb(0.29411766f, 0f, 0.50980395f);
        rgb(0.8627451f, 0.078431375f, 0.23529412f);
        rgb(0.9607843f, 0.87058824f, 0.7019608f);
        rgb(1f, 0.84313726f, 0f);
        rgb(0.85490197f, 0.64705884f, 0.1254902f);
        rgb(0.98039216f, 0.5019608f, 0.44705883f);
        rgb(0.8784314f, 0.6901961f, 1f);
        rgb(0.5176471f, 0.19215687f, 0.4745098f);
    }

    /**
     * Alpha defaults to 1, and fromHex never sets it, so its colours are opaque.
     */
    private float red = 0f;
    private float green = 0f;
    private float blue = 0f;
    private float alpha = 1f;

    private RgbaColor() {

    }

    /**
     * Reads only the low 24 bits as red, green and blue bytes, ignoring the top byte. For
     * 0x80FF8000, red is 1, green is 128/255 ≈ 0.502, blue is 0 and alpha is 1.
     */
    public static RgbaColor fromHex(int color) {
        RgbaColor result = new RgbaColor();
        result.red = ((color & 0x00FF0000) >> 16) / 255f;
        result.red =
                MathUtils.clampFloat(result.red,
                        0f,
                        1f);
        result.green = ((color & 0x0000FF00) >> 8) / 255f;
        result.green =
                MathUtils.clampFloat(result.green,
                        0f,
                        1f);
        result.blue = (color & 0x000000FF) / 255f;
        result.blue =
                MathUtils.clampFloat(result.blue,
                        0f,
                        1f);
        return result;
    }

    /**
     * Each channel goes through MathUtils.clampFloat with bounds 0 and 1, and alpha is fixed at 1.
     */
    public static RgbaColor rgb(float r, float g, float b) {
        RgbaColor result = new RgbaColor();
        result.red = MathUtils.clampFloat(r, 0, 1f);
        result.green = MathUtils.clampFloat(g, 0, 1f);
        result.blue = MathUtils.clampFloat(b, 0, 1f);
        result.alpha = 1f;
        return result;
    }

    /**
     * Like rgb, but alpha is also passed through the same 0..1 clamp instead of being fixed.
     */
    public static RgbaColor rgba(float r, float g, float b, float a) {
        RgbaColor result = new RgbaColor();
        result.red = MathUtils.clampFloat(r, 0, 1f);
        result.green = MathUtils.clampFloat(g, 0, 1f);
        result.blue = MathUtils.clampFloat(b, 0, 1f);
        result.alpha = MathUtils.clampFloat(a, 0, 1f);
        return result;
    }

    public float getAlpha() {
        return alpha;
    }

    public float getBlue() {
        return blue;
    }

    public float getGreen() {
        return green;
    }

    public float getRed() {
        return red;
    }

    /**
     * Rounds each channel to 0..255 by adding 0.5 before truncating, so 0.5 gives 128; alpha 1
     * puts 255 in the top byte, making the result negative.
     */
    public int toArgb() {
        float finalAlpha = alpha;
        int ia = (int) (finalAlpha * 255.0f + 0.5f);
        float finalRed = red;
        int ir = (int) (finalRed * 255.0f + 0.5f);
        float finalGreen = green;
        int ig = (int) (finalGreen * 255.0f + 0.5f);
        float finalBlue = blue;
        int ib = (int) (finalBlue * 255.0f + 0.5f);

        return (ia << 24) | (ir << 16) | (ig << 8) | ib;
    }

    /**
     * Writes red, green, blue and alpha into index..index+3, so the array needs four slots
     * starting at index.
     */
    public void writeTo(float[] array, int index) {
        array[index] = red;
        array[index + 1] = green;
        array[index + 2] = blue;
        array[index + 3] = alpha;
    }
}
