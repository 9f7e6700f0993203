/*
 * Serializable configuration holding app version details and a list of user tags.
 * CheckableTagAdapter shows UserTag items, looking their labels up by id and falling back to
 * tagName.
 */
package com.sysaza.live.ui.me.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 我的配置
 */
public class MeConfig implements Serializable {

    private AppVersion appVersion;
    private boolean checkSwitch;
    private List<UserTag> tagList;

    public AppVersion getAppVersion() {
        return appVersion;
    }

    public List<UserTag> getTagList() {
        return tagList;
    }

    /**
     * Only content, force, url and versionCode have getters. The other version fields have no
     * accessors here.
     */
    public static class AppVersion implements Serializable {

        private String checkVersionCode;
        private String content;
        private long ctime;
        private int force;
        private int id;
        private String lowCheckVersionCode;
        private String packageName;
        private int platform;
        private String url;
        private String versionCode;

        public String getContent() {
            return content;
        }

        public int getForce() {
            return force;
        }

        public String getUrl() {
            return url;
        }

        public String getVersionCode() {
            return versionCode;
        }
    }


    /**
     * A tag entry whose int id is turned into a string key by CheckableTagAdapter for the label
     * lookup.
     */
    public static class UserTag implements Serializable {

        private int id;
        private String tagName;
        private int tagType;

        public int getId() {
            return id;
        }

        public String getTagName() {
            return tagName;
        }

        public int getTagType() {
            return tagType;
        }
    }
}
