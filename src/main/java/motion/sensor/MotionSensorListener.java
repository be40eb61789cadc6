/*
 * Receives raw sensor events for the manager, caches each reading in the manager's shared state
 * and asks the manager to dispatch motion data. Accelerometer events pass through the manager's
 * stability counter, so dispatch starts only after the first accelerometer events since
 * registration. Gyroscope and light events only read that flag, and proximity events update the
 * cached value without dispatching. Events from other sensor types, including the type-9 sensor,
 * are ignored.
 */
package motion.sensor;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;

import androidx.activity.StringHelpers;

import motion.util.MotionLog;

final class MotionSensorListener implements SensorEventListener {

    final MotionSensorManager manager;

    MotionSensorListener(MotionSensorManager motionSensorManager) {
        this.manager = motionSensorManager;
    }

    @Override
    public final void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public final void onSensorChanged(SensorEvent sensorEvent) {
        // A null event is ignored.
        if (sensorEvent != null) {
            int type = sensorEvent.sensor.getType();
            if (type != 1) {
                if (type != 4) {
                    if (type != 5) {
                        if (type == 8) {
                            // Proximity readings only update the cache; they reach listeners when
                            // a later gyroscope event (motions 100, 300, 600) or accelerometer
                            // event (motion 800) includes them.
                            MotionSensorManager.setProximityValue(this.manager, sensorEvent.values[0]);
                        }
                    } else {
                        StringBuilder message = StringHelpers.builder("onSensorChanged TYPE_LIGHT event.values[0]: ");
                        message.append(sensorEvent.values[0]);
                        MotionLog.verbose("MotionSensorManager", message.toString());
                        MotionSensorManager.setLightValue(this.manager, sensorEvent.values[0]);
                        // Reading the flag here does not advance the counter, because only
                        // accelerometer events do; light readings arriving during the warm-up are
                        // cached but not dispatched.
                        if (!MotionSensorManager.getStableFlag(this.manager)) {
                            this.manager.dispatchMotionData(4);
                        }
                    }
                } else {
                    // Writes go through the live array returned by the manager, so
                    // dispatchMotionData sees these values.
                    MotionSensorManager.getGyroValues(this.manager)[0] = sensorEvent.values[0];
                    MotionSensorManager.getGyroValues(this.manager)[1] = sensorEvent.values[1];
                    MotionSensorManager.getGyroValues(this.manager)[2] = sensorEvent.values[2];
                    if (!MotionSensorManager.getStableFlag(this.manager)) {
                        this.manager.dispatchMotionData(1);
                    }
                }
            } else {
                StringBuilder message = StringHelpers.builder("onSensorChanged event.values[0]: ");
                message.append(sensorEvent.values[0]);
                message.append(" event.values[1]: ");
                message.append(sensorEvent.values[1]);
                message.append(" event.values[2]: ");
                message.append(sensorEvent.values[2]);
                MotionLog.verbose("MotionSensorManager", message.toString());
                MotionSensorManager.getAccelValues(this.manager)[0] = sensorEvent.values[0];
                MotionSensorManager.getAccelValues(this.manager)[1] = sensorEvent.values[1];
                MotionSensorManager.getAccelValues(this.manager)[2] = sensorEvent.values[2];
                // checkStable counts this event, so dispatch code 2 is sent only from the eleventh
                // accelerometer event after registration onward.
                if (!this.manager.checkStable()) {
                    this.manager.dispatchMotionData(2);
                }
            }
        }
    }
}
