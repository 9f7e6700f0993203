/*
 * Draws the background texture through a custom shader program. The program's uThreshold uniform
 * comes from a field that setThreshold drives. create returns null if either the program or the
 * texture cannot be built.
 */
package com.live.game.games.cannon.ui;

import android.opengl.GLES20;

import app.graphics.AssetLoader;
import app.graphics.Easing;
import com.live.game.e.GameManager;
import com.live.game.games.GameAssetLoader;
import com.live.joystick.core.ShaderProgram;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureFrame;

/**
 * 使用自定义 shader(1004/shader/bg.vert、bg.frag)绘制的背景，
 * 着色器参数 uThreshold 由 {@link #setThreshold(float)} 控制。
 */
public class ShaderBackground extends SpriteNode {
    /**
     * Starts at 1.1, the value setThreshold gives for progress 0. setThreshold maps progress
     * linearly to 1.1 - 1.2 × t, so 0.5 gives 0.5 and 1 gives -0.1.
     */
    private float threshold = 1.1f;
    private ShaderBackground() {
        super();
    }

    public static ShaderBackground create() {
        ShaderProgram.ShaderProgramBuilder builder = ShaderProgram.builder();
        builder.setVertexSource(AssetLoader.readText(GameManager.getInstance().getContext(), "1004/shader/bg.vert"));
        builder.setFragmentSource(AssetLoader.readText(GameManager.getInstance().getContext(), "1004/shader/bg.frag"));
        ShaderProgram shader = builder.build();
        if (shader == null) {
            return null;
        }
        TextureFrame tf = GameAssetLoader.loadTexture("1004/images/ppy_bg.webp");
        if (tf == null) {
            shader.release();
            return null;
        }
        final ShaderBackground background = new ShaderBackground();
        background.addFrame(tf);
        background.setShader(shader);
        // The uniform locations are looked up once. The callback then uploads the current
        // threshold and a fixed offset of 0.1 each time the program invokes it.
        final int thresholdLocation = shader.uniformLocation("uThreshold");
        final int offsetLocation = shader.uniformLocation("uOffset");
        shader.setCallback(new ShaderProgram.ShaderProgramCallback() {
            @Override
            public void onProgram(ShaderProgram program) {
                GLES20.glUniform1f(thresholdLocation, background.threshold);
                GLES20.glUniform1f(offsetLocation, 0.1f);
            }
        });
        // SceneFader places this node at (375, 306), half of this anchor.
        background.setAnchor(750, 612);
        return background;
    }

    /**
     * 设置过渡进度。
     *
     * @param t 过渡进度(SceneFader 传入 0..1)。
     */
    public void setThreshold(float t) {
        // 按进度插值得到 shader 阈值
        threshold = Easing.LINEAR.interpolate(t, 1.1f, -1.2f, 1.0f);
    }
}
