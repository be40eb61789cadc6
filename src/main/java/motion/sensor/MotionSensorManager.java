/*
 * Tracks which motion types are active, registers the sensors each one needs and turns cached
 * readings into per-motion data for listeners. After construction, init must run once to index the
 * device's sensors and the motion-to-sensor maps. From then on, processRegisterMotion and
 * processUnregisterMotion keep the motion list, the registered sensor list and the system
 * registrations in step, while MotionSensorListener fills the cached arrays and calls
 * dispatchMotionData. One extra type-9 sensor is added with the first accepted motion and removed
 * once no sensors remain. After destroy, init, destroy, addListener and both process methods throw
 * NullPointerException, while dispatchMotionData returns early.
 */
package motion.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseArray;

import androidx.activity.StringHelpers;

import java.util.ArrayList;
import java.util.List;

import motion.util.MotionLog;

public final class MotionSensorManager {

    private SensorManager sensorManager = null;

    /**
     * Device sensors keyed by sensor type id and filled by init; if several sensors share a type,
     * the last one listed wins.
     */
    private SparseArray sensorMap = null;

    /**
     * Sensor types currently registered with the system for the active motions, each held at most
     * once.
     */
    private ArrayList registeredSensorTypes = null;

    /**
     * Active motion types in registration order; a type registered twice appears twice, so it is
     * dispatched twice per event and needs two unregister calls.
     */
    private ArrayList registeredMotionTypes = null;

    /**
     * Maps each motion type to its MotionSensorsMap and is filled by init.
     */
    private SparseArray sensorsMaps = null;

    private ArrayList listeners = null;

    private Context context;

    private float[] accelValues;

    private float[] gyroValues;

    /**
     * Output buffer reused for every dispatch and handed to listeners by reference; for each
     * motion type only the entries it fills are refreshed, and the rest keep earlier contents.
     */
    private float[] motionData;

    /**
     * Starts at 100 and returns to 100 on init or a full unregister, but drops to 0 when only the
     * proximity sensor is released.
     */
    private float proximityValue;

    private float lightValue;

    /**
     * Counts accelerometer events since the accelerometer was last registered, until the stable
     * flag clears.
     */
    private int accelEventCount;

    /**
     * True while accelerometer readings are still being skipped after registration; while it is
     * set, no sensor triggers a dispatch.
     */
    private boolean stableFlag;

    /**
     * True when the type-9 sensor is not registered by this manager; registration clears it and
     * unregistration sets it again.
     */
    private boolean vsoFlag;

    private final SensorEventListener sensorListener;

    public final void destroy() {
        MotionLog.verbose("MotionSensorManager", "destroy ...... ");
        // Without a sensor argument, unregisterListener removes the listener from every sensor at
        // once, including the type-9 sensor.
        this.sensorManager.unregisterListener(this.sensorListener);
        this.sensorManager = null;
        this.registeredMotionTypes.clear();
        this.registeredMotionTypes = null;
        this.listeners.clear();
        this.listeners = null;
        this.registeredSensorTypes.clear();
        this.registeredSensorTypes = null;
        this.sensorMap.clear();
        this.sensorMap = null;
        this.sensorsMaps.clear();
        this.sensorsMaps = null;
        this.context = null;
    }

    public final void init() {
        // Passing -1 requests every sensor on the device. processRegisterMotion checks support
        // against this index, so a registration before init rejects every motion that needs a
        // sensor.
        List<Sensor> sensorList = this.sensorManager.getSensorList(-1);
        int size = sensorList.size();
        for (int i = 0; i < size; i++) {
            this.sensorMap.put(sensorList.get(i).getType(), sensorList.get(i));
        }
        // Each map is keyed by the motion type its kind yields, so kinds 1, 0, 3, 4, 5, 6, 2 and 7
        // land under 100, 200, 300, 400, 500, 600, 800 and 1200.
        MotionSensorsMap motionSensorsMap = new MotionSensorsMap(0);
        this.sensorsMaps.put(motionSensorsMap.getMotionType(), motionSensorsMap);
        MotionSensorsMap motionSensorsMap2 = new MotionSensorsMap(1);
        this.sensorsMaps.put(motionSensorsMap2.getMotionType(), motionSensorsMap2);
        MotionSensorsMap motionSensorsMap3 = new MotionSensorsMap(3);
        this.sensorsMaps.put(motionSensorsMap3.getMotionType(), motionSensorsMap3);
        MotionSensorsMap motionSensorsMap4 = new MotionSensorsMap(4);
        this.sensorsMaps.put(motionSensorsMap4.getMotionType(), motionSensorsMap4);
        MotionSensorsMap motionSensorsMap5 = new MotionSensorsMap(5);
        this.sensorsMaps.put(motionSensorsMap5.getMotionType(), motionSensorsMap5);
        MotionSensorsMap motionSensorsMap6 = new MotionSensorsMap(6);
        this.sensorsMaps.put(motionSensorsMap6.getMotionType(), motionSensorsMap6);
        MotionSensorsMap motionSensorsMap7 = new MotionSensorsMap(2);
        this.sensorsMaps.put(motionSensorsMap7.getMotionType(), motionSensorsMap7);
        MotionSensorsMap motionSensorsMap8 = new MotionSensorsMap(7);
        this.sensorsMaps.put(motionSensorsMap8.getMotionType(), motionSensorsMap8);
        // Resets the cached readings to the same values used after a full unregister.
        for (int i = 0; i < 3; i++) {
            this.accelValues[i] = 0.0f;
            this.gyroValues[i] = 0.0f;
        }
        this.proximityValue = 100.0f;
        this.lightValue = 0.0f;
    }

    /**
     * Prepares empty collections and the listener, but registers nothing and leaves the sensor
     * index empty until init runs.
     */
    public MotionSensorManager(Context context) {
        this.motionData = new float[7];
        this.accelValues = new float[3];
        this.gyroValues = new float[3];
        this.proximityValue = 100.0f;
        this.lightValue = 0.0f;
        this.accelEventCount = 0;
        this.stableFlag = true;
        this.vsoFlag = true;
        this.sensorListener = new MotionSensorListener(this);
        this.context = context;
        this.sensorMap = new SparseArray();
        this.registeredSensorTypes = new ArrayList(10);
        this.registeredMotionTypes = new ArrayList(10);
        this.sensorsMaps = new SparseArray(10);
        this.listeners = new ArrayList(10);
        this.sensorManager = (SensorManager) this.context.getSystemService("sensor");
    }

    /**
     * Removes one occurrence of the motion type and releases the sensors that no remaining motion
     * needs. If the list becomes empty, every sensor is dropped and the caches reset at once.
     * Otherwise each mapped sensor is checked against the remaining motions: unregistering 100
     * while 300 is active keeps all three sensors, while unregistering 800 with only 200 left
     * releases proximity and light but keeps the accelerometer.
     */
    public final void processUnregisterMotion(int motionType) {
        MotionLog.verbose("MotionSensorManager", "processUnregisterMotion motionType: " + motionType);
        StringBuilder sb = new StringBuilder();
        sb.append("processUnregisterMotion mRegisterMotionTypeList.size(): ");
        sb.append(this.registeredMotionTypes.size());
        MotionLog.verbose("MotionSensorManager", sb.toString());
        // Integer.valueOf selects remove(Object), which deletes the first matching entry; passing
        // the int would remove by index instead. A type that was never registered leaves the list
        // unchanged.
        this.registeredMotionTypes.remove(Integer.valueOf(motionType));
        MotionLog.verbose("MotionSensorManager", "unregisterSensor mRegisterMotionTypeList.size(): " + this.registeredMotionTypes.size());
        if (this.registeredMotionTypes.size() == 0) {
            this.registeredSensorTypes.clear();
            this.sensorManager.unregisterListener(this.sensorListener);
            MotionLog.verbose("MotionSensorManager",
                    StringHelpers.builder("unregisterVirtualSensor mIsVSOFlag: ").append(this.vsoFlag).toString());
            // Setting the flag back lets the next registration add the type-9 sensor again.
            if (!this.vsoFlag) {
                List<Sensor> sensorList = this.sensorManager.getSensorList(9);
                if (sensorList != null && sensorList.size() > 0) {
                    this.vsoFlag = true;
                    this.sensorManager.unregisterListener(this.sensorListener, sensorList.get(0));
                }
            }
            for (int i = 0; i < 3; i++) {
                this.accelValues[i] = 0.0f;
                this.gyroValues[i] = 0.0f;
            }
            this.proximityValue = 100.0f;
            this.lightValue = 0.0f;
            return;
        }
        // This is reached only while other motions remain active.
        ArrayList mapSensors = getMapSensors(motionType);
        if (mapSensors == null) {
            MotionLog.error("MotionSensorManager", "unregisterSensor getMapSensors(" + motionType + ") is null");
            return;
        }
        MotionLog.verbose("MotionSensorManager", "unregisterSensor motionType: " + motionType + "-mapSensors.size(): " + mapSensors.size());
        int size = mapSensors.size();
        for (int sensorIndex = 0; sensorIndex < size; sensorIndex++) {
            Integer sensorType = (Integer) mapSensors.get(sensorIndex);
            int motionCount = this.registeredMotionTypes.size();
            int motionIndex = 0;
            boolean isMultiRegister;
            // A sensor stays registered while another registered motion still needs it
            while (true) {
                if (motionIndex >= motionCount) {
                    isMultiRegister = false;
                    break;
                }
                ArrayList otherMapSensors = getMapSensors(((Integer) this.registeredMotionTypes.get(motionIndex)).intValue());
                if (otherMapSensors != null && otherMapSensors.contains(sensorType)) {
                    isMultiRegister = true;
                    break;
                }
                motionIndex++;
            }
            if (!isMultiRegister) {
                MotionLog.verbose("MotionSensorManager", "unregisterSensor motionType: " + motionType + " isMutiRegister false");
                Sensor sensor = (Sensor) this.sensorMap.get(sensorType.intValue());
                this.sensorManager.unregisterListener(this.sensorListener, sensor);
                this.registeredSensorTypes.remove(sensorType);
                int intValue = sensorType.intValue();
                if (intValue != 1) {
                    if (intValue != 4) {
                        if (intValue == 5) {
                            this.lightValue = 0.0f;
                        } else if (intValue == 8) {
                            // A released proximity sensor reads 0, unlike the 100 used at init and
                            // after a full unregister.
                            this.proximityValue = 0.0f;
                        }
                    } else {
                        for (int i = 0; i < 3; i++) {
                            this.gyroValues[i] = 0.0f;
                        }
                    }
                } else {
                    for (int i = 0; i < 3; i++) {
                        this.accelValues[i] = 0.0f;
                    }
                }
            }
        }
        // If the remaining motions need no sensors, the type-9 sensor is released as well.
        if (this.registeredSensorTypes.size() == 0) {
            MotionLog.verbose("MotionSensorManager",
                    StringHelpers.builder("unregisterVirtualSensor mIsVSOFlag: ").append(this.vsoFlag).toString());
            if (!this.vsoFlag) {
                List<Sensor> sensorList = this.sensorManager.getSensorList(9);
                if (sensorList != null && sensorList.size() > 0) {
                    this.vsoFlag = true;
                    this.sensorManager.unregisterListener(this.sensorListener, sensorList.get(0));
                }
            }
        }
    }

    /**
     * Listeners are called in the order they were added; a listener added twice receives each
     * dispatch twice.
     */
    public final void addListener(MotionDataListener motionDataListener) {
        this.listeners.add(motionDataListener);
    }

    /**
     * Never returns null: an unknown motion type yields a new empty list, so that motion passes
     * the support check with no sensors to register.
     */
    private ArrayList getMapSensors(int motionType) {
        MapSensorsProvider mapSensorsProvider = (MapSensorsProvider) this.sensorsMaps.get(motionType);
        return mapSensorsProvider != null ? mapSensorsProvider.getMapSensorList() : new ArrayList();
    }

    /**
     * Accepts the motion only if every mapped sensor exists in the index built by init; otherwise
     * it logs and returns without recording the type. An accepted type is appended even if it is
     * already present. Each sensor not yet registered is then registered once, so a sensor shared
     * by several motions has a single system registration.
     */
    public final void processRegisterMotion(int motionType) {
        int supported;
        MotionLog.verbose("MotionSensorManager", "processRegisterMotion motionType: " + motionType);
        MotionLog.verbose("MotionSensorManager", "processRegisterMotion mRegisterMotionTypeList.size(): " + this.registeredMotionTypes.size());
        MotionLog.verbose("MotionSensorManager", "isMotionSupported motionType: " + motionType);
        ArrayList mapSensors = getMapSensors(motionType);
        if (mapSensors != null) {
            int size = mapSensors.size();
            int sensorIndex = 0;
            while (true) {
                if (sensorIndex >= size) {
                    MotionLog.verbose("MotionSensorManager", "isMotionSupported motionType: " + motionType + " supported. ");
                    supported = 1;
                    break;
                }
                Integer sensorType = (Integer) mapSensors.get(sensorIndex);
                boolean sensorExists;
                if (this.sensorMap.get(sensorType.intValue()) == null) {
                    MotionLog.error("MotionSensorManager", "isSensorExists sensor: " + sensorType + " not exists.");
                    sensorExists = false;
                } else {
                    sensorExists = true;
                }
                if (!sensorExists) {
                    supported = 0;
                    break;
                }
                sensorIndex++;
            }
        } else {
            MotionLog.error("MotionSensorManager", "isMotionSupported getMapSensors(" + motionType + ") is null");
            supported = 0;
        }
        if (supported == 0) {
            MotionLog.error("MotionSensorManager", "processRegisterMotion motionType: " + motionType + " not supported. ");
            return;
        }
        this.registeredMotionTypes.add(Integer.valueOf(motionType));
        ArrayList mapSensors2 = getMapSensors(motionType);
        if (mapSensors2 == null) {
            MotionLog.error("MotionSensorManager", "registerSensor getMapSensors(" + motionType + ") is null");
            return;
        }
        int size2 = mapSensors2.size();
        for (int sensorIndex = 0; sensorIndex < size2; sensorIndex++) {
            Integer sensorType = (Integer) mapSensors2.get(sensorIndex);
            if (this.registeredSensorTypes.contains(sensorType)) {
                MotionLog.verbose("MotionSensorManager", "registerSensor mRegisterSensorTypeList already contains sensorType: " + sensorType);
            } else {
                this.registeredSensorTypes.add(sensorType);
                // A new accelerometer registration restarts the warm-up, which suppresses dispatch
                // for the next ten accelerometer events.
                if (sensorType.intValue() == 1) {
                    this.stableFlag = true;
                    this.accelEventCount = 0;
                }
                MotionLog.verbose("MotionSensorManager", "registerSensor sensorType: " + sensorType);
                // Light uses delay code 2 (SENSOR_DELAY_UI), and every other sensor uses code 0
                // (SENSOR_DELAY_FASTEST).
                int samplingDelay = 0;
                if (sensorType.intValue() == 5) {
                    samplingDelay = 2;
                }
                this.sensorManager.registerListener(this.sensorListener, (Sensor) this.sensorMap.get(sensorType.intValue()), samplingDelay);
            }
        }
        MotionLog.verbose("MotionSensorManager",
                StringHelpers.builder("registerVirtualSensor mIsVSOFlag: ").append(this.vsoFlag).toString());
        // The type-9 sensor is registered with the first accepted motion only, because later
        // registrations see the flag cleared. If the device has no type-9 sensor, the flag stays
        // set and the lookup repeats on each registration.
        if (this.vsoFlag) {
            List<Sensor> sensorList = this.sensorManager.getSensorList(9);
            if (sensorList != null && sensorList.size() > 0) {
                this.vsoFlag = false;
                this.sensorManager.registerListener(this.sensorListener, sensorList.get(0), 0);
            }
        }
    }

    /**
     * Copies the first three entries, so both arrays need at least three.
     */
    private static void copyXyz(float[] target, float[] source) {
        target[0] = source[0];
        target[1] = source[1];
        target[2] = source[2];
    }

    /**
     * Maps the event code from MotionSensorListener (1 gyroscope, 2 accelerometer, 4 light) to the
     * motion types that consume it and fills the shared buffer per type. Code 1 gives 100, 300 and
     * 600 accelerometer xyz, gyroscope xyz and proximity. Code 2 gives 200, 400 and 500
     * accelerometer xyz, and gives 800 those plus proximity and light. Code 4 gives 1200
     * accelerometer xyz and light.
     */
    protected final void dispatchMotionData(int type) {
        boolean matched;
        // Returns early for callbacks that arrive after destroy, which nulls the list.
        if (this.registeredMotionTypes == null) {
            return;
        }
        int size = this.registeredMotionTypes.size();
        for (int i = 0; i < size; i++) {
            int motionType = ((Integer) this.registeredMotionTypes.get(i)).intValue();
            if (type == 1) {
                if (motionType == 100 || motionType == 300 || motionType == 600) {
                    copyXyz(this.motionData, this.accelValues);
                    this.motionData[3] = this.gyroValues[0];
                    this.motionData[4] = this.gyroValues[1];
                    this.motionData[5] = this.gyroValues[2];
                    this.motionData[6] = this.proximityValue;
                    matched = true;
                } else {
                    matched = false;
                }
            } else if (type != 2) {
                if (type != 4) {
                    matched = false;
                } else if (motionType == 1200) {
                    copyXyz(this.motionData, this.accelValues);
                    this.motionData[3] = this.lightValue;
                    matched = true;
                } else {
                    matched = false;
                }
            } else if (motionType == 200 || motionType == 400 || motionType == 500) {
                copyXyz(this.motionData, this.accelValues);
                matched = true;
            } else if (motionType == 800) {
                copyXyz(this.motionData, this.accelValues);
                this.motionData[3] = this.proximityValue;
                this.motionData[4] = this.lightValue;
                matched = true;
            } else {
                matched = false;
            }
            // Each matched motion overwrites the buffer before its listeners run, so a listener
            // that keeps the array sees it change on the next match.
            if (matched) {
                float[] data = this.motionData;
                if (!(this.listeners == null || data == null)) {
                    int listenerCount = this.listeners.size();
                    for (int listenerIndex = 0; listenerIndex < listenerCount; listenerIndex++) {
                        ((MotionDataListener) this.listeners.get(listenerIndex)).onMotionData(motionType, data);
                    }
                }
            }
        }
    }

    // The flag stays set for the first accelerometer events after registration
    protected final boolean checkStable() {
        // Trace: after registration the count is 0. Events 1 to 10 leave the flag set and return
        // true. The eleventh makes the count 11, clears the flag and returns false, so that event
        // is the first one dispatched. Once the flag is clear, the count stops advancing until the
        // accelerometer is registered again.
        if (this.stableFlag) {
            this.accelEventCount++;
            if (this.accelEventCount > 10) {
                this.stableFlag = false;
            }
        }
        return this.stableFlag;
    }

    /**
     * Returns the live arrays rather than copies, so MotionSensorListener writes straight into the
     * manager's cache.
     */
    static float[] getAccelValues(MotionSensorManager motionSensorManager) {
        return motionSensorManager.accelValues;
    }

    static float[] getGyroValues(MotionSensorManager motionSensorManager) {
        return motionSensorManager.gyroValues;
    }

    static boolean getStableFlag(MotionSensorManager motionSensorManager) {
        return motionSensorManager.stableFlag;
    }

    /**
     * These package-level setters let MotionSensorListener reach private fields.
     */
    static void setLightValue(MotionSensorManager motionSensorManager, float value) {
        motionSensorManager.lightValue = value;
    }

    static void setProximityValue(MotionSensorManager motionSensorManager, float value) {
        motionSensorManager.proximityValue = value;
    }
}
