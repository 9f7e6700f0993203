/*
 * Serializable holder for a sender's gender, age as a string, country and its icon, float
 * coordinates and level. It has no JSON mapping of its own and only adds a readable toString.
 */
package com.cloud.im.model.newmsg;

import java.io.Serializable;

public class MsgSenderInfo implements Serializable {
    public int gender;
    public String age;
    public String country; // 国家
    public String countryIcon;
    public float latitude; // 纬度
    public float longitude; // 经度
    public int level;

    @Override
    public String toString() {
        return "MsgSenderInfo{"
                + "gender="
                + gender
                + ", age='"
                + age
                + '\''
                + ", country='"
                + country
                + '\''
                + ", countryIcon='"
                + countryIcon
                + '\''
                + ", latitude="
                + latitude
                + ", longitude="
                + longitude
                + ", level="
                + level
                + '}';
    }
}
