/*
 * Base node for a game scene that runs a fixed setup in its constructor: it reads the design size
 * from the current renderer, then calls the subclass's initGame, initViews and applySettings in
 * that order. Subclasses get screen size and half-size fields to place their views.
 */
package com.live.game.games;

import android.content.SharedPreferences;

import com.live.game.e.EventHandler;
import com.live.game.e.GameManager;
import com.live.joystick.core.JoystickWindow;
import com.live.joystick.core.Node;

/**
 * 游戏基类
 */
public abstract class BaseGameView extends Node implements EventHandler {

    protected float screenWidth;
    protected float screenHeight;
    protected float halfWidth;   // 中点x
    protected float halfHeight;  // 中点y

    /**
     * The abstract hooks run inside this constructor, so subclass overrides execute before the
     * subclass's own field initializers and constructor body; fields a subclass initializes in its
     * declarations are not yet set when the hooks run.
     */
    public BaseGameView() {
        // 初始化屏幕尺寸
        initScreenSize();
        // 子类的初始化游戏
        initGame();
        // 子类的初始化需要显示的 view
        initViews();
        // 子类处理参数设置
        applySettings(GameManager.getInstance().getPreferences());
    }

    /**
     * 初始化屏幕尺寸
     */
    private void initScreenSize(){
        // With no renderer the four size fields keep their default of 0, so views placed from them
        // all sit at the origin.
        JoystickWindow renderer = GameManager.getInstance().getRenderer();
        if (renderer != null) {
            screenWidth = renderer.getDesignWidth();
            screenHeight = renderer.getDesignHeight();
            halfWidth = screenWidth / 2f;
            halfHeight = screenHeight / 2f;
        }
    }

    /**
     * 处理参数设置
     */
    protected abstract void applySettings(SharedPreferences prefs);

    protected abstract void initViews();

    protected abstract void initGame();
}
