/*
 * Holds one ranking row: its position, score and user, all set once by the constructor, with only
 * getters and no setters in the class.
 */
package com.sysaza.live.ui.rank.model2;

import com.cloud.im.user.IMUser;

public class RankEntry {

    private int rank;

    private long score;

    private IMUser user;

    public RankEntry(int rank, long score, IMUser user) {
        this.rank = rank;
        this.score = score;
        this.user = user;
    }

    public int getRank() {
        return rank;
    }

    public IMUser getUser() {
        return user;
    }

    public long getScore() {
        return score;
    }
}
