/*
 * Loads files bundled in the app's assets. open returns a raw stream, and loadBitmap and readText
 * build on it, each closing the stream it opened. Failures are logged rather than thrown, so
 * callers get null from open and loadBitmap, or an empty string from readText.
 */
package app.graphics;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.log.Logger;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

public class AssetLoader {
	/**
	 * Returns null when context is null or the asset can't be opened; otherwise the caller owns
	 * the stream and must close it.
	 */
	public static InputStream open(Context context, String fileName) {
		if (context == null) {
			Logger.error("JKAssetLoader", "invalid context");
			return null;
		}
		
		InputStream is = null;
		
		try {
			is = context.getAssets().open(fileName);
		} catch (IOException e) {
			Logger.error("JKAssetLoader", "error open file:", fileName, "err:", e.getMessage());
		}
		
		return is;
	}
	
	public static Bitmap loadBitmap(Context context, String fileName) {
		// A null stream means open has already logged why.
		InputStream inputStream = open(context, fileName);
		if (inputStream == null)
			return null;
		
		BitmapFactory.Options opt = new BitmapFactory.Options();
		// Asks the decoder for 32-bit pixels with alpha; decodeStream returns null for data it
		// can't decode, and that null is passed on to the caller.
		opt.inPreferredConfig = Bitmap.Config.ARGB_8888;

		Bitmap bitmap = BitmapFactory.decodeStream(inputStream, null, opt);

		try {
			inputStream.close();
		} catch (IOException e) {
			Logger.error("JKAssetLoader", "error decoding bitmap, path:", fileName, e.getMessage());
		}
		
		return bitmap;
	}

	public static String readText(Context context, String fileName) {
		InputStream inputStream = open(context, fileName);
		if (inputStream == null)
			return "";

		String str = "";

		try {
			int size = inputStream.available();
			byte[] buffer = new byte[size];
			
			int read = inputStream.read(buffer);
			inputStream.close();
			
			Logger.info("JKAssetLoader", "file:", fileName, "read:", read, "bytes");

			str = new String(buffer, Charset.defaultCharset());
		} catch (Exception e) {
			Logger.error("JKAssetLoader", e.getMessage());
			try {
				inputStream.close();
			} catch (IOException closeError) {
				Logger.error("JKAssetLoader", closeError.getMessage());
			}
		}

		return str;
	}
}
