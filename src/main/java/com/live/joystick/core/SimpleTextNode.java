/*
 * Shows one line of text by drawing it into a bitmap with a shared TextPaint, uploading the bitmap
 * as a texture and making it the sprite's only frame. setText redraws only when the string
 * changes. setBold and setFontSize clear the stored text so the same string is drawn again with
 * the new style. The static helpers reuse the shared paint, so each one resets size and bold
 * before measuring.
 */
package com.live.joystick.core;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.opengl.GLES20;
import android.text.TextPaint;
import android.text.TextUtils;
import app.log.Logger;

public class SimpleTextNode extends SpriteNode {

    /**
     * Shared by every instance and by the static helpers; each user sets size and bold first, so
     * no call depends on settings left by an earlier caller.
     */
    private static TextPaint sharedPaint = new TextPaint(TextPaint.ANTI_ALIAS_FLAG);

    private String text = "";
    private int fontSize = 12;
    private boolean bold = false;

    /**
     * Replaces the sprite's default source factor GL_ONE with GL_SRC_ALPHA for text quads.
     */
    public SimpleTextNode() {
        setSrcBlend(GLES20.GL_SRC_ALPHA);
    }

    public static CharSequence ellipsize(CharSequence charSequence, int fontSize, float ellipsizedWidth) {
        sharedPaint.setTextSize(fontSize);
        sharedPaint.setFakeBoldText(false);
        return TextUtils.ellipsize(charSequence, sharedPaint, ellipsizedWidth, TextUtils.TruncateAt.END);
    }

    public static float measureText(String text, int fontSize) {
        sharedPaint.setTextSize(fontSize);
        sharedPaint.setFakeBoldText(false);
        // Adds one pixel to the measured width, so a measurement of 40.0 returns 41.0.
        return 1f + sharedPaint.measureText(text);
    }

    @Override
    public void release() {
        super.release();

        app.graphics.GlUtils.safeRelease(texture);
    }

    public void setBold(final boolean v) {
        if (bold == v) {
            return;
        }
        this.bold = v;
        // Clearing text first gets past the equality check in setText, so the unchanged string is
        // redrawn with the new style.
        String current = text;
        text = "";
        setText(current);
    }

    public void setFontSize(int fontSize) {
        if (fontSize <= 0) {
            Logger.warn("JKSimpleNativeTextNode", "invalid font size:", fontSize);
            return;
        }

        if (this.fontSize == fontSize) {
            return;
        }
        this.fontSize = fontSize;
        String current = text;
        text = "";
        setText(current);
    }

    /**
     * Null is treated as empty text, and empty text still produces a bitmap fontSize pixels wide.
     */
    public void setText(String text) {
        if (text == null) {
            text = "";
        }

        // 文字没变化
        if (text.equals(this.text)) {
            return;
        }

        this.text = text;

        // stage 1. full text size
        sharedPaint.setTextSize(fontSize);
        sharedPaint.setColor(Color.WHITE);
        sharedPaint.setFakeBoldText(bold);

        float ascent = -sharedPaint.ascent();

        // vertical padding
        float verticalPadding = 1;

        // Adds half the font size of padding on each side: a 40-pixel measurement at size 12 gives
        // a bitmap 52 wide, with the text starting at x = 6.
        int textWidth = (int) (sharedPaint.measureText(text) + fontSize);
        // Height covers ascent plus descent plus one pixel, and the baseline is drawn at y =
        // ascent so the glyphs start at the top edge.
        int textHeight = (int) (ascent + sharedPaint.descent() + verticalPadding);

        // stage 2. render
        Bitmap textTexture = Bitmap.createBitmap(
                textWidth,
                textHeight,
                Bitmap.Config.ARGB_4444);
        textTexture.setHasAlpha(true);

        Canvas temp = new Canvas(textTexture);

        // Clears to fully transparent so that only the white glyphs carry alpha.
        temp.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR);
        temp.drawText(text, fontSize / 2f, ascent, sharedPaint);

        // fixme bitmap recycle
        app.graphics.GlUtils.safeRelease(texture); // 释放段纹理，真正的释放时机就这里。
        final Texture.TextureBuilder textureBuilder = Texture.builder();
        textureBuilder.setBitmap(textTexture);
        textureBuilder.setSmooth(true);
        textureBuilder.setWrapS(GLES20.GL_CLAMP_TO_EDGE);
        textureBuilder.setWrapT(GLES20.GL_CLAMP_TO_EDGE);
        texture = textureBuilder.build();

        // Sized here directly because addFrame only sets the size while no frame is selected,
        // which no longer holds on later calls.
        setAnchor(textWidth, textHeight);

        // add frame
        TextureFrame nativeTextureFrame = TextureFrame.of("", texture);

        // Replaces any earlier frame. texture is already set, so applying the new frame keeps it
        // instead of looking a texture up by name.
        frames.clear();
        addFrame(nativeTextureFrame);
    }
}
