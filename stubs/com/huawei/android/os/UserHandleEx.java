package com.huawei.android.os;

import android.os.UserHandle;

/**
 * Stand-in for the vendor's com.huawei.android.os.UserHandleEx: the user this process runs as.
 */
public class UserHandleEx {
    public static int myUserId() {
        return UserHandle.myUserId();
    }
}
