/*
 * Animates a long value toward a target. A caller sets the goal with the constructor, moveTo or
 * snapTo, calls step with frame deltas, and reads getValue. Each leg lasts speed seconds, easing
 * out exponentially or running linearly when easing is off. A leg longer than threshold first runs
 * linearly, at half the duration, to a point stepSize short of the goal kept in waypoint; a second
 * leg then covers the rest.
 */
package app.graphics;

/**
 * Moves a long value towards a target over time; large distances are
 * covered through an intermediate waypoint.
 */
public class SmoothFollower {
    private Options config;

    private boolean smooth;
    private long start;
    private long target;

    private float elapsed;
    private boolean reversed;
    private double current;
    private long value;
    private boolean stopped;
    private long waypoint;

    private float speed;

    public SmoothFollower(long value, Options config) {
        Options opts = defaultOptions();
        if (config == null) {
            config = opts;
        }
        this.config = config;
        this.elapsed = -9223372036854775808f;
        this.waypoint = Long.MIN_VALUE;
        this.start = config.startValue;
        this.current = this.start;
        this.target = value;
        this.resetSpeed();
        this.smooth = this.config.easeEnabled;
        this.setValue(this.start);
        this.update();
    }

    private void planStep() {
        long dest = this.waypoint == Long.MIN_VALUE ? this.target : this.waypoint;
        this.reversed = this.start > dest;
        long dist = Math.abs(dest - this.start);

        Options opt = this.config;
        // With the defaults, start 0 and target 2000: 2000 > 999, so waypoint = 2000, target =
        // 2000 - 333 = 1667, and speed drops from 2 to 1; the finishing leg later eases from 1667
        // to 2000.
        if (dist > opt.threshold) {
            this.waypoint = dest;
            // The intermediate target lies on the near side of dest: below it when moving up,
            // above it when moving down.
            long dir = this.reversed ? 1 : -1;
            this.target = dest + dir * opt.stepSize;
            this.speed /= 2.0f;
        } else {
            this.target = dest;
            this.waypoint = Long.MIN_VALUE;
        }

        if (this.waypoint != Long.MIN_VALUE) this.smooth = false;
        else this.smooth = this.config.easeEnabled;
    }

    private static double expoEase(double t, double b, double c, double d) {
        double progress = -Math.pow(2.0, (-10.0 * t) / d) + 1.0;
        // Scaling by 1024/1023 cancels the 2^-10 left over at t = d, so the curve reaches exactly
        // b + c: (1 - 1/1024) * 1024/1023 = 1.
        return c * progress * 1024.0 / 1023.0 + b;
    }

    public static Options defaultOptions() {
        Options o = new Options();
        o.startValue = 0L;
        o.initialSpeed = 2.0f;
        o.easeEnabled = true;
        o.threshold = 999;
        o.stepSize = 333;
        return o;
    }


    private void setValue(double value) {
        this.value = (long) value;
    }

    private void resetSpeed() {
        // Float.MIN_VALUE marks a leg not yet stepped; step turns it into 0 before adding the
        // first delta.
        this.elapsed = Float.MIN_VALUE;
        this.speed = this.config.initialSpeed;
    }

    private void retarget(long dest) {
        this.elapsed = Float.MIN_VALUE;
        this.target = dest;

        if (dest == this.current) return;

        this.start = (long) this.current;
        // While a waypoint is pending the halved speed is kept, so the final leg runs for the same
        // duration as the first.
        if (this.waypoint == Long.MIN_VALUE) this.resetSpeed();
        this.planStep();
    }

    public long getValue() {
        return this.value;
    }

    public void reset() {
        // Being stopped makes step a no-op until update runs, which moveTo and snapTo both do.
        this.stopped = true;
        this.resetSpeed();
        this.start = this.config.startValue;
        this.current = this.start;
        this.setValue(this.start);
    }

    public void moveTo(long value) {
        // The shared Options object is written here, so reset later returns to this value, and any
        // follower given the same Options sees it too.
        this.config.startValue = this.value;
        this.elapsed = Float.MIN_VALUE;
        this.waypoint = Long.MIN_VALUE;

        this.start = this.value;
        this.current = this.start;
        this.target = value;

        this.resetSpeed();
        this.smooth = this.config.easeEnabled;

        this.setValue(this.start);
        this.update();
    }

    public void snapTo(long value) {
        this.config.startValue = value;
        this.elapsed = Float.MIN_VALUE;
        this.waypoint = Long.MIN_VALUE;

        this.start = value;
        this.current = this.start;
        this.target = value;

        this.resetSpeed();
        this.smooth = this.config.easeEnabled;

        this.setValue(this.start);
        this.update();
    }

    public void update() {
        // A speed of zero or less means no animation: the value jumps straight to the target.
        if (this.speed > 0.0f) {
            this.planStep();
            this.stopped = false;
        } else {
            this.setValue(this.target);
        }
    }

    public void step(float deltaSeconds) {
        if (this.stopped) return;

        if (this.elapsed == Float.MIN_VALUE) this.elapsed = 0.0f;
        this.elapsed += deltaSeconds;

        float s = this.speed;
        if (this.smooth) {
            if (this.reversed) this.current = this.start - expoEase(this.elapsed, 0.0, this.start - this.target, s);
            else this.current = expoEase(this.elapsed, this.start, this.target - this.start, s);
        } else {
            if (this.reversed) this.current = this.start - (this.start - this.target) * ((double) this.elapsed / s);
            else this.current = this.start + (this.target - this.start) * ((double) this.elapsed / s);
        }

        // Clamping stops overshoot from the curve, or from elapsed passing speed, from going
        // beyond the target.
        if (this.reversed) this.current = this.current < this.target ? this.target : this.current;
        else this.current = this.current > this.target ? this.target : this.current;
        this.current = Math.round(this.current);
        this.setValue(this.current);

        if (this.elapsed < this.speed) {
            this.stopped = false;
        } else if (this.waypoint != Long.MIN_VALUE) {
            // Once the leg's duration has passed, the pending waypoint becomes the next
            // destination, starting from the current value.
            this.retarget(this.waypoint);
        }
    }

    public static class Options {
        public long startValue = 0L;
        public float initialSpeed = 2.0f;
        public boolean easeEnabled = true;

        public int threshold = 999;
        public int stepSize = 333;
    }
}
