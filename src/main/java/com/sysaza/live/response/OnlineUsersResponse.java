/*
 * Models a list of online users and a total count read from JSON, plus a factory that builds a
 * user entry from a LiveMessage. Entries are equal when their user ids are equal. So a user built
 * from a message matches the same user loaded from the server list, and contains, indexOf or a
 * HashSet can find or deduplicate it.
 */
package com.sysaza.live.response;

import com.cloud.im.model.live.LiveMessage;
import com.cloud.im.model.live.LiveRoomAction;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class OnlineUsersResponse implements Serializable {
    @SerializedName(value = "onlineUsers")
    private ArrayList<OnlineUser> onlineUsers;
    /**
     * total is read separately from the list, so callers should not assume it equals
     * onlineUsers.size().
     */
    @SerializedName(value = "total")
    private int total;

    public ArrayList<OnlineUser> getOnlineUsers() {
        return onlineUsers;
    }

    public int getTotal() {
        return total;
    }

    /**
     * The list and the total under the names the room screen uses.
     */
    public ArrayList<OnlineUser> getUsers() {
        return onlineUsers;
    }

    public int getCount() {
        return total;
    }

    /**
     * toString prints only the list, not total.
     */
    @Override
    public String toString() {
        return "OnlineUsersResponse{" +
                "onlineUsers=" + onlineUsers +
                '}';
    }

    public static class OnlineUser implements Serializable {
        @SerializedName(value = "userId")
        private long userId;
        @SerializedName(value = "headPic")
        private String headPic;
        @SerializedName(value = "userName")
        private String userName;
        @SerializedName(value = "age")
        private int age;
        @SerializedName(value = "contribute")
        private int contribute;
        @SerializedName(value = "isSeat")
        private boolean isSeat;

        /**
         * Copies the sender id, avatar and nickname from the message, and sets age to 0.
         * contribute is taken only when extData is a LiveRoomAction and otherwise stays 0; isSeat
         * ends false on both paths. A null msg throws NullPointerException.
         */
        public static OnlineUser fromLiveMessage(LiveMessage msg) {
            OnlineUser onlineUser = new OnlineUser();
            onlineUser.userId = msg.fromUin;
            onlineUser.headPic = msg.fromAvatar;
            onlineUser.userName = msg.fromNick;
            onlineUser.age = 0;
            if (msg.extData instanceof LiveRoomAction) {
                LiveRoomAction liveRoomAction = (LiveRoomAction) msg.extData;
                onlineUser.contribute = liveRoomAction.contribute;
                onlineUser.isSeat = false;
            }
            return onlineUser;
        }

        public int getAge() {
            return age;
        }

        public int getContribute() {
            return contribute;
        }

        public String getHeadPic() {
            return headPic;
        }

        public long getUserId() {
            return userId;
        }

        public long getUid() {
            return userId;
        }

        public boolean isOnSeat() {
            return isSeat;
        }

        /**
         * Compares userId only, so two entries for the same user with different names or
         * contribute values are equal. The getClass check keeps subclass instances from matching.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) {
                return true;
            }
            if (o == null || getClass() != o.getClass()) {
                return false;
            }
            OnlineUser that = (OnlineUser) o;
            return userId == that.getUserId();
        }

        /**
         * Folds the 64-bit id into 32 bits the same way Long.hashCode does, so equal userIds give
         * equal hashes, as equals requires. For example, for userId 5 the high half is 0 and the
         * hash is 5.
         */
        @Override
        public int hashCode() {
            return (int) (userId ^ (userId >>> 32));
        }

        public String getUserName() {
            return userName;
        }

        public boolean isSeat() {
            return isSeat;
        }

        @Override
        public String toString() {
            return "OnlineUserInfo{" +
                    "userId=" + userId +
                    ", headPic='" + headPic + '\'' +
                    '}';
        }
    }
}
