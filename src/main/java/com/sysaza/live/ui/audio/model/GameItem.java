/*
 * Serializable game entry with an id, a name and a selected flag. Only the flag can change after
 * construction. The constructor takes the flag before the name.
 */
package com.sysaza.live.ui.audio.model;

import java.io.Serializable;

public class GameItem implements Serializable {
    private int gameId;
    private String gameName;
    private boolean selected;

    public GameItem(int gameId, boolean selected, String gameName) {
        this.gameId = gameId;
        this.selected = selected;
        this.gameName = gameName;
    }

    public int getGameId() {
        return gameId;
    }

    public String getGameName() {
        return gameName;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
