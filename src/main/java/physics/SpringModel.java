/*
 * Simulates a spring. setEndPosition sets the target and the initial velocity. getPositionAt and
 * getVelocityAt then evaluate the closed-form solution at a time since the start, without stepping
 * or storing intermediate state. solve chooses the under-damped, critically damped or over-damped
 * formula from the damping ratio. isAtEquilibrium compares a sampled position and velocity against
 * the threshold multiplied by the value scale.
 */
package physics;

/**
 * A damped spring of unit mass, solved in closed form: it starts at 0 with a velocity and comes to
 * rest at an end position. Positions are in the caller's units, times in seconds.
 */
public class SpringModel {
    private final float stiffness;
    private final float damping;
    private final float threshold;
    /**
     * Starts at 1.0, so the threshold applies unscaled until setValueScale is called.
     */
    private float valueScale = 1.0f;
    private float endPosition;
    private float startVelocity;

    public SpringModel(float stiffness, float damping, float threshold) {
        this.stiffness = stiffness;
        this.damping = damping;
        this.threshold = threshold;
    }

    /**
     * Scales the rest thresholds with the size of the values.
     */
    public void setValueScale(float scale) {
        valueScale = scale;
    }

    public void resetState() {
        // With both zeroed, x0 and v0 are 0, so the position stays at 0 for every time.
        endPosition = 0;
        startVelocity = 0;
    }

    public void setEndPosition(float end, float velocity) {
        endPosition = end;
        startVelocity = velocity;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public float getPositionAt(float time) {
        // solve gives the displacement from the end, so adding endPosition gives the absolute
        // position; at time 0 this is -end + end = 0.
        return endPosition + (float) solve(time)[0];
    }

    public float getVelocityAt(float time) {
        return (float) solve(time)[1];
    }

    /**
     * At rest: within the threshold of the end position and moving less than it per 16 ms frame.
     */
    public boolean isAtEquilibrium(float position, float velocity) {
        float limit = threshold * valueScale;
        // Example: threshold 0.5 and scale 2 give a limit of 1, so the spring is at rest within 1
        // unit of the end and below 62.5 units per second (1 / 0.016).
        return Math.abs(position - endPosition) < limit && Math.abs(velocity) * 0.016f < limit;
    }

    /**
     * Displacement from the end position and velocity at the given time.
     */
    private double[] solve(double t) {
        // The motion starts at 0, so its initial displacement from the end is the negated end
        // position.
        double x0 = -endPosition;
        double v0 = startVelocity;
        // For unit mass omega is the undamped angular frequency and zeta the damping ratio;
        // example: stiffness 100 and damping 10 give omega 10 and zeta 0.5.
        double omega = Math.sqrt(stiffness);
        double zeta = damping / (2 * omega);
        // Below 1 the spring oscillates at the damped frequency wd; b is chosen so that the
        // velocity at time 0 equals v0.
        if (zeta < 1) {
            double wd = omega * Math.sqrt(1 - zeta * zeta);
            double a = x0;
            double b = (v0 + zeta * omega * x0) / wd;
            double decay = Math.exp(-zeta * omega * t);
            double cos = Math.cos(wd * t);
            double sin = Math.sin(wd * t);
            double x = decay * (a * cos + b * sin);
            double v = decay * ((b * wd - zeta * omega * a) * cos - (a * wd + zeta * omega * b) * sin);
            return new double[] {x, v};
        }
        // Only an exact 1.0 takes this branch, for example stiffness 100 with damping 20.
        if (zeta == 1) {
            double b = v0 + omega * x0;
            double decay = Math.exp(-omega * t);
            return new double[] {(x0 + b * t) * decay, (b - omega * (x0 + b * t)) * decay};
        }
        // Above 1 there are two real roots r1 > r2, both negative; c1 and c2 solve x(0) = x0 and
        // v(0) = v0.
        double root = omega * Math.sqrt(zeta * zeta - 1);
        double r1 = -zeta * omega + root;
        double r2 = -zeta * omega - root;
        double c2 = (r1 * x0 - v0) / (r1 - r2);
        double c1 = x0 - c2;
        double e1 = Math.exp(r1 * t);
        double e2 = Math.exp(r2 * t);
        return new double[] {c1 * e1 + c2 * e2, c1 * r1 * e1 + c2 * r2 * e2};
    }
}
