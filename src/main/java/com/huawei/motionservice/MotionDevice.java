/*
 * Collects motion records from the external device manager, merges bursts of step events into one
 * cached event, and hands the result to the service listener. init stores the listener and fetches
 * the device manager. registerMotion subscribes deviceEventListener for a motion type rounded down
 * to a multiple of 100, and unregisterMotion removes that subscription. onMotionEvent caches the
 * first event and schedules a flush 500 ms later, and appends the MotionNum and motionLevel arrays
 * of any later event to that cache. onMotionEvent and destroy change the cached event only while
 * holding lockObject, and static package accessors expose the lock, the cache, the value lists and
 * parsing to helpers built from this instance.
 */
package com.huawei.motionservice;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;

import com.huawei.hwextdevice.HWExtDeviceEvent;
import com.huawei.hwextdevice.HWExtDeviceEventListener;
import com.huawei.hwextdevice.HWExtDeviceManager;
import com.huawei.hwextdevice.devices.HWExtMotion;
import com.huawei.motionservice.common.HuaweiMotionEvent;
import com.huawei.motionservice.common.HuaweiMotionRequest;

import motiondetect.MotionDetector;
import welrotia.MotionDetectListener;
import motion.util.MotionLog;

import java.util.ArrayList;
import java.util.List;

public final class MotionDevice implements MotionDetector {
    private static final String TAG = "MotionDevice";

    /**
     * The StartTime gap below which the current event's first MotionNum and motionLevel entries
     * are added to the cached event's last entries: a gap of 59999 merges, and a gap of 60000
     * appends.
     */
    private static final int MIN_MINUTE_INTERVAL = 60000;

    /**
     * The value that device value index 1 must hold for records to start at MOTION_LENGTH instead
     * of index 4.
     */
    private static final int STEP_EVENT_HAS_VALUES = 1;

    /**
     * The index of the first record value when index 1 equals STEP_EVENT_HAS_VALUES.
     */
    private static final int MOTION_LENGTH = 15;

    /**
     * The value at device index 7 that selects three-value records starting at index 4.
     */
    private static final int MOTION_STEP_NUM = 1001;

    private Context mContext = null;

    private MotionDetectListener mMotionListener = null;

    private HWExtDeviceManager mHWExtDeviceMgr = null;

    /**
     * The event being built for the current 500 ms window, or null when no window is open. It is
     * guarded by lockObject.
     */
    private HuaweiMotionEvent mCacheStepEvent = null;

    private Object lockObject = new Object();

    private ArrayList mValues = new ArrayList(1);

    /**
     * A Handler built with no arguments binds to the constructing thread's Looper, so the delayed
     * flush runs on that thread.
     */
    private Handler mHandler = new Handler();

    /**
     * parseDeviceValues clears all three lists before each parse, so they hold only the latest
     * event's records.
     */
    private ArrayList mSecondValue = new ArrayList(10);

    private ArrayList mFirstValue = new ArrayList(10);

    private ArrayList mThirdValue = new ArrayList(10);

    /**
     * Turns a null bundle, a missing key or a failing read into an empty array, so callers test
     * length instead of null.
     */
    private int[] getStepOrStateValues(Bundle bundle, String keyValue) {
        int[] values = null;
        if (bundle == null) {
            return new int[0];
        }

        try {
            values = bundle.getIntArray(keyValue);
        } catch (IndexOutOfBoundsException e) {
            MotionLog.error(TAG, "getStepOrStateValues IndexOutOfBoundsException");
        } catch (Exception e) {
            MotionLog.error(TAG, "getStepOrStateValues Exception = " + e.getClass());
        }

        if (values == null) {
            return new int[0];
        }

        return values;
    }

    /**
     * Returns 0 when the bundle is null, when StartTime is not positive or when reading it fails.
     * Two events without a StartTime therefore differ by 0 and count as the same minute.
     */
    private long getTimeValues(Bundle bundle) {
        if (bundle == null) {
            return 0;
        }

        try {
            long timeValues = bundle.getLong("StartTime");
            if (timeValues > 0) {
                return timeValues;
            }
        } catch (Exception e) {
            MotionLog.error(TAG, "getTimeValues" + e.getClass());
        }
        return 0;
    }

    /**
     * Rebuilds the cached motionLevel array as the cached levels followed by the new ones. When
     * isSameMinute is set, the first new level is added into the last cached slot instead of
     * taking its own slot. Example: cached [2,6] and new [1,3] give [2,7,3] in the same minute,
     * and [2,6,1,3] otherwise. The minute decision comes from the MotionNum timing, not from these
     * arrays.
     */
    private void inOneMinuteLevelValues(int[] motionLevelValues, int[] recodeLevelValues,
                                        boolean isSameMinute) {
        // Any exception, such as an empty array on either side in the same-minute case, is logged,
        // and the cached levels stay as they were.
        try {
            int[] motionLevels;
            if (isSameMinute) {
                motionLevels =
                        new int[recodeLevelValues.length + motionLevelValues.length - 1];
            } else {
                motionLevels =
                        new int[recodeLevelValues.length + motionLevelValues.length];
            }

            int index = 0;
            int i = 0;
            while (i < recodeLevelValues.length && index < motionLevels.length) {
                motionLevels[index] = recodeLevelValues[i];
                index++;
                i++;
            }

            int recodeLength = 0;
            if (isSameMinute) {
                recodeLength = index - 1;
                motionLevels[recodeLength] += motionLevelValues[0];
                i = 1;
            } else {
                i = 0;
            }

            for (; i < motionLevelValues.length && index < motionLevels.length; ) {
                motionLevels[index] = motionLevelValues[i];
                index++;
                i++;
            }

            // Writing the merged array back into the cached event's extras is what the later flush
            // sends.
            Bundle extras = mCacheStepEvent.getExtras();
            extras.putIntArray("motionLevel", motionLevels);
            mCacheStepEvent.setExtras(extras);
        } catch (Exception e) {
            MotionLog.error(TAG, "inOneMinuteLevelValues" + e.getClass());
        }
    }

    /**
     * Applies the same merge as inOneMinuteLevelValues to MotionNum, and also decides the minute.
     * The current event counts as the same minute when its StartTime is less than
     * MIN_MINUTE_INTERVAL after the cached one, and an earlier current event gives a negative gap
     * that also counts. Example: StartTimes 120000 and 150000 differ by 30000, so cached [4,9] and
     * current [2,5] become [4,11,5]. The returned flag is reused for motionLevel.
     */
    private boolean updateSameMinuteValues(int[] motionNumValues,
                                           int[] recodeMotionNumValues, HuaweiMotionEvent curStepEvent) {
        long curLongTime = getTimeValues(curStepEvent.getExtras());
        long recodeLongTime = getTimeValues(mCacheStepEvent.getExtras());
        MotionLog.info(TAG,
                "MotionDevice updateStepMotionEvent: " + System.currentTimeMillis());
        boolean isSameMinute = false;
        if (curLongTime - recodeLongTime < MIN_MINUTE_INTERVAL) {
            isSameMinute = true;
        }
        try {
            MotionLog.info(TAG, "time: " + (curLongTime - recodeLongTime));
            int[] motionNums;
            if (isSameMinute) {
                motionNums =
                        new int[recodeMotionNumValues.length + motionNumValues.length - 1];
            } else {
                motionNums =
                        new int[recodeMotionNumValues.length + motionNumValues.length];
            }

            int index = 0;
            int i = 0;
            while (i < recodeMotionNumValues.length && index < motionNums.length) {
                motionNums[index] = recodeMotionNumValues[i];
                index++;
                i++;
            }

            int recodeLength = 0;
            if (isSameMinute) {
                recodeLength = index - 1;
                motionNums[recodeLength] += motionNumValues[0];
                i = 1;
            } else {
                i = 0;
            }

            for (; i < motionNumValues.length && index < motionNums.length; ) {
                motionNums[index] = motionNumValues[i];
                index++;
                i++;
            }

            Bundle extras = mCacheStepEvent.getExtras();
            extras.putIntArray("MotionNum", motionNums);
            mCacheStepEvent.setExtras(extras);
        } catch (Exception e) {
            MotionLog.error(TAG,
                    "MotionDevice updateStepMotionEvent exception: " + e.getClass());
        }

        return isSameMinute;
    }

    /**
     * The same instance is passed to both registerDeviceListener and unregisterDeviceListener.
     */
    private HWExtDeviceEventListener deviceEventListener = new MotionDeviceListener(this);

    /**
     * Splits the event's float values into integer lists, truncating each value toward zero. Index
     * 1 is checked first: if it equals STEP_EVENT_HAS_VALUES, triples are read from index 15.
     * Otherwise, if index 7 equals MOTION_STEP_NUM, triples are read from index 4. In any other
     * case, back-to-back pairs are read from index 4, and mThirdValue stays empty.
     */
    private void parseDeviceValues(HWExtDeviceEvent hwExtDeviceEvent) {
        if (hwExtDeviceEvent == null) {
            MotionLog.error(TAG, "hwExtDeviceEvent is null so return");
            return;
        }

        int mlength = hwExtDeviceEvent.getDeviceValuesLen();
        // A null event returns before this point, so the lists keep the previous event's values;
        // any other event replaces them.
        mSecondValue.clear();
        mFirstValue.clear();
        mThirdValue.clear();
        // Records of three values are laid out four floats apart
        if (hwExtDeviceEvent.getDeviceValues()[1] == STEP_EVENT_HAS_VALUES) {
            for (int i = MOTION_LENGTH; i < mlength; i++) {
                mFirstValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
                mSecondValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
                mThirdValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
            }
        } else if (hwExtDeviceEvent.getDeviceValues()[7] == MOTION_STEP_NUM) {
            for (int i = 4; i < mlength; i++) {
                mFirstValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
                mSecondValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
                mThirdValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
            }
        } else {
            for (int i = 4; i < mlength; ) {
                mFirstValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
                mSecondValue.add((int) hwExtDeviceEvent.getDeviceValues()[i++]);
            }
        }
    }

    /**
     * A null or empty list yields a one-element array holding 0, so callers always get at least
     * one element.
     */
    private int[] toIntArray(List<Integer> values) {
        int[] intArray;
        if (values != null && !values.isEmpty()) {
            intArray = values.stream().mapToInt(Integer::valueOf).toArray();
        } else {
            MotionLog.error(TAG, "list is null or isEmpty");
            intArray = new int[1];
        }
        return intArray;
    }

    /**
     * Handles each incoming step event. The first event of a window becomes the cache and
     * schedules clearCacheValuesRun in 500 ms. Events that arrive before that flush are merged
     * into the cache instead of being sent. If either event has null extras, the new event is
     * ignored.
     */
    private void onMotionEvent(HuaweiMotionEvent curStepEvent) {
        synchronized (lockObject) {
            boolean isSameMinute = false;
            if (mCacheStepEvent == null) {
                mCacheStepEvent = curStepEvent;
                mHandler.postDelayed(clearCacheValuesRun, 500);
                return;
            } else if (mCacheStepEvent.getExtras() == null || curStepEvent.getExtras() == null) {
                return;
            }

            int[] motionNumValues = getStepOrStateValues(curStepEvent.getExtras(), "MotionNum");
            int[] recodeMotionNumValues = getStepOrStateValues(mCacheStepEvent.getExtras(), "MotionNum");
            int[] motionLevelValues = getStepOrStateValues(curStepEvent.getExtras(), "motionLevel");
            int[] recodeLevelValues = getStepOrStateValues(mCacheStepEvent.getExtras(), "motionLevel");
            // Without MotionNum values on both sides, isSameMinute stays false, so the levels
            // below are appended rather than merged.
            if (recodeMotionNumValues.length > 0 && motionNumValues.length > 0) {
                isSameMinute = updateSameMinuteValues(motionNumValues, recodeMotionNumValues, curStepEvent);
            }

            inOneMinuteLevelValues(motionLevelValues, recodeLevelValues, isSameMinute);
        }
    }

    /**
     * Dispatches the merged event, then clears the cache so the next event starts a new 500 ms
     * window.
     */
    private Runnable clearCacheValuesRun = new StepEventNotifier(this);

    static MotionDetectListener getCallback(MotionDevice motionDevice) {
        return motionDevice.mMotionListener;
    }

    static Object getLock(MotionDevice motionDevice) {
        return motionDevice.lockObject;
    }

    /**
     * getCachedEvent and clearCachedEvent do not take lockObject themselves, so synchronizing on
     * the object from getLock is left to the caller.
     */
    static HuaweiMotionEvent getCachedEvent(MotionDevice motionDevice) {
        return motionDevice.mCacheStepEvent;
    }

    static void clearCachedEvent(MotionDevice motionDevice) {
        motionDevice.mCacheStepEvent = null;
    }

    static List<Integer> getFirstValues(MotionDevice motionDevice) {
        return motionDevice.mFirstValue;
    }

    static List<Integer> getSecondValues(MotionDevice motionDevice) {
        return motionDevice.mSecondValue;
    }

    static List<Integer> getThirdValues(MotionDevice motionDevice) {
        return motionDevice.mThirdValue;
    }

    static void parseDeviceValues(MotionDevice motionDevice, HWExtDeviceEvent hwExtDeviceEvent) {
        motionDevice.parseDeviceValues(hwExtDeviceEvent);
    }

    static int[] toIntArray(MotionDevice motionDevice, List<Integer> values) {
        return motionDevice.toIntArray(values);
    }

    static void onMotionEvent(MotionDevice motionDevice, HuaweiMotionEvent curStepEvent) {
        motionDevice.onMotionEvent(curStepEvent);
    }

    /**
     * registerMotion later relies on the mContext stored here to fetch the manager again after
     * destroy.
     */
    @Override
    public void init(Context context, MotionDetectListener listener) {
        MotionLog.info(TAG, "MotionDevice initEnginePlug ");
        mContext = context;
        mMotionListener = listener;
        mHWExtDeviceMgr = HWExtDeviceManager.getInstance(mContext);
    }

    @Override
    public void destroy() {
        MotionLog.info(TAG, "MotionDevice destroy recoEmpty: " + false);
        // A disposal failure is logged, and the manager reference is still cleared.
        if (mHWExtDeviceMgr != null) {
            try {
                mHWExtDeviceMgr.dispose();
            } catch (Exception e) {
                MotionLog.error(TAG, "destroy" + e.getClass());
            }
            mHWExtDeviceMgr = null;
        }
        // The pending flush is removed before the cache is dropped, so an event that is cached but
        // not yet sent is discarded rather than delivered after teardown.
        mHandler.removeCallbacks(clearCacheValuesRun);
        synchronized (lockObject) {
            mCacheStepEvent = null;
        }
        mMotionListener = null;
        if (mValues != null) {
            mValues.clear();
            mValues = null;
        }
    }

    /**
     * Rounds the motion type down to a multiple of 100 before subscribing: for example, both 1201
     * and 1203 subscribe with 1200. Returns false when no manager can be obtained.
     */
    @Override
    public boolean registerMotion(HuaweiMotionRequest request) {
        MotionLog.info(TAG, "MotionDevice registerMotion ");
        boolean registerRet = false;
        // destroy nulls the manager, so it is fetched again here from the context stored by init.
        if (mHWExtDeviceMgr == null) {
            mHWExtDeviceMgr = HWExtDeviceManager.getInstance(mContext);
        }
        int motionType = request.getMotionType() - request.getMotionType() % 100;
        HWExtMotion mHWExtMotion = new HWExtMotion(motionType);
        if (mHWExtDeviceMgr != null) {
            registerRet = mHWExtDeviceMgr.registerDeviceListener(deviceEventListener, mHWExtMotion);
        }
        return registerRet;
    }

    @Override
    public boolean unregisterMotion(HuaweiMotionRequest request) {
        MotionLog.info(TAG, "MotionDevice unregisterMotion ");
        boolean unregisterRet = false;
        // Unlike registerMotion, no manager is fetched here, so after destroy this returns false.
        if (mHWExtDeviceMgr != null) {
            int motionType = request.getMotionType() - request.getMotionType() % 100;
            HWExtMotion mHWExtMotion = new HWExtMotion(motionType);
            unregisterRet = mHWExtDeviceMgr.unregisterDeviceListener(deviceEventListener, mHWExtMotion);
        }

        return unregisterRet;
    }
}
