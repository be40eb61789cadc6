/*
 * Callback that receives a motion type and the sensor values gathered for it.
 */
package motion.sensor;

public interface MotionDataListener {
    void onMotionData(int motionType, float[] values);
}
