package app.graphics;

import android.graphics.PointF;

import java.util.Random;

/** 
 * math helper functions
 */
public final class MathUtils {
	private static Random random; 
	private static PointF tmpPoint = new PointF();
	
	public static float angleOf(float x, float y) {	
		// Result is shifted by 90 degrees and negatives wrapped, giving a value in [0, 360).
		float ang = (float) Math.toDegrees(Math.atan2(x, y)) + 90f;
		return ang < 0 ? ang + 360f : ang;
	}
	
	public static float clampFloat(float value, float min, float max) {
		return Math.max(min, Math.min(max, value));
	}
	
	public static int clampInt(int value, int min, int max) {
		return Math.max(min, Math.min(max, value));
	}

	public static double cos(double radian) {
		// cos(x) == sin(x + pi/2), so both go through the same normalization.
		return sin(radian + Math.PI / 2);
	}

	public static float distance(float x1, float y1, float x2, float y2) {
		// Reuses one static PointF to avoid allocation; calls from several threads would share it.
		tmpPoint.set(x2 - x1, y2 - y1);
		return tmpPoint.length();
	}

	public static float randomFloat(float min, float max) {
		return getRandom().nextFloat() * (max - min) + min;
	}

	public static int randomInt(int min, int max) {
		// An empty or inverted range returns min, since nextInt(0) or a negative bound would
		// throw.
		if (max <= min) return min;
		return getRandom().nextInt(max - min) + min;
	}

	public static long randomLong(long min, long max) {
		return (long) (getRandom().nextFloat() * (max - min) + min);
	}

	public static Random getRandom() {
		// Lazily created on first use and seeded from the clock.
		if (random == null) random = new Random(System.currentTimeMillis());
		return random;
	}

	/**
	 * Even-odd ray casting. coords holds x,y pairs and nCoord counts vertices, so coords needs at
	 * least 2 * nCoord values. Adding Float.MIN_VALUE keeps the divisor non-zero.
	 */
	public static boolean pointInPolygon(float x, float y, float[] coords, int nCoord) {
		boolean inPolygon = false;
		for (int i = 0, j = nCoord - 1; i < nCoord; j = i++) {
			if (
				((coords[2 * i + 1] > y) != (coords[2 * j + 1] > y)) &&
				(x < (coords[2 * j] - coords[2 * i]) * (y - coords[2 * i + 1]) / (coords[2 * j + 1] - coords[2 * i + 1] + Float.MIN_VALUE) + coords[2 * i]))
			inPolygon = !inPolygon;
		}
		return inPolygon;
	}

	public static boolean isNotPowerOfTwo(int value) {
		return !isPowerOfTwo(value);
	}
	
	private static double normalizeAngle(double angle) {
		double normalized = angle % (Math.PI * 2); // force in range of -2pi..2pi

		// shift by a full turn when the magnitude exceeds pi
		normalized = Math.abs(normalized) > Math.PI ? normalized - Math.PI * 2 : normalized;
		// reflect around pi/2, sin(pi - x) == sin(x)
		normalized = Math.abs(normalized) > Math.PI / 2 ? Math.PI - normalized : normalized;

		return normalized;
	}

	public static double sin(double radian) {
		radian = normalizeAngle(radian);

		// Math.sin is used near zero and cos(pi/2 - x) further out.
		if (Math.abs(radian) <= Math.PI / 4)
			return Math.sin(radian);

		return Math.cos(Math.PI / 2 - radian);
	}
	
	/**
	 * grows a size by steps of 1.5 until it reaches at least the maximum
	 * 
	 * @param size - starting size
	 * @param maxSize - size to reach
	 * @return the first grown size that is not less than maxSize,
	 * or the input size unchanged if it is negative or maxSize is less than 1
	 */
	public static int growSize(int size, int maxSize) {
		// Example: growSize(4, 10) steps 5, 7, 10 and returns 10.
		if (maxSize <= 0 || size < 0) return size;
		
		size++;
		float newSize = size;
		
		while (true) {
			size = (int) (newSize * 1.5f);
			// a size of 1 would not grow by 1.5 after truncation
			if (size <= (int) newSize) size = (int) newSize + 1;
			if (size >= maxSize) {
				return size;
			}
			newSize = size;
		}
	}

	public static boolean isPowerOfTwo(int value) {
		// value & (value - 1) clears the lowest set bit, leaving zero only for a single bit; zero
		// and negatives are rejected first.
		return value > 0 && (value & (value - 1)) == 0;
	}
}
