/*
 * Describes, for each kind number, the motion type it produces and the sensor type ids that motion
 * needs. The manager builds one instance per kind and keys it by getMotionType. Both values are
 * fixed in the constructor, and the getters only add kind-specific logging before returning them.
 */
package motion.sensor;

import androidx.activity.StringHelpers;

import java.util.ArrayList;

import motion.util.MotionLog;

// Sensor type ids: 1 accelerometer, 4 gyroscope, 5 light, 8 proximity.
public final class MotionSensorsMap implements MapSensorsProvider {
    /**
     * Kind 0, and any value outside 1 to 7, takes the default branch, giving motion type 200 with
     * only the accelerometer.
     */
    public final int kind;
    /**
     * getMapSensorList returns this list directly, so callers share it rather than a copy; the
     * manager only reads it.
     */
    private ArrayList sensorList;
    private int type;

    /**
     * Kinds map as follows: 1 and 3 to 100 and 300 with accelerometer, gyroscope and proximity; 2
     * to 800 with accelerometer, proximity and light; 4 and 5 to 400 and 500 with accelerometer
     * only; 6 to 600 with accelerometer and gyroscope; 7 to 1200 with accelerometer and light.
     * Every list starts with the accelerometer, so the manager's warm-up applies to all of them.
     */
    public MotionSensorsMap(int kind) {
        this.kind = kind;
        this.sensorList = null;
        switch (kind) {
            case 1:
                this.type = 100;
                this.sensorList = new ArrayList(10);
                this.sensorList.add(Integer.valueOf(1));
                this.sensorList.add(Integer.valueOf(4));
                this.sensorList.add(Integer.valueOf(8));
                return;
            case 2:
                this.type = 800;
                this.sensorList = new ArrayList(10);
                this.sensorList.add(Integer.valueOf(1));
                this.sensorList.add(Integer.valueOf(8));
                this.sensorList.add(Integer.valueOf(5));
                return;
            case 3:
                this.type = 300;
                this.sensorList = new ArrayList(10);
                this.sensorList.add(Integer.valueOf(1));
                this.sensorList.add(Integer.valueOf(4));
                this.sensorList.add(Integer.valueOf(8));
                return;
            case 4:
                this.type = 400;
                this.sensorList = new ArrayList(10);
                this.sensorList.add(Integer.valueOf(1));
                return;
            case 5:
                this.type = 500;
                this.sensorList = new ArrayList(1);
                this.sensorList.add(Integer.valueOf(1));
                return;
            case 6:
                this.type = 600;
                this.sensorList = new ArrayList(10);
                this.sensorList.add(Integer.valueOf(1));
                this.sensorList.add(Integer.valueOf(4));
                return;
            case 7:
                this.type = 1200;
                this.sensorList = new ArrayList(10);
                this.sensorList.add(Integer.valueOf(1));
                this.sensorList.add(Integer.valueOf(5));
                return;
            default:
                this.type = 200;
                this.sensorList = new ArrayList(10);
                this.sensorList.add(Integer.valueOf(1));
                return;
        }
    }

    /**
     * Kinds 1, 3 and 4 log nothing. Kinds 0, 5 and 6 log at debug level. Kind 2 and any kind not
     * listed, including 7, log the type at info level.
     */
    public final int getMotionType() {
        switch (this.kind) {
            case 0:
                MotionLog.debug("MotionFlipSensorsMap", "getMotionType");
                break;
            case 1:
            case 3:
            case 4:
                break;
            case 2:
                MotionLog.info("MotionPocketSensorsMap", StringHelpers.builder("getMotionType = ").append(this.type).toString());
                break;
            case 5:
                MotionLog.debug("MotionTapSensorsMap", "getMotionType");
                break;
            case 6:
                MotionLog.debug("MotionTiltSensorsMap", "getMotionType");
                break;
            default:
                MotionLog.info("MotionWaveLightSensorsMap", StringHelpers.builder("getMotionType = ").append(this.type).toString());
                break;
        }
        return this.type;
    }

    /**
     * Follows the same logging split as getMotionType, with kind 2 and the default branch logging
     * the list size; every constructor branch sets the list, so the result is never null.
     */
    @Override
    public final ArrayList getMapSensorList() {
        switch (this.kind) {
            case 0:
                MotionLog.debug("MotionFlipSensorsMap", "getMapSensorList");
                return this.sensorList;
            case 1:
            case 3:
            case 4:
                return this.sensorList;
            case 2:
                MotionLog.info("MotionPocketSensorsMap",
                        StringHelpers.builder("getMapSensorList = ").append(this.sensorList.size()).toString());
                return this.sensorList;
            case 5:
                MotionLog.debug("MotionTapSensorsMap", "getMapSensorList");
                return this.sensorList;
            case 6:
                MotionLog.debug("MotionTiltSensorsMap", "getMapSensorList");
                return this.sensorList;
            default:
                MotionLog.info("MotionWaveLightSensorsMap",
                        StringHelpers.builder("getMapSensorList = ").append(this.sensorList.size()).toString());
                return this.sensorList;
        }
    }
}
