/*
 * Draws a string as a row of child sprites, one per character; each holds every font frame and
 * shows the one mapped to its character by the builder's charset. setText reuses existing sprites,
 * creates more only when the text grows, and marks the rest not touchable. layoutChars then places
 * touchable sprites left to right and stops at the first unused one. Align 0 centres the text on
 * the origin, 1 starts it at 0, and 2 ends it at 0.
 */
package app.ui;

import android.opengl.GLES20;
import android.util.SparseIntArray;

import com.live.joystick.core.RgbaColor;
import com.live.joystick.core.Node;
import com.live.joystick.core.SpriteNode;
import com.live.joystick.core.TextureFrame;

import app.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Node type that allows to draw a series of bitmap characters.
 * Generates single SpriteNode for each character
 */
public class SpriteLabel extends Node {
	private List<SpriteNode> sprites;
	/**
	 * Maps a character code to its frame index, which is the character's position in the charset.
	 */
	private SparseIntArray charIndex;
	private List<TextureFrame> frames;
	
	private RgbaColor color;
	private int align;
	private float spacing;
	private boolean centered;
	private String text;
	
	private float textWidth, textHeight;
	
	private SpriteLabel(){
		sprites = new ArrayList<SpriteNode>();
		charIndex = new SparseIntArray();
		frames = new ArrayList<TextureFrame>();
		color = RgbaColor.fromHex(0xffffff);
		align = 0;
	}
	
	private SpriteNode createChar(){
		SpriteNode ret = SpriteNode.createWithFrames(frames);
		if (ret != null){
			ret.applyColor(color);
			ret.setSrcBlend(GLES20.GL_SRC_ALPHA);
		}
		
		return ret;
	}
	
	private void hideSprites(){
		for (SpriteNode sprite : sprites) {
			sprite.setTouchable(false);
		}
	}
	
	private void layoutChars(){
		float x = 0f;
		for (SpriteNode node : sprites) {
			if (!node.isTouchable())
				break;
			
			// Layout characters according to align mode
			float px = node.getAnchorX() / 2f;
			// Example: widths 10 and 20 with spacing 2 (textWidth 32) put centres at 5 and 22 for
			// align 1, -11 and 6 for align 0, and -27 and -10 for align 2. Any other align sets x
			// to 0.
			switch (align){
			case 0:
				node.setX(px + x - textWidth / 2f);
				x += node.getAnchorX() + spacing;
				continue;
				
			case 1:
				node.setX(px + x);
				x += node.getAnchorX() + spacing;
				continue;
			
			case 2:
				node.setX(-textWidth + px + x);
				x += node.getAnchorX() + spacing;
				continue;
			}
			
			node.setX(0f);
		}
	}
	
	public static LabelBuilder newBuilder(){
		return new LabelBuilder();
	}
	
	public void setAlign(int align){
		if (this.align == align)
			return;
		this.align = align;
		layoutChars();
	}
	
	/**
	 * Does not re-lay out existing characters; layout only runs in setText and setAlign.
	 */
	public void setSpacing(float spacing){
		this.spacing = spacing;
	}
	
	/**
	 * @param text_ String that will be drawn
	 */
	public void setText(String text_){
		if (text != null && text.equals(text_))
			return;
		
		hideSprites();
		text = text_;
		if (text_ == null || text_.length() == 0)
			return;
		textWidth = textHeight = 0f;
		
		// Create or reuse a sprite for each character
		for (int i = 0; i < text_.length(); i++) {
			char c = text_.charAt(i);
			SpriteNode sprite;
			if (sprites.size() <= i){
				sprite = createChar();
				sprites.add(sprite);
				addChild(sprite);
			}
			else{
				sprite = sprites.get(i);
				sprite.setTouchable(true);
			}

			int idx = -1;
			// SparseIntArray.get returns 0 for a missing key, so the key is checked first to keep
			// unknown characters from showing frame 0. Unknown characters get zero size but still
			// take spacing.
			if (charIndex.indexOfKey(c) >= 0)
				idx = charIndex.get(c);
			
			// Resize character sprite and adjust textWidth accordingly
			if (idx < 0)
				sprite.setAnchor(0f, 0f);
			else{
				sprite.setFrameIndex(charIndex.get(c));
				sprite.updateSize();
				if (centered)
					sprite.setAnchor(sprite.getAnchorX() / 2f, sprite.getAnchorY() / 2f);
				textWidth += sprite.getAnchorX();
				if (textHeight < sprite.getAnchorY())
					textHeight = sprite.getAnchorY();
			}
		}
		
		// n characters have n - 1 gaps.
		if (text_.length() > 1)
			textWidth += (text_.length() - 1) * spacing;
		layoutChars();
	}
	
	public void setColor(RgbaColor value){
		// Null keeps the current color, which is white by default.
		if (value == null)
			return;
		color = value;
		
		// Update color for each character sprite
		if (frames != null && !sprites.isEmpty()){
			for (SpriteNode node : sprites) {
				node.applyColor(value);
			}
		}
	}
	
	public static class LabelBuilder{
		private List<TextureFrame> frames;
		private String charset;
		private RgbaColor color;
		private float spacing;
		private int align;
		private boolean centered;

		public SpriteLabel build(){
			// Any failed check logs an error and returns null.
			if (charset == null || charset.length() == 0){
				Logger.error("JKUISpriteLabel", "invalid charset");
				return null;
			}
			
			if (frames == null || frames.isEmpty()){
				Logger.error("JKUISpriteLabel", "invalid frame list");
				return null;
			}
			
			if (frames.size() < charset.length()){
				Logger.error("JKUISpriteLabel", "frame list shorter than charset");
				return null;
			}
			
			SparseIntArray index = new SparseIntArray();
			// A character repeated in the charset keeps its last position.
			for (int i = 0; i < charset.length(); i++) {
				char c = charset.charAt(i);
				index.put(c, i);
			}
			
			SpriteLabel label = new SpriteLabel();
			// The label shares the builder's frame list rather than a copy.
			label.frames = frames;
			label.charIndex = index;
			label.centered = centered;
			label.align = align;
			label.spacing = spacing;
			label.setColor(color);
			
			return label;
		}
		
		public LabelBuilder setAlign(int align_){
			align = align_;
			return this;
		}
		
		public LabelBuilder setCharset(String value){
			charset = value;
			return this;
		}
		
		public LabelBuilder setFrames(List<TextureFrame> value){
			frames = value;
			return this;
		}
		
		public LabelBuilder setSpacing(float spacing_){
			spacing = spacing_;
			return this;
		}
		
		public LabelBuilder setCentered(boolean val){
			centered = val;
			return this;
		}
		
	}
}
