/*
 * Tweening curves that share one signature: t is the time elapsed, b the start value, c the total
 * change and d the duration. Each returns b at t = 0 and b + c at t = d. The elastic and back
 * variants are classes whose amplitude, period or overshoot comes from their abstract bases; the
 * rest are plain constants.
 */
package app.graphics;

/** 
 * easing functions
 */
public interface Easing {
	float interpolate(float t, float b, float c, float d);

	public static final Easing LINEAR = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			// For example, t = 1, b = 0, c = 10, d = 4 gives 2.5, a quarter of the change.
			return b + c * t / d;
		} 
	};
	
	public static final Easing QUAD_OUT = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			return -c * (t /= d) * (t - 2) + b;
		}
	};
	
	public static final Easing CUBIC_IN = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			return c * (t /= d) * t * t + b;
		}
	};
	
	public static final Easing CUBIC_OUT = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			return c * ((t = t / d - 1f) * t * t + 1f) + b;
		}
	};

	public static final Easing QUART_OUT = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			return -c * ((t = t / d - 1) * t * t * t - 1) + b;
		}
	};

	public static final Easing QUART_IN_OUT = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			// t is rescaled so the first half of the duration runs 0..1 with a quartic ease-in;
			// the second half, shifted by 2, eases out toward b + c.
			if ((t /= d / 2f) < 1) return c / 2f * t * t * t * t + b;
			return -c / 2f * ((t -= 2f) * t * t * t - 2f) + b;
		}
	};

	public static final Easing EXPO_OUT = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			// The exact end case is needed because 2^-10 is not zero, so the formula alone would
			// stop about 0.1% short of b + c at t = d.
			return (t == d) ? b + c : c * (-(float) Math.pow(2, -10 * t / d) + 1) + b;
		}
	};
	
	public static final ElasticEasing ELASTIC_OUT = new ElasticOut();
	
	public static class ElasticOut extends ElasticEasing {
		public ElasticOut() {
			super();
		}
		@Override public float interpolate(float t, float b, float c, float d) {
			float a = getAmplitude();
			float p = getPeriod();
			float s;
			if (t == 0) return b;
			if ((t /= d) == 1) return b + c;
			if (p == 0f) p = d * 0.3f;

			// With the default amplitude of -1, a is always below |c|, so a becomes c and the
			// phase shift s is a quarter period; a zero period has already defaulted to 0.3 of the
			// duration.
			if (a < Math.abs(c)) {
				a = c;
				s = p / 4f;
			} else {
				s = p / 6.2831855f * (float) Math.asin(c / a);
			}

			return a * (float) Math.pow(2, -10 * t) * (float) MathUtils.sin((t * d - s) * (6.283185307179586) / p) + c + b;
		}
	}
	
	public static final OvershootEasing BACK_OUT = new BackOut();
	
	public static class BackOut extends OvershootEasing {
		public BackOut() {
			super();
		}
		
		public BackOut(float overshoot) {
			super(overshoot);
		}
		
		@Override public float interpolate(float t, float b, float c, float d) {
			float s = getOvershoot();
			return c * ((t = t / d - 1) * t * ((s + 1) * t + s) + 1) + b;
		}
	};

	public static class BackIn extends OvershootEasing {
		public BackIn(float overshoot) {
			super(overshoot);
		}

		@Override public float interpolate(float t, float b, float c, float d) {
			float s = getOvershoot();
			return c * (t /= d) * t * ((s + 1) * t - s) + b;
		}
	}
	
	public static final Easing BOUNCE_IN = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			// Plays BOUNCE_OUT from the far end and flips it, so the bounces come first; at t = 0,
			// BOUNCE_OUT returns c and the result is b.
			return c - BOUNCE_OUT.interpolate(d - t, 0, c, d) + b;
		}
	};
	
	public final static Easing BOUNCE_OUT = new Easing() {
		@Override public float interpolate(float t, float b, float c, float d) {
			// Normalised time is split into four parabolic arcs at 1/2.75, 2/2.75 and 2.5/2.75.
			// Each later arc dips less, bottoming at 0.75, 0.9375 and 0.984375 of c before
			// reaching c.
			if ((t /= d) < (1 / 2.75f)) {
				return c * (7.5625f * t * t) + b;
			} else if (t < (2 / 2.75f)) {
				float postFix = t -= (1.5f / 2.75f);
				return c * (7.5625f * (postFix) * t + .75f) + b;
			} else if (t < (2.5f / 2.75f)) {
				float postFix = t -= (2.25f / 2.75f);
				return c * (7.5625f * (postFix) * t + .9375f) + b;
			} else {
				float postFix = t -= (2.625f / 2.75f);
				return c * (7.5625f * (postFix) * t + .984375f) + b;
			}
		}
	};
	
	static abstract class ElasticEasing implements Easing {
		private float amplitude;
		private float period;
		
		public ElasticEasing(float amplitude, float period) {
			this.amplitude = amplitude;
			this.period = period;
		}
		
		public ElasticEasing() {
			this(-1f, 0);
		}
		
		public float getAmplitude() {
			return amplitude;
		}
		
		public float getPeriod() {
			return period;
		}
	}
	
	static abstract class OvershootEasing implements Easing {
		private float overshoot;
		
		public OvershootEasing() {
			this(1.70158f);
		}
		
		public OvershootEasing(float overshoot) {
			this.overshoot = overshoot;
		}
		
		public float getOvershoot() {
			return overshoot;
		}
	}
}
