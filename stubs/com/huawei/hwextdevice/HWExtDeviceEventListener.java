// Stand-in for the vendor motion sensor hub's listener type (com.huawei.hwextdevice), which no registry serves.
package com.huawei.hwextdevice;

public interface HWExtDeviceEventListener {
    void onDeviceDataChanged(HWExtDeviceEvent event);
}
