/*
 * Player identity copied from GameUserInfoMsg by BetConverter.toGameUserInfo; strings are non-null
 * when built there.
 */
package com.live.game.dto;

import java.io.Serializable;

/**
 * 游戏个人信息
 */

public final class GameUserInfo implements Serializable {
    
    //uid
    public long uid;

    //头像
    public String avatar;

    //用户名称
    public String userName;

    @Override
    public String toString() {
        return "GameUserInfo{" +
                "uid=" + uid +
                ", avatar='" + avatar + '\'' +
                ", userName='" + userName + '\'' +
                '}';
    }
}
