package com.sysaza.live.response;

import java.io.Serializable;
import java.util.List;

/**
 * No annotations, so fields map by their Java names, including skipweb as written.
 */
public class FeedBackResponse implements Serializable{

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    @Override
    public String toString() {
        // Labels itself FeedBackBean rather than the class name, so log searches need that text.
        return "FeedBackBean{" +
                "result=" + result +
                '}';
    }

    /**
     * Static nested, so it holds no reference to an outer response.
     */
    public static class ResultBean implements Serializable {
        private String country;
        private int skipweb;
        private String url;
        /**
         * The entry's language code ("country" in the JSON) and how its url opens ("skipweb": 1
         * in-app, 2 external, 3 link opener, 4 url template), under the names the settings screen
         * uses.
         */
        public String getLanguage() {
            return country;
        }

        public int getType() {
            return skipweb;
        }

        public String getCountry() {
            return country;
        }

        public int getSkipweb() {
            return skipweb;
        }

        public String getUrl() {
            return url;
        }

        @Override
        public String toString() {
            return "ResultBean{" +
                    "country='" + country + '\'' +
                    ", skipweb=" + skipweb +
                    ", url='" + url + '\'' +
                    '}';
        }
    }
}
