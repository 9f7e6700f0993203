/*
 * Holds a list of friends from the server, each a user record with profile, location, device and
 * source fields. Only the display fields (id, name, age, country, head picture, type) have
 * getters; the rest are parsed but have no accessor.
 */
package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

public class FriendListResponse implements Serializable {

    /**
     * getFriends returns this list as it is, so callers share the parsed list. It is null if the
     * response lacked the friends key.
     */
    private List<Friend> friends;

    public List<Friend> getFriends() {
        return friends;
    }

    public static class Friend implements Serializable {
        private long userId;
        private String userName;
        private int age;
        private String country;
        private String city;
        private String headPic;
        private String deviceId;
        private String longitude;
        private String latitude;
        private int source;
        private int status;
        private String isp;
        private int packageType;
        private int sex;
        private String ip;
        private String campaign;
        private String mediaSource;
        private int platform;
        private int type;
        private int organic;
        private long ctime;

        public int getAge() {
            return age;
        }

        public String getCountry() {
            return country;
        }

        public String getHeadPic() {
            return headPic;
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
    }
}
