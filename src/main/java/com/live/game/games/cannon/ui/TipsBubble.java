/*
 * Builds a tip bubble: a text node wrapped to a maximum width, drawn over a rounded-rectangle
 * texture sized from the text plus padding. builder() presets black text, a white border colour,
 * size 12, wrap width 120, radius 20 and padding 8 by 8. build() checks the settings, makes the
 * text node, paints and registers the background texture, and centres both in a new TipsBubble
 * whose anchor holds its size. Each call to build() makes a new bubble.
 */
package com.live.game.games.cannon.ui;

import com.live.joystick.core.CanvasUtils;
import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.Texture;
import com.live.joystick.core.TextNode;
import com.live.joystick.core.TextureFrame;
import com.live.joystick.core.TextureManager;

/**
 * 提示气泡：圆角背景上的自动换行文本。
 * <p>使用 {@link #builder()} 创建构建器；文本为空、maxWidth 或 fontSize 不大于 0、
 * 或资源创建失败时，build() 返回 null。
 */
public class TipsBubble extends Node {
    public static TipsBubble.TipsBubbleBuilder builder() {
        TipsBubble.TipsBubbleBuilder builder = new TipsBubble.TipsBubbleBuilder();
        builder.setTextColor(RgbaColor.BLACK);
        builder.setBorderColor(RgbaColor.WHITE);
        builder.setFontSize(12);
        builder.setMaxWidth(120);
        builder.setCornerRadius(20);
        builder.setPadding(8, 8);
        return builder;
    }

    private TipsBubble() {
        super();
    }

    /**
     * Plain setters, each returning the builder for chaining; build() checks only text, maxWidth
     * and fontSize.
     */
    public static class TipsBubbleBuilder {
        private String text;
        private RgbaColor textColor;
        private int fontSize;
        private int maxWidth;
        private RgbaColor borderColor;
        private int cornerRadius;
        private int paddingX;
        private int paddingY;

        public TipsBubble build() {
            if (text == null || text.equals("")) {
                return null;
            }
            if (maxWidth <= 0 || fontSize <= 0) {
                return null;
            }
            // The texture manager comes from the current window's "SERVICE_TEXTURE" service;
            // without it, no bubble is built.
            TextureManager textureManager = (TextureManager) JoystickWindow.getCurrent().getService("SERVICE_TEXTURE");
            if (textureManager == null) {
                return null;
            }
            TextNode.TextNodeBuilder builder = TextNode.builder();
            builder.setText(text);
            builder.setColor(textColor);
            builder.setTextSize(fontSize);
            builder.setWrapWidth(maxWidth);
            builder.setAntiAlias(true);

            SpriteNode textNode = builder.build();
            if (textNode == null) {
                return null;
            }
            // 背景尺寸 = 文本尺寸 + 内边距
            int textureWidth = (int)(textNode.getAnchorX() + paddingX);
            int textureHeight = (int)(textNode.getAnchorY() + paddingY);
            // The same radius is used on both axes, and the rectangle is filled with borderColor.
            Texture texture = CanvasUtils.createRoundRect(textureWidth, textureHeight, cornerRadius, cornerRadius, borderColor);
            if (texture == null) {
                // Releasing the text node here means a failed build does not leave it behind.
                textNode.release();
                return null;
            }
            // The name combines the text's hash with the current time, so each build registers
            // under its own name, even for identical text.
            TextureFrame frame = TextureFrame.of("TipsBubbleNode" + Integer.toHexString(text.hashCode()) + Long.toHexString(System.currentTimeMillis()), texture);
            textureManager.putTexture(frame.getName(), texture);
            // build background
            Node background = SpriteNode.createWithFrame(frame);
            // Text and background share one position, offset by half the background size from the
            // bubble origin.
            textNode.setPosition(textureWidth / 2f, textureHeight / 2f);
            background.setPosition(textNode.getX(), textNode.getY());
            // build node
            TipsBubble tipsBubble = new TipsBubble();
            tipsBubble.addChild(background);
            tipsBubble.addChild(textNode);
            // Because the background is the text size plus the padding, with non-negative padding
            // this comes out as the background size.
            tipsBubble.setAnchorX(Math.max(textureWidth, textNode.getAnchorX()));
            tipsBubble.setAnchorY(Math.max(textureHeight, textNode.getAnchorY()));
            return tipsBubble;
        }

        public TipsBubble.TipsBubbleBuilder setBorderColor(RgbaColor borderColor) {
            this.borderColor = borderColor;
            return this;
        }

        public TipsBubble.TipsBubbleBuilder setCornerRadius(int cornerRadius) {
            this.cornerRadius = cornerRadius;
            return this;
        }

        public TipsBubble.TipsBubbleBuilder setFontSize(int fontSize) {
            this.fontSize = fontSize;
            return this;
        }

        public TipsBubble.TipsBubbleBuilder setPadding(int paddingX, int paddingY) {
            this.paddingX = paddingX;
            this.paddingY = paddingY;
            return this;
        }

        public TipsBubble.TipsBubbleBuilder setText(String text) {
            this.text = text;
            return this;
        }

        public TipsBubble.TipsBubbleBuilder setTextColor(RgbaColor textColor) {
            this.textColor = textColor;
            return this;
        }

        public TipsBubble.TipsBubbleBuilder setMaxWidth(int maxWidth) {
            this.maxWidth = maxWidth;
            return this;
        }
    }
}
