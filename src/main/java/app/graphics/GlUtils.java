/*
 * Small OpenGL ES 2.0 helpers: checking and naming the pending GL error, releasing a Releasable
 * that may be null, and guessing from Build fields whether the app runs in an emulator. Others
 * check int arguments against the constants that blend, draw and buffer calls accept. All methods
 * are static and keep no state.
 */
package app.graphics;

import android.opengl.GLES20;
import android.os.Build;

import app.log.Logger;

import com.live.joystick.core.Releasable;

/** 
 * OpenGL utility methods
 */
public class GlUtils {
	public static boolean checkGlError(String tag) {
		// glGetError returns and clears one error flag per call, so a single call reports at most
		// one of several queued errors.
		int error = GLES20.glGetError();
		if (error != GLES20.GL_NO_ERROR) {
			Logger.warn("tag:", tag, "checkOpenGLErrors:", glErrorName(error));
			return true;
		}

		return false;
	}

	/**
	 * Does nothing for null, so callers can release members that were never created.
	 */
	public static void safeRelease(Releasable stub) {
		if (stub == null)
			return;
		stub.release();
	}

	public static boolean isEmulator() {
		// Any single matching Build pattern is enough for true; the answer is a heuristic drawn
		// only from these strings.
		return Build.FINGERPRINT.startsWith("generic")
			|| Build.FINGERPRINT.startsWith("unknown")
			|| Build.MODEL.contains("google_sdk")
			|| Build.MODEL.contains("Emulator")
			|| Build.MODEL.contains("Android SDK built for x86")
			|| Build.MANUFACTURER.contains("Genymotion")
			|| (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
			|| "google_sdk".equals(Build.PRODUCT);
	}

	private static String glErrorName(int error) {
		switch (error) {
			case GLES20.GL_NO_ERROR:
				return "GL_NO_ERROR";
			case GLES20.GL_INVALID_ENUM:
				return "GL_INVALID_ENUM";
			case GLES20.GL_INVALID_VALUE:
				return "GL_INVALID_VALUE";
			case GLES20.GL_INVALID_OPERATION:
				return "GL_INVALID_OPERATION";
			case GLES20.GL_OUT_OF_MEMORY:
				return "GL_OUT_OF_MEMORY";
			// Codes outside the five core ES 2.0 error values fall through to a generic name.
			default:
				return "Unknown Error";
		}
	}

	/** verify glBlendFunc() factor parameter */
	public static boolean isValidBlendFactor(int factor) {
		return factor == GLES20.GL_ZERO
			|| factor == GLES20.GL_ONE
			|| factor == GLES20.GL_SRC_COLOR
			|| factor == GLES20.GL_ONE_MINUS_SRC_COLOR
			|| factor == GLES20.GL_DST_COLOR
			|| factor == GLES20.GL_ONE_MINUS_DST_COLOR
			|| factor == GLES20.GL_SRC_ALPHA
			|| factor == GLES20.GL_ONE_MINUS_SRC_ALPHA
			|| factor == GLES20.GL_DST_ALPHA
			|| factor == GLES20.GL_ONE_MINUS_DST_ALPHA
			|| factor == GLES20.GL_CONSTANT_COLOR
			|| factor == GLES20.GL_ONE_MINUS_CONSTANT_COLOR
			|| factor == GLES20.GL_CONSTANT_ALPHA
			|| factor == GLES20.GL_ONE_MINUS_CONSTANT_ALPHA;
	}

	/** verify glBlendFunc() sfactor parameter */
	public static boolean isValidSrcBlendFactor(int srcFactor) {
		// Same set as isValidBlendFactor plus GL_SRC_ALPHA_SATURATE, which GLES 2.0 accepts only
		// as a source factor.
		return srcFactor == GLES20.GL_ZERO
			|| srcFactor == GLES20.GL_ONE
			|| srcFactor == GLES20.GL_SRC_COLOR
			|| srcFactor == GLES20.GL_ONE_MINUS_SRC_COLOR
			|| srcFactor == GLES20.GL_DST_COLOR
			|| srcFactor == GLES20.GL_ONE_MINUS_DST_COLOR
			|| srcFactor == GLES20.GL_SRC_ALPHA
			|| srcFactor == GLES20.GL_ONE_MINUS_SRC_ALPHA
			|| srcFactor == GLES20.GL_DST_ALPHA
			|| srcFactor == GLES20.GL_ONE_MINUS_DST_ALPHA
			|| srcFactor == GLES20.GL_CONSTANT_COLOR
			|| srcFactor == GLES20.GL_ONE_MINUS_CONSTANT_COLOR
			|| srcFactor == GLES20.GL_CONSTANT_ALPHA
			|| srcFactor == GLES20.GL_ONE_MINUS_CONSTANT_ALPHA
			|| srcFactor == GLES20.GL_SRC_ALPHA_SATURATE;
	}

	/** verify glDrawArrays()/glDrawElements() mode parameter */
	public static boolean isValidDrawMode(int mode) {
		// Cases fall through so that all seven primitive modes share one true return.
		switch (mode) {
			case GLES20.GL_POINTS:
			case GLES20.GL_LINE_STRIP:
			case GLES20.GL_LINE_LOOP:
			case GLES20.GL_LINES:
			case GLES20.GL_TRIANGLE_STRIP:
			case GLES20.GL_TRIANGLE_FAN:
			case GLES20.GL_TRIANGLES:
				return true;
			default:
				return false;
		}
	}

	/** verify glBufferData() usage parameter */
	public static boolean isValidBufferUsage(int usage) {
		// Only the three usage hints defined by GLES 2.0 pass.
		switch (usage) {
			case GLES20.GL_STREAM_DRAW:
			case GLES20.GL_STATIC_DRAW:
			case GLES20.GL_DYNAMIC_DRAW:
				return true;
			default:
				return false;
		}
	}
}
