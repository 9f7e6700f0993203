package com.live.game;

/**
 * The player the host hands to GameManager.setGameUser.
 */
public class GameUser {
    public long userId;
    public String nickname;
    public String avatar;
    public String language;
    public long balance;
}
