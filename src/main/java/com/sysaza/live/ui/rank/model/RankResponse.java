/*
 * Serializable model for one ranking page: the ranked users in rank_list and the caller's own
 * standing in userRank. The fields have getters only; apart from RankUser.setIsSayHi nothing here
 * assigns them, so every value is filled from outside the class. The adapters read each RankUser
 * on every row bind.
 */
package com.sysaza.live.ui.rank.model;

import java.io.Serializable;
import java.util.List;

public class RankResponse implements Serializable {

    /**
     * Stays null unless it is filled from outside, so callers must handle a null list.
     */
    private List<RankUser> rank_list;

    public List<RankUser> getRankList() {
        return rank_list;
    }

    private UserRank userRank;

    public UserRank getUserRank() {
        return userRank;
    }

    /**
     * The nested types are Serializable because Java serialization of a RankResponse throws
     * NotSerializableException on any field value that is not.
     */
    public static class UserRank implements Serializable {
        private long score;
        private int rank;
        private String userName;
        private long userId;
        private String headPic;
        private int age;

        public int getAge() {
            return age;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getRank() {
            return rank;
        }

        public long getScore() {
            return score;
        }

        public String getUserName() {
            return userName;
        }
    }


    /**
     * One ranked row. Its score is a long, so large totals print in full when the adapters append
     * it to an empty string.
     */
    public static class RankUser implements Serializable {

        private long score;
        private int rank;
        private String userName;
        private long userId;
        private String headPic;
        private String nationalFlag;
        private String country;
        private int age;
        private int type;
        /**
         * The adapters treat 1 as already greeted and open the chat instead of sending a greeting.
         * setIsSayHi lets this state change in place before the row is rebound.
         */
        private int isSayHi;
        private int level;

        public int getAge() {
            return age;
        }

        public String getCountry() {
            return country;
        }

        public String getHeadPic() {
            return headPic;
        }

        public int getLevel() {
            return level;
        }

        public int getIsSayHi() {
            return isSayHi;
        }

        public String getNationalFlag() {
            return nationalFlag;
        }

        public int getRank() {
            return rank;
        }

        public long getScore() {
            return score;
        }

        public int getType() {
            return type;
        }

        public long getUserId() {
            return userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setIsSayHi(int isSayHi) {
            this.isSayHi = isSayHi;
        }

        /**
         * Builds a debug string of the fields and quotes the text values.
         */
        @Override
        public String toString() {
            return "RankListBean{" +
                    "score=" + score +
                    ", rank=" + rank +
                    ", userName='" + userName + '\'' +
                    ", userId=" + userId +
                    ", headPic='" + headPic + '\'' +
                    ", nationalFlag='" + nationalFlag + '\'' +
                    ", country='" + country + '\'' +
                    ", age=" + age +
                    ", type=" + type +
                    ", isSayHi=" + isSayHi +
                    '}';
        }
    }
}
