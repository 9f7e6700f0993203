/*
 * Holds named texture frames along with the atlas name, size and page count, all assembled through
 * a builder.
 */
package com.live.joystick.core;

import app.log.Logger;

import java.util.HashMap;
import java.util.Map;

public class TextureAtlas {
    private Map<String, TextureFrame> frames;
    private String name;
    private int pageCount;
    private int width;
    private int height;

    public static TextureAtlasBuilder builder() {
        return new TextureAtlasBuilder();
    }

    /**
     * Returns null when no frame was ever added; a missing name is logged and also returns null.
     */
    public TextureFrame getFrame(String name) {
        if (frames != null) {
            if (!frames.containsKey(name)) {
                Logger.error("JKAtlas", "texture frame:", name, "not found");
            }
            return frames.get(name);
        } else {
            return null;
        }
    }

    private TextureAtlas() {

    }

    public static class TextureAtlasBuilder {
        private Map<String, TextureFrame> frames;
        private String name;
        private int width;
        private int height;
        private int pageCount;

        /**
         * The map is created on the first add, and adding an existing name replaces its frame.
         */
        public TextureAtlasBuilder addFrame(String name, TextureFrame frame) {
            if (frames == null) {
                frames = new HashMap<>();
            }
            frames.put(name, frame);
            return this;
        }

        /**
         * The atlas shares the builder's map rather than copying it, so frames added to the
         * builder after build also appear in the built atlas.
         */
        public TextureAtlas build() {
            TextureAtlas asset = new TextureAtlas();
            asset.name = name;
            asset.width = width;
            asset.height = height;
            asset.frames = frames;
            asset.pageCount = pageCount;
            return asset;
        }

        public TextureAtlasBuilder setHeight(int height) {
            this.height = height;
            return this;
        }

        public TextureAtlasBuilder setName(String name) {
            this.name = name;
            return this;
        }

        public TextureAtlasBuilder setPageCount(int pageCount) {
            this.pageCount = pageCount;
            return this;
        }

        public TextureAtlasBuilder setWidth(int width) {
            this.width = width;
            return this;
        }

        private TextureAtlasBuilder() {

        }
    }
}
