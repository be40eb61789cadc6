/*
 * Recognises gestures in software. Sensor samples arrive through SensorDataAdapter into
 * processMotionData, which passes them by motion type to a native recogniser in MotionRecognition
 * and turns a non-zero result into a HuaweiMotionEvent for the listener. init creates the
 * MotionSensorManager and attaches the adapter. registerMotion starts sensor delivery for one
 * motion type, and unregisterMotion stops it and also calls native_cancel_motion_reco for that
 * type. sensorRecognizer exists only between init and destroy, so registerMotion, unregisterMotion
 * and destroy depend on init having run first.
 */
package com.huawei.motionservice;

import android.content.Context;

import com.huawei.motionservice.common.HuaweiMotionEvent;
import com.huawei.motionservice.common.HuaweiMotionRequest;

import motiondetect.MotionDetector;
import welrotia.MotionDetectListener;
import motion.sensor.MotionDataListener;
import motion.sensor.MotionSensorManager;
import motion.util.MotionLog;

public final class MotionRecoPlugin implements MotionDetector {
    private static final String TAG = "MotionReco";

    private static final String RECO_TAG = "MotionRecognition";

    /**
     * Receives recognised events. It is null before init and after destroy, when results are still
     * computed but not reported.
     */
    private MotionDetectListener mMotionListener = null;

    private MotionSensorManager sensorRecognizer = null;

    /**
     * Created with this plugin and attached to the sensor manager in init, this is how samples
     * reach processMotionData.
     */
    private MotionDataListener sensorListener = new SensorDataAdapter(this);

    /**
     * Stops the sensor feed before cancelling the native recogniser, and returns true whatever
     * either call does.
     */
    @Override
    public final boolean unregisterMotion(HuaweiMotionRequest mMotionRequest) {
        MotionLog.info(TAG, "unregisterMotion() processUnregisterMotion ");
        int motionType = mMotionRequest.getMotionType();
        MotionLog.verbose(TAG, "processUnregisterMotion motionType: " + motionType);
        sensorRecognizer.processUnregisterMotion(motionType);
        MotionLog.verbose(TAG, "processUnregisterMotion after stop listen sensor");
        MotionRecognition.native_cancel_motion_reco(motionType);
        MotionLog.verbose(TAG, "processUnregisterMotion after cancel func lib");
        return true;
    }

    /**
     * Reads a fixed layout from pValue for each motion type and runs one native recogniser on it.
     * pValue must hold at least 3 values for types 500, 200 and 400, 6 for 600, 7 for 100 and 300,
     * 5 for 800 and 4 for 1200. Types outside the switch call no recogniser.
     */
    protected final void processMotionData(int motionType, float[] pValue) {
        MotionLog.verbose(TAG, "motionReco motionType: " + motionType);
        int result = -1;
        switch (motionType) {
            case 500: {
                float pAcc0 = pValue[0];
                float pAcc1 = pValue[1];
                float pAcc2 = pValue[2];
                // Tap recognition always receives 0 for pSen.
                int pSen = 0;
                MotionLog.verbose(RECO_TAG, "tapMotionReco before res pAcc0: " + pAcc0 +
                        "  pAcc1: " + pAcc1 + "  pAcc2: " + pAcc2);
                result = MotionRecognition.native_tap_motion_reco(pAcc0, pAcc1, pAcc2, pSen);
                MotionLog.verbose(RECO_TAG, "tapMotionReco after res: " + result);
                break;
            }
            case 200: {
                float pAcc0 = pValue[0];
                float pAcc1 = pValue[1];
                float pAcc2 = pValue[2];
                MotionLog.verbose(RECO_TAG, "flipMotionReco before pAcc0: " + pAcc0 +
                        "  pAcc1: " + pAcc1 + "  pAcc2: " + pAcc2);
                result = MotionRecognition.native_flip_motion_reco(pAcc0, pAcc1, pAcc2);
                MotionLog.verbose(RECO_TAG, "flipMotionReco after res: " + result);
                break;
            }
            case 600: {
                float pAcc0 = pValue[0];
                float pAcc1 = pValue[1];
                float pAcc2 = pValue[2];
                float pGyro0 = pValue[3];
                float pGyro1 = pValue[4];
                float pGyro2 = pValue[5];
                MotionLog.verbose(RECO_TAG, "tiltMotionReco before res pAcc0: " + pAcc0 +
                        "  pAcc1: " + pAcc1 + "  pAcc2: " + pAcc2);
                MotionLog.verbose(RECO_TAG, "tiltMotionReco before pGyro0: " + pGyro0 +
                        "  pGyro1: " + pGyro1 + "  pGyro2: " + pGyro2);
                result = MotionRecognition.native_tilt_motion_reco(pAcc0, pAcc1, pAcc2, pGyro0, pGyro1, pGyro2);
                MotionLog.verbose(RECO_TAG, "tiltMotionReco after res: " + result);
                break;
            }
            case 100: {
                float pAcc0 = pValue[0];
                float pAcc1 = pValue[1];
                float pAcc2 = pValue[2];
                float pGyro0 = pValue[3];
                float pGyro1 = pValue[4];
                float pGyro2 = pValue[5];
                // The seventh value is a pickup flag and is truncated to int before the call.
                int flagPickupUp = (int) pValue[6];
                MotionLog.verbose(RECO_TAG, "pickupMotionReco before pAcc0: " + pAcc0 +
                        "  pAcc1: " + pAcc1 + "  pAcc2: " + pAcc2);
                MotionLog.verbose(RECO_TAG, "pickupMotionReco before pGyro0: " + pGyro0 +
                        "  pGyro1: " + pGyro1 + "  pGyro2: " + pGyro2);
                result = MotionRecognition.native_pickup_motion_reco(pAcc0, pAcc1, pAcc2, pGyro0,
                        pGyro1, pGyro2, flagPickupUp);
                MotionLog.verbose(RECO_TAG, "pickupMotionReco after res: " + result);
                break;
            }
            case 400: {
                float pAcc0 = pValue[0];
                float pAcc1 = pValue[1];
                float pAcc2 = pValue[2];
                // Shake recognition, like tap, always receives 0 for pSen.
                int pSen = 0;
                MotionLog.verbose(RECO_TAG, "shakeMotionReco before res pAcc0: " + pAcc0 +
                        "  pAcc1: " + pAcc1 + "  pAcc2: " + pAcc2);
                result = MotionRecognition.native_shake_motion_reco(pAcc0, pAcc1, pAcc2, pSen);
                MotionLog.verbose(RECO_TAG, "shakeMotionReco after res: " + result);
                break;
            }
            case 300: {
                float pAcc0 = pValue[0];
                float pAcc1 = pValue[1];
                float pAcc2 = pValue[2];
                float pGyro0 = pValue[3];
                float pGyro1 = pValue[4];
                float pGyro2 = pValue[5];
                float pPro = pValue[6];
                // The light argument is always 0 here; only proximity, at index 6, comes from the
                // sample.
                int pLight = 0;
                MotionLog.verbose(RECO_TAG, "proximityMotionReco before res pAcc0: " + pAcc0 +
                        "  pAcc1: " + pAcc1 + "  pAcc2: " + pAcc2);
                MotionLog.verbose(RECO_TAG, "proximityMotionReco before pGyro0: " + pGyro0 +
                        "  pGyro1: " + pGyro1 + "  pGyro2: " + pGyro2 + " pPro: " + pPro);
                result = MotionRecognition.native_proximity_motion_reco(pAcc0, pAcc1, pAcc2,
                        pGyro0, pGyro1, pGyro2, pPro, pLight);
                MotionLog.verbose(RECO_TAG, "proximityMotionReco after res: " + result);
                break;
            }
            // Pocket recognition uses orientation instead of acceleration, followed by proximity
            // and light.
            case 800: {
                float pOri0 = pValue[0];
                float pOri1 = pValue[1];
                float pOri2 = pValue[2];
                float pPro = pValue[3];
                float pLight = pValue[4];
                MotionLog.verbose(RECO_TAG, "pocketMotionReco before res pOri0: " + pOri0 +
                        "  pOri1: " + pOri1 + "  pOri2: " + pOri2);
                MotionLog.verbose(RECO_TAG, "pocketMotionReco before pPro: " + pPro + "  pLight: " + pLight);
                result = MotionRecognition.native_pocket_motion_reco(pOri0, pOri1, pOri2, pPro, pLight);
                MotionLog.verbose(RECO_TAG, "pocketMotionReco after res: " + result);
                break;
            }
            case 1200: {
                float pAcc0 = pValue[0];
                float pAcc1 = pValue[1];
                float pAcc2 = pValue[2];
                float pLight = pValue[3];
                // Wave recognition also takes the wall-clock time in milliseconds as a double,
                // read when the sample is processed rather than supplied with it.
                double pTime = System.currentTimeMillis();
                MotionLog.verbose(RECO_TAG, "waveLightMotionReco before res pAcc0: " + pAcc0 +
                        "  pAcc1: " + pAcc1 + "  pAcc2: " + pAcc2);
                MotionLog.verbose(RECO_TAG, "waveLightMotionReco before pLight: " + pLight + " pTime: " + pTime);
                result = MotionRecognition.native_wave_light_motion_reco(pAcc0, pAcc1, pAcc2, pLight, pTime);
                MotionLog.verbose(RECO_TAG, "waveLightMotionReco after res: " + result);
                break;
            }
        }

        // A zero result produces no event.
        if (result == 0) {
            return;
        }

        if (mMotionListener != null) {
            HuaweiMotionEvent hwMotion = new HuaweiMotionEvent();
            int flags = 0;
            if (result != 0) {
                // Converts results to flags. Flip maps 1 to 4 and 2 to 3. Tilt keeps 1 and 2, and
                // pocket keeps 1, 2 and 3, unchanged. Every other type or result leaves flags at
                // 0.
                switch (motionType) {
                    case 200:
                        if (result == 1) {
                            flags = 4;
                        } else if (result == 2) {
                            flags = 3;
                        }
                        break;
                    case 600:
                        if (result == 1) {
                            flags = 1;
                        } else if (result == 2) {
                            flags = 2;
                        }
                        break;
                    case 800:
                        if (result == 1) {
                            flags = 1;
                        } else if (result == 2) {
                            flags = 2;
                        } else if (result == 3) {
                            flags = 3;
                        }
                        break;
                    default:
                        break;
                }
            }

            hwMotion.setType(motionType);
            // Every event from this plugin carries source 1.
            hwMotion.setSource(1);
            hwMotion.setFlags(flags);
            // Pocket events are reported only with flag 1: results 2 and 3 are mapped above but
            // dropped here.
            if (hwMotion.getType() == 800 &&
                    hwMotion.getFlags() != 1) {
                return;
            }

            MotionLog.info(TAG,
                    "motionReco getMotionType: " + motionType + " getMotionDircetion: " + hwMotion.getFlags());
            mMotionListener.onMotionEvent(hwMotion);
        }
    }

    /**
     * The listener and the adapter are both in place before sensorRecognizer.init() runs.
     */
    @Override
    public void init(Context context, MotionDetectListener listener) {
        mMotionListener = listener;
        sensorRecognizer = new MotionSensorManager(context);
        sensorRecognizer.addListener(sensorListener);
        sensorRecognizer.init();
    }

    /**
     * Releases the sensor manager; after this, registerMotion and unregisterMotion need a new
     * init.
     */
    @Override
    public void destroy() {
        sensorRecognizer.destroy();
        sensorRecognizer = null;
        mMotionListener = null;
    }

    /**
     * Passes the full motion type to the sensor manager, without the rounding to a multiple of 100
     * that MotionDevice applies, and always returns true.
     */
    @Override
    public boolean registerMotion(HuaweiMotionRequest mMotionRequest) {
        MotionLog.info(TAG, "registerMotion() processRegisterMotion ");
        int motionType = mMotionRequest.getMotionType();
        sensorRecognizer.processRegisterMotion(motionType);
        return true;
    }
}
