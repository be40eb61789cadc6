// Stand-in for the vendor motion sensor hub's motion device (com.huawei.hwextdevice.devices): one motion type.
package com.huawei.hwextdevice.devices;

public class HWExtMotion {
    private final int motionType;

    public HWExtMotion(int motionType) {
        this.motionType = motionType;
    }

    public int getHWExtDeviceSubType() {
        return motionType;
    }
}
