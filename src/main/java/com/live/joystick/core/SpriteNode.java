/*
 * Draws a textured, coloured quad and can step through a list of texture frames over time. Four
 * corners are kept in vertices: positions from the anchor size, colour from applyColor, and
 * texture coordinates from the current frame. beforeDraw transforms them by the render state's
 * matrix and submits one indexed, two-triangle DrawCommand with the node's blend state, texture
 * and shader. afterUpdate accumulates time, picks the next frame by loop mode, applies it through
 * setFrameIndex and counts a repeat whenever the last frame is reached. Switching to a frame with
 * a different name clears the texture, so applyFrame loads the new one from the window's texture
 * service.
 */
package com.live.joystick.core;

import android.opengl.GLES20;
import java.util.ArrayList;
import java.util.List;
import app.log.Logger;

/**
 * 精灵
 */
public class SpriteNode extends Node {

    /**
     * Nine floats per corner: x, y, z at 0-2, colour at 3-6, u and v at 7-8. Corners run
     * bottom-left, top-left, top-right, bottom-right, so corner i starts at i * 9.
     */
    protected float[] vertices = new float[3 * 4 * 3]; // 未变化的原始顶点数据
    protected float[] transformedVertices = new float[3 * 4 * 3]; // 变化后的顶点数据
    /**
     * Two triangles, (0,1,2) and (0,2,3), cover the quad; beforeDraw fills them in.
     */
    protected short[] indices = new short[6];
    /**
     * Four untransformed corners as x,y pairs, reused by every getBounds call.
     */
    protected float[] bounds = new float[8]; // bounds

    protected Texture texture; // current texture

    // blending enabled
    protected boolean blendEnabled = true;

    // 混合模式
    protected int srcBlend = GLES20.GL_ONE;
    protected int dstBlend = GLES20.GL_ONE_MINUS_SRC_ALPHA;
    protected int equation = GLES20.GL_FUNC_ADD;

    /**
     * Written into all four corners by the constructor through initColors.
     */
    protected RgbaColor colorWriter = RgbaColor.WHITE;

    // texture frames
    protected List<TextureFrame> frames = new ArrayList<>(); // current texture frames
    /**
     * -1 means no frame is selected yet, and selectFirstFrame picks frame 0 only in that state.
     */
    protected int frameIndex = -1;
    protected float frameDuration; // 传递过来的持续时间
    protected float[] frameDurations; // 每个关键帧的持续时间
    protected float frameElapsed;
    /**
     * -1 repeats forever; any other count drops by one each time the last frame is reached, and
     * playback stops at 0.
     */
    protected int repeatCount = -1; // 重复次数
    /**
     * 0 stops playback, 1 wraps to the first frame, 2 ping-pongs, 3 holds the last frame; any
     * other value resets to frame 0 with a warning.
     */
    protected int loopMode;

    // 反转动画播放
    protected boolean reversing;

    // frame duration index
    protected int durationIndex = -1;

    // custom shader program instance
    protected ShaderProgram shader;

    public SpriteNode() {
        initColors();
    }

    public static SpriteNode create() {
        return new SpriteNode();
    }

    public static SpriteNode createWithFrames(List<TextureFrame> nativeTextureFrames) {
        final SpriteNode spriteNode = new SpriteNode();
        spriteNode.addFrames(nativeTextureFrames);
        return spriteNode;
    }

    public static SpriteNode createWithFrame(TextureFrame nativeTextureFrame) {
        final SpriteNode spriteNode = new SpriteNode();
        spriteNode.addFrame(nativeTextureFrame);
        return spriteNode;
    }

    /**
     * Setting texture before addFrame makes applyFrame keep it instead of looking up textureRoute
     * in the texture service.
     */
    public static SpriteNode createFromTexture(final String textureRoute, Texture texture) {
        TextureFrame frame = TextureFrame.of(textureRoute, texture);
        final SpriteNode spriteNode = new SpriteNode();
        spriteNode.texture = texture;
        spriteNode.addFrame(frame);
        return spriteNode;
    }

    /**
     * 按照播放模式切换持续时间
     */
    private void advanceDuration() {
        // Moves durationIndex one step and loads that entry into frameDuration; without per-frame
        // durations the single frameDuration stays in use. Ping-pong turns back without repeating
        // an end entry: with 3 entries, forward index 3 becomes 1 and backward -1 becomes 1. The
        // reversing flag is only read here, since afterUpdate flips it.
        if (frameDurations == null || frameDurations.length == 0) {
            return;
        }
        if (loopMode == 2) {
            // PINGPONG
            if (reversing) {
                if (--durationIndex < 0) {
                    if (frameDurations.length > 1) {
                        durationIndex = 1;
                    } else {
                        durationIndex = 0;
                    }
                }
            } else {
                if (++durationIndex >= frameDurations.length) {
                    if (frameDurations.length > 1) {
                        durationIndex = frameDurations.length - 2;
                    } else {
                        durationIndex = frameDurations.length - 1;
                    }
                }
            }
        } else {
            // NORMAL
            if (++durationIndex >= frameDurations.length) {
                durationIndex = 0;
            }
        }
        frameDuration = frameDurations[durationIndex];
    }

    public void addFrame(TextureFrame nativeTextureFrame) {
        if (nativeTextureFrame != null) {
            frames.add(nativeTextureFrame);
            selectFirstFrame(); // 更换纹理帧会重设大小
        }
    }

    public void addFrames(List<TextureFrame> nativeTextureFrames) {
        if (nativeTextureFrames != null && !nativeTextureFrames.isEmpty()) {
            frames.addAll(nativeTextureFrames);
            selectFirstFrame(); // 更换纹理帧会重设大小
        }
    }

    /**
     * 第一帧选择，重设中心点位置
     */
    protected void selectFirstFrame() {
        // Runs only while nothing is selected, so frames added later change neither the current
        // frame nor the size.
        if (frameIndex < 0 && !frames.isEmpty()) {
            setFrameIndex(0);
            updateSize();
        }
    }

    /**
     * 更新大小
     */
    public void updateSize() {
        // Does nothing until a valid frame is selected.
        if (frameIndex < 0 || frameIndex >= frames.size()) {
            return;
        }
        TextureFrame frame = frames.get(frameIndex);
        // 设置精灵的宽高（同步中心点）
        setAnchor(frame.getWidth(), frame.getHeight());
    }

    /**
     * uCoords[0] and uCoords[1] are the left and right u, and vCoords[0] and vCoords[1] the bottom
     * and top v, written at offsets 7 and 8 of each corner.
     */
    protected void applyFrame(TextureFrame frame) {
        // 绑定texture coordinators, 左下角 -> 左上角 -> 右上角 -> 右下角
        vertices[7] = frame.uCoords[0];  // left
        vertices[8] = frame.vCoords[0];  // bottom
        //
        vertices[9 + 7] = frame.uCoords[0]; // left
        vertices[9 + 8] = frame.vCoords[1]; // top
        //
        vertices[18 + 7] = frame.uCoords[1]; // right
        vertices[18 + 8] = frame.vCoords[1]; // top
        //
        vertices[27 + 7] = frame.uCoords[1]; // right
        vertices[27 + 8] = frame.vCoords[0]; // bottom

        // update texture instance
        if (texture == null) { // 得到纹理
            // A lookup by frame name runs only when texture is null. If the window, the service or
            // the texture is missing, the error is logged and texture stays null, though the new
            // coordinates are already written.
            JoystickWindow window = JoystickWindow.getCurrent();
            if (window == null) {
                Logger.error("JKSpriteNode", "window not found");
                return;
            }
            final TextureManager textureManager = (TextureManager) window.getService("SERVICE_TEXTURE");
            if (textureManager == null) {
                Logger.error("JKSpriteNode", "service not found");
                return;
            }
            texture = textureManager.loadTexture(frame.getName());
            if (texture == null) {
                Logger.error("JKSpriteNode", "cannot find texture named:", frame.getName());
            }
        }
    }

    protected void updateVertices() {
        final JoystickWindow window = JoystickWindow.getCurrent();
        // Without a current window the corners keep their previous positions.
        if (window == null) {
            return;
        }
        // In absolute mode the anchor size is scaled from design pixels to a span of 2: anchorX
        // 100 on a design width of 800 gives 0.25, so the corners sit at x = ±0.125. Height is
        // negated there; otherwise the anchor values are used as they are.
        final float width = isAbsolute() ? 2f * getAnchorX() / window.getDesignWidth() : getAnchorX();
        final float height = isAbsolute() ? -2f * getAnchorY() / window.getDesignHeight() : getAnchorY();

        vertices[0] = -0.5f * width; // left-bottom
        vertices[1] = -0.5f * height; //
        vertices[2] = 0f;
        //
        vertices[9 + 0] = -0.5f * width; // left-top
        vertices[9 + 1] = 0.5f * height;
        vertices[9 + 2] = 0f;
        //
        vertices[18 + 0] = 0.5f * width; // right-top
        vertices[18 + 1] = 0.5f * height; // right-top-y
        vertices[18 + 2] = 0f;
        //
        vertices[27 + 0] = 0.5f * width; // right-bottom
        vertices[27 + 1] = -0.5f * height; // right-bottom-y
        vertices[27 + 2] = 0f;
    }

    /**
     * Returns the shared bounds array, overwritten on each call, as bottom-left, top-left,
     * top-right, bottom-right x,y pairs from the untransformed corners; vertices[10] is the top y
     * and vertices[18] the right x.
     */
    public float[] getBounds() {
        bounds[0] = vertices[0];
        bounds[1] = vertices[1];
        bounds[2] = vertices[0];
        bounds[3] = vertices[10];
        bounds[4] = vertices[18];
        bounds[5] = vertices[10];
        bounds[6] = vertices[18];
        bounds[7] = vertices[1];
        return bounds;
    }

    public int getFrameIndex() {
        return frameIndex;
    }

    public int indexOfFrame(TextureFrame frame) {
        if (frame == null) {
            return -1;
        }
        return frames.indexOf(frame);
    }

    public int getFrameCount() {
        return frames.size();
    }

    protected void initColors() {
        applyColor(colorWriter);
    }

    public boolean isBlendEnabled() {
        return blendEnabled;
    }

    public void setBlendEnabled(boolean v) {
        this.blendEnabled = v;
    }

    /**
     * Both factors must pass GlUtils validation; otherwise neither changes and an error is logged.
     */
    public void setBlendFactors(int src, int dst) {
        if (app.graphics.GlUtils.isValidSrcBlendFactor(src) &&
                app.graphics.GlUtils.isValidBlendFactor(dst)) {
            srcBlend = src;
            dstBlend = dst;
        } else {
            Logger.error("JKSpriteNode", "invalid src/dst blend factor:", src, dst);
        }
    }

    public void setSrcBlend(int src) {
        if (app.graphics.GlUtils.isValidSrcBlendFactor(src)) {
            srcBlend = src;
        } else {
            Logger.error("JKSpriteNode", "invalid src blend factor:", src);
        }
    }

    /**
     * Uses the absolute matrix in absolute mode and the relative one otherwise; the render state's
     * alpha is sent as the command's opacity.
     */
    @Override
    public void beforeDraw(BatchRenderer batch, RenderState renderState) {
        // 6 indices
        indices[0] = 0;
        indices[1] = 1;
        indices[2] = 2;
        indices[3] = 0;
        indices[4] = 2;
        indices[5] = 3;

        // Positions are transformed into transformedVertices, while colour and texture coordinates
        // are copied unchanged, so the submitted array is complete.
        for (int i = 0; i < 4; ++i) {
            int stride = i * 9;

            if (isAbsolute()) {
                Node.transformPoint(transformedVertices, i * 9, vertices, i * 9, renderState.absoluteMatrix);
            } else {
                Node.transformPoint(transformedVertices, i * 9, vertices, i * 9, renderState.relativeMatrix);
            }
            transformedVertices[stride + 3] = vertices[stride + 3];
            transformedVertices[stride + 3 + 1] = vertices[stride + 3 + 1];
            transformedVertices[stride + 3 + 2] = vertices[stride + 3 + 2];
            transformedVertices[stride + 3 + 3] = vertices[stride + 3 + 3]; // 颜色
            transformedVertices[stride + 7] = vertices[stride + 7]; // Texture coordinates
            transformedVertices[stride + 7 + 1] = vertices[stride + 7 + 1];
        }
        //
        final DrawCommand command = DrawCommand.obtain();
        command.mode = GLES20.GL_TRIANGLES;
        command.positionSize = 3;
        command.texCoordSize = 2;
        // blendEnabled switches blending only. The quad is submitted either way.
        command.blendEnabled = isBlendEnabled();
        command.srcBlend = srcBlend;
        command.dstBlend = dstBlend;
        command.equation = equation;
        command.vertices = transformedVertices;
        command.offset = 0;
        // 36 floats: four corners of 3 position, 4 colour and 2 texture floats.
        command.floatCount = (3 + 4 + 2) * 4;
        command.indices = indices;
        command.indexOffset = 0;
        command.indexCount = 6;
        command.texture = texture;
        command.shader = shader;
        command.opacity = renderState.alpha;

        batch.submit(command);

        command.recycle();
    }

    /**
     * Writes the colour into slots 3-6 of each corner; it shows from the next beforeDraw.
     */
    public void applyColor(RgbaColor c) {
        for (int i = 0; i < 4; ++i) {
            c.writeTo(vertices, i * 9 + 3);
        }
    }

    @Override
    public void release() {
        super.release();

        app.graphics.GlUtils.safeRelease(shader);
        shader = null;
    }

    /**
     * 设置渲染帧
     *
     * @param nativeTextureFrame 设置当前精灵渲染帧
     */
    public void setCurrentFrame(TextureFrame nativeTextureFrame) {
        final int foundFrameIndex = indexOfFrame(nativeTextureFrame);
        if (foundFrameIndex >= 0) {
            setFrameIndex(foundFrameIndex);
        } else {
            Logger.warn("JKSpriteNode", "setCurrentFrame failed, cannot find texture frame");
        }
    }

    /**
     * 设置当前帧索引
     *
     * @param index 序号
     */
    public void setFrameIndex(int index) {
        // Out-of-range indexes, any index on an empty list among them, are logged with a stack
        // trace and ignored. Repeating the current index is a no-op, so the texture is not looked
        // up again.
        if (index < 0 || index >= frames.size()) {
            Logger.warn("JKSpriteNode", "invalid frame index");
            new Exception("shit").printStackTrace();
            return;
        }
        if (index == frameIndex) { // 当前设置和上一次相同
            return;
        }
        TextureFrame nativeTextureFrame = frames.get(index);
        // Compared only when a valid frame was selected before, so the first selection keeps a
        // texture set up front, as createFromTexture and SimpleTextNode do.
        if (frameIndex >= 0 && frameIndex < frames.size()) { // 上一帧比对
            TextureFrame currTextureFrame = frames.get(frameIndex);
            // A frame with a null name, or the same name as the current frame, keeps the current
            // texture.
            if (nativeTextureFrame.getName() != null && !nativeTextureFrame.getName().equals(currTextureFrame.getName())) {
                texture = null;  // 置空，之后applyFrame会重新设置texture属性
            }
        }
        frameIndex = index;
        applyFrame(nativeTextureFrame);
    }

    /**
     * Zero or negative values are rejected. A valid value also resets durationIndex, so the next
     * advance in normal mode reads entry 0.
     */
    public void setFrameDuration(float v) {
        if (v <= 0) {
            Logger.error("JKSpriteNode", "invalid frame duration:", v);
            return;
        }
        durationIndex = -1;
        frameDuration = v;
    }

    public void setLoopMode(int v) {
        this.loopMode = v;
    }

    public void setRepeatCount(int v) {
        // Accepts -1 for endless repeats and any count from 0 up.
        if (v < -1) {
            Logger.error("JKSpriteNode", "invalid frame repeat count:", v);
            return;
        }
        repeatCount = v;
    }

    public void setShader(ShaderProgram shaderProgram) {
        // The previous shader is released only when a different one replaces it, so setting the
        // same instance twice keeps it alive; release also frees the current one.
        if (shader != null && shader != shaderProgram) {
            app.graphics.GlUtils.safeRelease(shader);
        }
        this.shader = shaderProgram;
    }

    @Override
    public void setAnchor(float x, float y) {
        // Any anchor change rebuilds the corner positions.
        super.setAnchor(x, y);
        updateVertices();
    }

    @Override
    public void afterUpdate(float dt) {
        // loopMode 为 0 时不播放动画
        if (loopMode == 0) {
            return;
        }
        if (repeatCount == 0) { // 动画循环次数归零，立即停止
            return;
        }
        if (frames.isEmpty()) {
            return;
        }
        // Nothing advances until frameDuration has elapsed. While frameDuration is still 0, every
        // update advances one frame.
        frameElapsed += dt;
        if (frameElapsed < frameDuration) {
            return;
        }
        // Whole periods are dropped but only one frame step is taken: with frameDuration 0.1 and
        // 0.35 accumulated, 0.05 remains and the sprite moves one frame.
        while (frameDuration > 0f && frameElapsed >= frameDuration) {
            frameElapsed -= frameDuration;
        }
        int nextFrameIndex = getFrameIndex();
        switch (loopMode) {
            // At each end the direction flips and the end frame is not shown twice: with 4 frames,
            // going forward past index 3 leads to 2, and going back past 0 leads to 1.
            case 2:
                // ping-pong
                if (reversing) {
                    if (--nextFrameIndex < 0) {
                        reversing = false;
                        nextFrameIndex = frames.size() > 1 ? 1 : 0;
                    }
                } else {
                    if (++nextFrameIndex >= frames.size()) {
                        reversing = true;
                        nextFrameIndex = frames.size() > 1 ? frames.size() - 2 : frames.size() - 1;
                    }
                }
                break;
            case 1:
                // normal
                if (++nextFrameIndex >= frames.size()) {
                    nextFrameIndex = 0;
                }
                break;
            // Once reached, the last frame stays selected.
            case 3:
                // hold last frame
                if (++nextFrameIndex >= frames.size()) {
                    nextFrameIndex = frames.size() - 1;
                }
                break;
            default:
                nextFrameIndex = 0;
                Logger.warn("JKSpriteNode", "unknown looping type:", loopMode);
                break;
        }
        setFrameIndex(nextFrameIndex);
        // The duration advances after the frame changes, so the new frame waits for the next
        // duration entry.
        advanceDuration(); // 按照播放模式切换持续时间
        // Reaching the last frame counts one repeat: with 3 frames, loop mode 1 and repeatCount 1,
        // the steps 0, 1, 2 bring the count to 0 and reset to frame 0, after which updates return
        // early.
        if (frameIndex == frames.size() - 1) {
            if (repeatCount != -1) {
                --repeatCount;
            }
            if (repeatCount == 0) {
                // Hold mode ends on the last frame, and every other mode returns to the first.
                if (loopMode != 3) {
                    setFrameIndex(0);
                } else {
                    setFrameIndex(frames.size() - 1);
                }
            }
        }
    }
}
