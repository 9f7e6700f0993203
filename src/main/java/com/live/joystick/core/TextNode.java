/*
 * Draws a string into a bitmap with Android's text layout, uploads it as a texture registered with
 * the texture service, and wraps it in a sprite tinted with the chosen colour. The builder holds
 * the layout options, and build returns null on any failure.
 */
package com.live.joystick.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import app.log.Logger;

public class TextNode {
    public static TextNodeBuilder builder() {
        return new TextNodeBuilder();
    }

    public static class TextNodeBuilder {
        private String text = "";
        private int wrapWidth = 100;
        private Layout.Alignment alignment = Layout.Alignment.ALIGN_NORMAL;
        private boolean antiAlias = true;
        private RgbaColor color = RgbaColor.DEFAULT_COLOR;
        private int textSize = 12;
        private int spacingMultiplier = 1;
        private int spacingAdd = 1;

        private TextNodeBuilder() {

        }

        /**
         * Needs a window for the calling thread: on the main thread getCurrent returns null, the
         * service lookup then throws, and build turns that into a logged null.
         */
        private SpriteNode createNode() {
            if (text == null || text.length() == 0) {
                Logger.error("JKComplexNativeTextNode", "invalid text");
                return null;
            }

            TextureManager textureManager =
                    (TextureManager) JoystickWindow.getCurrent()
                            .getService("SERVICE_TEXTURE");

            if (textureManager == null) {
                Logger.error("JKComplexNativeTextNode", "texture service is not ready yet");
                return null;
            }

            // Glyphs are painted white; the chosen colour is applied to the sprite afterwards, not
            // to the paint.
            TextPaint textPaint = new TextPaint();
            textPaint.setAntiAlias(antiAlias);
            textPaint.setTextSize(textSize);
            textPaint.setColor(Color.WHITE);

            StaticLayout layout = new StaticLayout(
                    text,
                    textPaint,
                    wrapWidth,
                    alignment,
                    spacingMultiplier,
                    spacingAdd,
                    true);

            // The bitmap takes the layout's size: wrapWidth wide (100 by default) and as tall as
            // the wrapped lines.
            final int bitmapWidth = layout.getWidth();
            final int bitmapHeight = layout.getHeight();

            Bitmap textBitmap = Bitmap.createBitmap(
                    bitmapWidth,
                    bitmapHeight,
                    Bitmap.Config.ARGB_4444
            );

            textBitmap.setHasAlpha(true);

            Canvas canvas = new Canvas(textBitmap);
            // Clears every pixel to transparent, so only the glyphs carry alpha.
            canvas.drawColor(0, PorterDuff.Mode.CLEAR);
            layout.draw(canvas);

            Texture.TextureBuilder builder = Texture.builder();
            builder.setBitmap(textBitmap);
            builder.setMipmap(true);
            builder.setWrapS(GLES20.GL_CLAMP_TO_EDGE);
            builder.setWrapT(GLES20.GL_CLAMP_TO_EDGE);

            Texture texture = builder.build();
            if (texture != null) {
                // The id comes from the text's hash alone, so builds with the same text but a
                // different size, width or colour register under the same id.
                String uniqueId = Integer.toHexString(text.hashCode());
                textureManager.putTexture(uniqueId, texture);
                TextureFrame textureFrame = TextureFrame.of(uniqueId, texture);
                SpriteNode node = SpriteNode.createWithFrame(textureFrame);
                node.applyColor(color);
                return node;
            } else {
                Logger.error("JKComplexNativeTextNode", "cannot create texture");
                // The bitmap is recycled only when texture creation fails; on success it stays
                // with the texture builder.
                textBitmap.recycle();
                return null;
            }
        }

        /**
         * Any exception from createNode is logged and yields null instead of propagating.
         */
        public SpriteNode build() {
            SpriteNode result = null;
            try {
                result = createNode();
            } catch (Exception e) {
                Logger.error("JKComplexNativeTextNode", e.getMessage());
            }
            return result;
        }

        public TextNodeBuilder setAntiAlias(boolean val) {
            this.antiAlias = val;
            return this;
        }

        public TextNodeBuilder setWrapWidth(int val) {
            this.wrapWidth = val;
            return this;
        }

        public TextNodeBuilder setTextSize(int val) {
            this.textSize = val;
            return this;
        }

        public TextNodeBuilder setText(String _text) {
            this.text = _text;
            return this;
        }

        public TextNodeBuilder setColor(RgbaColor color) {
            this.color = color;
            return this;
        }
    }
}
