/*
 * Caches parsed texture atlases by JSON asset name, so each file is read and parsed only on its
 * first request; clear drops every cached atlas.
 */
package com.live.joystick.core;

import android.content.Context;

import app.graphics.AssetLoader;
import app.graphics.AtlasParser;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class AtlasService extends Component {
    private Map<String, TextureAtlas> atlases = new ConcurrentHashMap<>();

    AtlasService() {

    }

    @Override
    void clear() {
        atlases.clear();
    }

    /**
     * A null parse result is not cached, so the next call with that name reads and parses the file
     * again.
     */
    public TextureAtlas loadAtlas(Context context, String jsonFileName) {
        TextureAtlas atlas = atlases.get(jsonFileName);
        if (atlas == null) {
            String json = AssetLoader.readText(context, jsonFileName);
            atlas = AtlasParser.parse(json);
            if (atlas != null) {
                atlases.put(jsonFileName, atlas);
            }
        }
        return atlas;
    }

    @Override
    void init() {

    }
}
