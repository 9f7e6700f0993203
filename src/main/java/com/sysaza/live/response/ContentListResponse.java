/*
 * Wraps a server list of text items, each an id and its content string. getResult returns the
 * parsed list itself, which stays null when the response has no result key.
 */
package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

public class ContentListResponse implements Serializable {

    private List<ContentItem> result;

    public List<ContentItem> getResult() {
        return result;
    }

    public static class ContentItem implements Serializable {
        private int id;
        private String content;

        public String getContent() {
            return content;
        }

        public int getId() {
            return id;
        }
    }
}
