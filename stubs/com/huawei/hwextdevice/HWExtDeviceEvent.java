// Stand-in for the vendor motion sensor hub's event (com.huawei.hwextdevice): the sub-device (motion) type and
// the raw values the hub reports.
package com.huawei.hwextdevice;

public class HWExtDeviceEvent {
    private final int subDeviceType;
    private final float[] values;

    public HWExtDeviceEvent(int subDeviceType, float[] values) {
        this.subDeviceType = subDeviceType;
        this.values = values;
    }

    public int getSubDeviceType() {
        return subDeviceType;
    }

    public float[] getDeviceValues() {
        return values;
    }

    public int getDeviceValuesLen() {
        return values == null ? 0 : values.length;
    }
}
