// Stand-in for the vendor motion sensor hub's manager (com.huawei.hwextdevice). There is no hub here: it records
// the listeners the app registers for each motion type, and deliverEvent hands an event to them, so a run can
// feed the hub.
package com.huawei.hwextdevice;

import android.content.Context;

import com.huawei.hwextdevice.devices.HWExtMotion;

import java.util.ArrayList;
import java.util.List;

public class HWExtDeviceManager {
    private static HWExtDeviceManager instance;

    private final Context device;
    private final List<HWExtDeviceEventListener> listeners = new ArrayList<>();
    private final List<Integer> types = new ArrayList<>();

    private HWExtDeviceManager(Context device) {
        this.device = device;
    }

    /** One hub per device: a new application (a new run of the app) gets a fresh hub. */
    public static synchronized HWExtDeviceManager getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (instance == null || instance.device != app) {
            instance = new HWExtDeviceManager(app);
        }
        return instance;
    }

    public synchronized boolean registerDeviceListener(HWExtDeviceEventListener listener, HWExtMotion motion) {
        if (listener == null || motion == null) {
            return false;
        }
        listeners.add(listener);
        types.add(motion.getHWExtDeviceSubType());
        return true;
    }

    public synchronized boolean unregisterDeviceListener(HWExtDeviceEventListener listener, HWExtMotion motion) {
        for (int i = 0; i < listeners.size(); i++) {
            if (listeners.get(i) == listener && types.get(i) == motion.getHWExtDeviceSubType()) {
                listeners.remove(i);
                types.remove(i);
                return true;
            }
        }
        return false;
    }

    public synchronized void dispose() {
        listeners.clear();
        types.clear();
    }

    /** The motion types (rounded to hundreds, as registered) that listeners are registered for. */
    public synchronized List<Integer> getRegisteredTypes() {
        return new ArrayList<>(types);
    }

    /**
     * The hub reports a motion: each listener registered for the motion's group of a hundred gets an event of
     * that sub-device type with these values. Returns how many listeners got it.
     */
    public int deliverEvent(int subDeviceType, float[] values) {
        List<HWExtDeviceEventListener> targets = new ArrayList<>();
        synchronized (this) {
            for (int i = 0; i < listeners.size(); i++) {
                if (types.get(i) == subDeviceType - subDeviceType % 100) {
                    targets.add(listeners.get(i));
                }
            }
        }
        for (HWExtDeviceEventListener listener : targets) {
            listener.onDeviceDataChanged(new HWExtDeviceEvent(subDeviceType, values));
        }
        return targets.size();
    }
}
