/*
 * Holds a list of rooms from the server, each with its owner, topic, country icon, game and room
 * type, a total and a liked state. getRoomList returns the parsed list itself, or null if the key
 * is absent.
 */
package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

public class RoomListResponse implements Serializable {

    private List<Room> roomList;

    public List<Room> getRoomList() {
        return roomList;
    }

    public static class Room implements Serializable {
        private long id;
        private String name;
        private long userId;
        /**
         * expire, score and countryCode are parsed but have no getter.
         */
        private long expire;
        private String headPic;
        private int gameType;
        private int roomType;
        private int total;
        private boolean liked;
        private int score;
        /**
         * seatInfo is typed Object, so Gson fills it with generic maps and lists rather than a
         * typed model; it has no getter.
         */
        private Object seatInfo;
        private String topicName;
        private String countryIcon;
        private String countryCode;
        private int topicType;

        public String getCountryIcon() {
            return countryIcon;
        }

        public int getGameType() {
            return gameType;
        }

        public String getHeadPic() {
            return headPic;
        }

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getRoomType() {
            return roomType;
        }

        public String getTopicName() {
            return topicName;
        }

        public int getTopicType() {
            return topicType;
        }

        public int getTotal() {
            return total;
        }

        public long getUserId() {
            return userId;
        }

        public boolean isLiked() {
            return liked;
        }
    }
}
