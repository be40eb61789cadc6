/*
 * Receives external-device events for a MotionDevice and turns each one into a HuaweiMotionEvent.
 * The first two device values become the event's source and flags. Type 1100 events must pass
 * extra checks, and are then parsed and given a Bundle with a start time and three int arrays
 * before MotionDevice.onMotionEvent receives them. All other types go straight to the device's
 * callback. The device's state is reached only through MotionDevice's static helpers.
 */
package com.huawei.motionservice;

import android.os.Bundle;

import com.huawei.hwextdevice.HWExtDeviceEvent;
import com.huawei.hwextdevice.HWExtDeviceEventListener;
import com.huawei.motionservice.common.HuaweiMotionEvent;

import motion.util.MotionLog;

final class MotionDeviceListener implements HWExtDeviceEventListener {
    final MotionDevice device;

    MotionDeviceListener(MotionDevice motionDevice) {
        this.device = motionDevice;
    }

    @Override
    public final void onDeviceDataChanged(HWExtDeviceEvent hwextDeviceEvent) {
        MotionLog.info("MotionDevice", "MotionDevice onDeviceDataChanged");
        // This guard lets later lines index the values and call the callback without further null
        // checks.
        if (hwextDeviceEvent == null || MotionDevice.getCallback(this.device) == null || hwextDeviceEvent.getDeviceValues() == null) {
            MotionLog.error("MotionDevice", "hwextDeviceEvent, mResultListener or getDeviceValues is null");
            return;
        }
        boolean isValid;
        HuaweiMotionEvent huaweiMotionEvent = new HuaweiMotionEvent();
        huaweiMotionEvent.setType(hwextDeviceEvent.getSubDeviceType());
        MotionLog.info("MotionDevice", "MotionDevice onDeviceDataChanged motionEvent.getMotionType:" + huaweiMotionEvent.getType());
        // Values 0 and 1 are read for every event type. The length check below applies only to
        // type 1100.
        huaweiMotionEvent.setSource((int) hwextDeviceEvent.getDeviceValues()[0]);
        huaweiMotionEvent.setFlags((int) hwextDeviceEvent.getDeviceValues()[1]);
        // A type 1100 event is kept only when more than four values arrived and its source is 1.
        // Otherwise it is logged and dropped, and nothing reaches the callback.
        if (huaweiMotionEvent.getType() == 1100) {
            if (hwextDeviceEvent.getDeviceValuesLen() <= 4) {
                MotionLog.info("MotionDevice", "MotionDevice onDeviceDataChanged failed: hwextDeviceEvent.getDeviceValuesLen <= 4");
                isValid = false;
            } else if (huaweiMotionEvent.getSource() == 1) {
                isValid = true;
            } else {
                MotionLog.info("MotionDevice", "MotionDevice onDeviceDataChanged failed: motionEvent.getMotionRecoResult() != 1:" + huaweiMotionEvent.getSource());
                isValid = false;
            }
            if (isValid) {
                // Parsing runs before the bundle is built because the three arrays below are read
                // back from the device through getFirstValues, getSecondValues and getThirdValues.
                MotionDevice.parseDeviceValues(this.device, hwextDeviceEvent);
                long startTime = 0;
                try {
                    // StartTime = values[2] * 100000000 + values[3] * 1000. For example, 17 and
                    // 12345 give 1700000000 + 12345000 = 1712345000.
                    long highPart = ((long) hwextDeviceEvent.getDeviceValues()[2]) * 100000000L;
                    startTime = ((long) hwextDeviceEvent.getDeviceValues()[3]) * 1000L + highPart;
                } catch (NumberFormatException e) {
                    MotionLog.error("MotionDevice", "parse start time error");
                }
                Bundle bundle = new Bundle();
                bundle.putLong("StartTime", startTime);
                // The key names do not follow value order: "motionType" holds the second values,
                // "MotionNum" the first and "motionLevel" the third. Readers depend on these exact
                // spellings and cases.
                bundle.putIntArray("motionType", MotionDevice.toIntArray(this.device, MotionDevice.getSecondValues(this.device)));
                bundle.putIntArray("MotionNum", MotionDevice.toIntArray(this.device, MotionDevice.getFirstValues(this.device)));
                bundle.putIntArray("motionLevel", MotionDevice.toIntArray(this.device, MotionDevice.getThirdValues(this.device)));
                huaweiMotionEvent.setExtras(bundle);
                MotionLog.debug("MotionDevice", "start process step motion event::" + System.currentTimeMillis());
                // Type 1100 is routed through MotionDevice.onMotionEvent rather than to the
                // callback directly.
                MotionDevice.onMotionEvent(this.device, huaweiMotionEvent);
                MotionLog.debug("MotionDevice", "end process step motion event:" + System.currentTimeMillis());
                return;
            }
            return;
        }
        MotionDevice.getCallback(this.device).onMotionEvent(huaweiMotionEvent);
    }
}
