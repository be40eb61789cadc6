package com.huawei.android.util;

/**
 * Stand-in for the vendor's com.huawei.android.util.NoExtAPIException: thrown when a vendor
 * extension API is absent on the device.
 */
public class NoExtAPIException extends RuntimeException {
}
