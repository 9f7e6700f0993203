/*
 * Serializable response holding a list of nations, each with an id, a name and an icon URL; only
 * the id and name can be read.
 */
package com.sysaza.live.ui.anchor.square;

import java.io.Serializable;
import java.util.List;

public class NationListResponse implements Serializable {

    private List<Nation> result;

    public List<Nation> getResult() {
        return result;
    }

    public static class Nation implements Serializable {
        private int id;
        private String nationName, nationIconUrl;

        public int getId() {
            return id;
        }

        public String getNationName() {
            return nationName;
        }

    }
}
