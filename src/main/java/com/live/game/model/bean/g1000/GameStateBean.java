package com.live.game.model.bean.g1000;

import com.live.game.dto.BetElement;
import com.live.game.dto.GameUserInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Sic bo table state sent on entering.
 */
public class GameStateBean implements Serializable {
    // a SicTableStatus code
    public int tableStatus;
    public List<BetElement> ownBet;
    public List<BetElement> allUsrBet;
    public List<GameUserInfo> topFive;
    public List<DiceResultBean> history;
    public int recommendIndex;
    // seconds left in the current phase
    public int leftTime;
    public int currentUsrNum;
    public GameUserInfo maxBetUsr;
    public long maxBetNum;
    public boolean showPersonInfoOpen;
}
