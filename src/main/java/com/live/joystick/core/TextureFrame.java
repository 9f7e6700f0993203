/*
 * Describes a drawable rectangle of a texture as a pixel size plus normalized u and v ranges. of()
 * wraps a whole texture with both ranges from 0 to 1. The builder computes the ranges for a
 * sub-rectangle of a sheet of a given size and attaches no Texture, so built frames name their
 * texture only through getName.
 */
package com.live.joystick.core;

/**
 * A rectangle of a texture. getName() is the key of the texture in the TextureManager (for atlas
 * frames, the sheet's file name); uCoords and vCoords are the left/right and top/bottom texture
 * coordinates.
 */
public class TextureFrame {
    private String name;
    private String frameName;
    private Texture texture;
    private int width;
    private int height;
    /**
     * Package-private, so code in this package reads them directly. Index 0 holds the lower
     * coordinate and index 1 the higher.
     */
    final float[] uCoords = new float[2];
    final float[] vCoords = new float[2];

    private TextureFrame() {
    }

    /**
     * The whole texture as one frame; null without a texture.
     */
    public static TextureFrame of(String name, Texture texture) {
        if (texture == null) {
            return null;
        }
        TextureFrame frame = new TextureFrame();
        frame.name = name;
        // The frame name equals the texture key here, because the whole texture is the frame.
        frame.frameName = name;
        frame.texture = texture;
        frame.width = texture.getWidth();
        frame.height = texture.getHeight();
        frame.uCoords[0] = 0f;
        frame.uCoords[1] = 1f;
        frame.vCoords[0] = 0f;
        frame.vCoords[1] = 1f;
        return frame;
    }

    public static TextureFrameBuilder builder() {
        return new TextureFrameBuilder();
    }

    public String getName() {
        return name;
    }

    public String getFrameName() {
        return frameName;
    }

    public Texture getTexture() {
        return texture;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    @Override
    public String toString() {
        return "TextureFrame{" + name + ":" + frameName + " " + width + "x" + height + "}";
    }

    public static class TextureFrameBuilder {
        private String fileName;
        private String frameName;
        private int sheetWidth;
        private int sheetHeight;
        private int width;
        private int height;
        private int x;
        private int y;

        private TextureFrameBuilder() {
        }

        public TextureFrameBuilder setFileName(String fileName) {
            this.fileName = fileName;
            return this;
        }

        public TextureFrameBuilder setFrameName(String frameName) {
            this.frameName = frameName;
            return this;
        }

        public TextureFrameBuilder setSheetWidth(int sheetWidth) {
            this.sheetWidth = sheetWidth;
            return this;
        }

        public TextureFrameBuilder setSheetHeight(int sheetHeight) {
            this.sheetHeight = sheetHeight;
            return this;
        }

        public TextureFrameBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        public TextureFrameBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public TextureFrameBuilder setX(int x) {
            this.x = x;
            return this;
        }

        public TextureFrameBuilder setY(int y) {
            this.y = y;
            return this;
        }

        /**
         * Texture coordinates are the frame's pixel rectangle divided by the sheet size.
         */
        public TextureFrame build() {
            TextureFrame frame = new TextureFrame();
            // No Texture is attached, so getTexture returns null for built frames.
            frame.name = fileName;
            frame.frameName = frameName;
            frame.width = width;
            frame.height = height;
            // A zero or negative sheet size falls back to 1, so the coordinates then equal raw
            // pixels instead of dividing by zero.
            float sw = sheetWidth > 0 ? sheetWidth : 1;
            float sh = sheetHeight > 0 ? sheetHeight : 1;
            // For example, x=64 and width=32 on a 256-wide sheet give u from 0.25 to 0.375.
            frame.uCoords[0] = x / sw;
            frame.uCoords[1] = (x + width) / sw;
            // In the same way, y=0 and height=128 on a 512-high sheet give v from 0 to 0.25.
            frame.vCoords[0] = y / sh;
            frame.vCoords[1] = (y + height) / sh;
            return frame;
        }
    }
}
