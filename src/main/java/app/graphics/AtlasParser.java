/*
 * Turns an atlas JSON string into a TextureAtlas. A "meta" object gives the sheet file name and
 * size, and an "atlas" object maps each frame name to its x, y, width and height. parse wraps
 * parseAtlas so that a JSONException is logged and becomes a null result instead of propagating.
 */
package app.graphics;

import app.log.Logger;

import com.live.joystick.core.TextureAtlas;
import com.live.joystick.core.TextureFrame;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/** 
 * JKAtlasParser
 * utility class for parsing a JSON string into TextureAtlas
 */
public class AtlasParser {
	public static TextureAtlas parse(String json) {
		TextureAtlas atlas = null;
		
		try {
			atlas = parseAtlas(json);
		} catch (JSONException e) {
			e.printStackTrace();
			Logger.error("JKAtlasParser", e.getMessage());
		}
		
		return atlas;
	}
	
	private static TextureAtlas parseAtlas(String jsonString) throws JSONException {
		JSONObject rootObj = new JSONObject(jsonString);

		JSONObject metaObj = rootObj.getJSONObject("meta");
		if (metaObj == null) {
			Logger.warn("JKAtlasParser", "no meta info in atlas json");
			return null;
		}
		
		JSONObject atlasObj = rootObj.getJSONObject("atlas");
		if (atlasObj == null) {
			Logger.warn("JKAtlasParser", "no texture map in atlas json");
			return null;
		}
		
		// An empty frame map ends parsing with null rather than building an atlas with no frames.
		Iterator<?> temp = atlasObj.keys();
		if (!temp.hasNext()) {
			Logger.warn("JKAtlasParser", "no texture info in atlas json");
			return null;
		}
		
		TextureAtlas.TextureAtlasBuilder atlasBuilder = TextureAtlas.builder();
		atlasBuilder.setName(metaObj.getString("filename"));
		atlasBuilder.setWidth(metaObj.getInt("width"));
		atlasBuilder.setHeight(metaObj.getInt("height"));
		// "meta" names a single sheet file, so the atlas has one page.
		atlasBuilder.setPageCount(1);
		
		// A fresh iterator is taken because the one above served only to test for emptiness.
		Iterator<String> textures = atlasObj.keys();

		while (textures.hasNext()) {
			String textureName = textures.next();
			Object entry = atlasObj.get(textureName);
			
			// Entries whose value isn't an object, such as a number or string, are skipped and add
			// no frame.
			if (!(entry instanceof JSONObject))
				continue;
			
			JSONObject textureObj = atlasObj.getJSONObject(textureName);
			
			TextureFrame.TextureFrameBuilder frameBuilder = TextureFrame.builder();
			// Each frame carries the sheet's file name and size alongside its own rectangle within
			// that sheet.
			frameBuilder.setFileName(metaObj.getString("filename"));
			frameBuilder.setFrameName(textureName);
			frameBuilder.setSheetWidth(metaObj.getInt("width"));
			frameBuilder.setSheetHeight(metaObj.getInt("height"));
			frameBuilder.setWidth(textureObj.getInt("width"));
			frameBuilder.setHeight(textureObj.getInt("height"));
			frameBuilder.setX(textureObj.getInt("x"));
			frameBuilder.setY(textureObj.getInt("y"));
			
			atlasBuilder.addFrame(textureName, frameBuilder.build());
		}
		
		return atlasBuilder.build();
	}
}
